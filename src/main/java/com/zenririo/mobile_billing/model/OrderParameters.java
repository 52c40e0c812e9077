/*
 * Holds what one order needs: a pay code, which Telecommunications and Unicom reject when null, an
 * optional display name and price, and the Activity that Unicom requires. Each constructor fills a
 * subset of these and leaves the rest null, and there are no setters, so the values are fixed once
 * built.
 */
package com.zenririo.mobile_billing.model;

import android.app.Activity;

/**
 * 支付接口的入口参数
 * 
 */
public class OrderParameters {

    private String paycode;
    private String name;
    private String price;
    private Activity mActivity;

    public OrderParameters(String code) {
        paycode = code;
    }

    public OrderParameters(String code, String name) {
        paycode = code;
        this.name = name;
    }

    public OrderParameters() {
    }

    //联通沃支付专用
    public OrderParameters(String paycode, String name, String price, Activity activity) {
        this.paycode = paycode;
        this.name= name;
        this.price= price;
        this.mActivity = activity;
    }

    public OrderParameters(String paycode, String name, String price) {
        this.paycode = paycode;
        this.name= name;
        this.price= price;
    }

    public String getPaycode() {
        return paycode;
    }

    public String getName() {
        return name;
    }

    public String getPrice() {
        return price;
    }

    public Activity getmActivity() {
        return mActivity;
    }
}
