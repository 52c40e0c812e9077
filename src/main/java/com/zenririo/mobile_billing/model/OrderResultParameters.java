/*
 * Immutable pair of a pay code and a trade id; TinIAP reads the trade id when an adapter supplies
 * this object instead of null.
 */
package com.zenririo.mobile_billing.model;

/**
 * 支付结果返回参数
 */
public class OrderResultParameters {
    private String paycode;
    private String tradeId;

    public OrderResultParameters(String paycode, String tradeId) {
        this.paycode = paycode;
        this.tradeId = tradeId;
    }

    public String getPaycode() {
        return paycode;
    }

    public String getTradeId() {
        return  tradeId;
    }
}
