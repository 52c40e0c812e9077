/*
 * Routes orders through the EgamePay SDK. Init only hands the SDK the shared context. order builds
 * a parameter map from the order's pay code and optional name, then starts a payment whose
 * listener reports back through the stored handler. The handler is saved before the parameter
 * checks, so it is replaced even when order throws.
 */
package com.zenririo.mobile_billing;

import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.zenririo.mobile_billing.model.OrderParameters;
import com.zenririo.mobile_billing.model.TinMoblieBillingInit;

import java.util.HashMap;
import java.util.Map;

/**
 * 电信基地
 * 
 */
public class Telecommunications extends TinMoblieBilling {

    private IOrderResult morderResult;

    public boolean Init(TinMoblieBillingInit parmeter) {

        if(mContext == null) {
            return  false;
        }
        // The parameter object is ignored here; unlike MobileAnimation, no app id or channel is
        // needed.
        EgamePay.init(mContext);

        return true;
    }

    public void order(OrderParameters parmeter, IOrderResult resultHanlder) throws Exception {
        this.morderResult  = resultHanlder;

        if( parmeter== null) {
            throw  new Exception("Parameters error:orderParameters is null   ");
        }

        if( parmeter.getPaycode() == null){
            throw  new Exception("Parameters error:orderParameters.getPaycode()  is null ");
        }

        HashMap<String, String> payParams = new HashMap<String, String>();
        // The pay code is sent as the tools alias and the name, when present, as the tools
        // description, which payFailed reads back for its message.
        payParams.put("toolsAlias", parmeter.getPaycode());

        if(parmeter.getName() != null) {
            payParams.put("toolsDesc",  parmeter.getName());
        }

        EgamePayListener mListener = new EgamePayListener() {
            @Override
            public void paySuccess(Map<String, String> paramMap) {
                if (morderResult != null) {
                    morderResult.onSuccess(null);
                }
            }

            @Override
            public void payFailed(Map<String, String> paramMap, int errorCode) {
                switch (errorCode) {
                    default:
                        if (morderResult != null) {
                            // If the returned map has no toolsDesc entry, string concatenation
                            // inserts the text null into the message.
                            morderResult.onError("道具" + (String) paramMap.get("toolsDesc") + "支付失败：错误代码：" + errorCode, null);
                        }
                        break;
                }
            }

            @Override
            public void payCancel(Map<String, String> paramMap) {
                if (morderResult != null) {
                    morderResult.onCancel(null);
                }
            }
        };

        EgamePay.pay(mContext, payParams, mListener);
    }


}
