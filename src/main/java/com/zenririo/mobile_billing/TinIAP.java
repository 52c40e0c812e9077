/*
 * Bridges native code to the active billing instance. purchase wraps the pay code, name and price
 * with the shared ZenriRio context into an OrderParameters, calls order on the instance created by
 * TinMoblieBilling.getInstance, and turns each outcome into one of the two native callbacks.
 * Failures, cancels, a missing instance and exceptions thrown by order all arrive as
 * onPurchaseError with the pay code.
 */
package com.zenririo.mobile_billing;

import android.app.Activity;

import com.zenririo.common.ZenriRio;
import com.zenririo.mobile_billing.model.OrderParameters;
import com.zenririo.mobile_billing.model.OrderResultParameters;

/**
 * Tin内购买，不公开此业务的实现细节。此类是内部类，给提供c++接口使用，特别注明
 */
public class TinIAP {

    //C++访问的接口，调用结果返回
    static public native void onPurchaseSuccess( String paycode , String trieId);
    static public native void onPurchaseError(String paycode, String msg);

    // C++访问的接口，无结果返回
    static public void   purchase(String paycode, String name, String price)
    {
        if( TinMoblieBilling.s_tinMoblieBilling == null)
        {
            onPurchaseError(paycode,"TinMoblieBilling.s_tinMoblieBilling is null");
            return;
        }
        OrderParameters order = new OrderParameters(paycode, name, price, (Activity) ZenriRio.mContext);
        try {
            TinMoblieBilling.s_tinMoblieBilling.order(order, new TinMoblieBilling.IOrderResult() {

                @Override
                public void onSuccess(OrderResultParameters parmeters) {
                    // Every adapter shown passes null result parameters, so the trade id reaching
                    // native code is null for them.
                    onPurchaseSuccess(paycode, parmeters == null ? null : parmeters.getTradeId());
                }

                @Override
                public void onError(String msg, OrderResultParameters parmeters) {
                    onPurchaseError(paycode, msg);
                }

                @Override
                public void onCancel(OrderResultParameters parmeters) {
                    onPurchaseError(paycode, "支付取消");
                }
            });

        } catch (Exception e) {
            onPurchaseError(paycode, e.toString());
        }
    }

}
