/*
 * Adapts the Billing SDK to the TinMoblieBilling contract. Init hands the app id, channel id and
 * shared context to Billing together with one listener, and order stores the caller's handler
 * before asking Billing to charge the pay code. The listener forwards each SDK outcome to
 * whichever handler was stored last, always with null result parameters. setContext must run
 * before both Init and order, since each of them checks mContext first.
 */
package com.zenririo.mobile_billing;

import android.util.Log;

import cn.ufuns.dmbillsdk.Billing;
import cn.ufuns.dmbillsdk.BillingListener;
import cn.ufuns.dmbillsdk.PricingPoint;

import com.zenririo.mobile_billing.model.OrderParameters;
import com.zenririo.mobile_billing.model.TinMoblieBillingInit;

/**
 * 动画基地
 *
 */
class MobileAnimation extends TinMoblieBilling{
    /**
     * Shared between order and the listener; each order call replaces it, so only the latest
     * caller hears later results.
     */
    private IOrderResult mOrderResult = null;

    public boolean Init(TinMoblieBillingInit parmeter)
    {
        if (mContext == null || parmeter == null
                || parmeter.getAPPID() == null
                || parmeter.getChannelId() == null) {
            return false;
        }

        Billing.getInstance().init(parmeter.getAPPID(), parmeter.getChannelId() , mContext, new MyBillingListener());
        return true;
    }

    public void order(OrderParameters orderParameters, IOrderResult resultHandler) throws Exception {
        if( mContext == null) {
            throw new Exception("mContext is null,please call  setContext() init  mContext");
        }

        if(orderParameters == null) {
            throw new Exception("orderParameters is null");
        }

        mOrderResult = resultHandler;
        Billing.getInstance().Order(mContext, orderParameters.getPaycode());
    }

    private class MyBillingListener implements BillingListener{
        @Override
        public void onCancel() {
            if(mOrderResult != null)
            {
                mOrderResult.onCancel(null);
            }
        }

        @Override
        public void onComplete(PricingPoint pricingPoint) {
            if(mOrderResult != null)
            {
                // The pricing point is not passed on, so callers such as TinIAP receive a null
                // trade id.
                mOrderResult.onSuccess(null);;
            }
        }

        @Override
        public void onError(String msg) {
            if(mOrderResult != null)
            {
                mOrderResult.onError(msg, null);
            }
        }

        @Override
        public void onCompleteInit() {
            Log.d("test", "onCompleteInit");
        }
    }
}
