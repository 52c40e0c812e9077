/*
 * Drives the Unicom Utils payment SDK. Init accepts only an Application as the shared context,
 * while order needs an Activity carried in OrderParameters and a pay code. Results come back
 * through the unipayPayResultListener field, which maps the SDK's first flag onto the stored
 * handler.
 */
package com.zenririo.mobile_billing;

import android.app.Application;

import com.zenririo.mobile_billing.model.OrderParameters;
import com.zenririo.mobile_billing.model.TinMoblieBillingInit;
import com.unicom.dcLoader.Utils;

class Unicom extends TinMoblieBilling {

	private IOrderResult morderResult;

	public boolean Init(TinMoblieBillingInit parmeter) {

		if(mContext == null) {
			return  false;
		}

		Application tempApp = null;
        // Any other Context, such as an Activity, makes Init return false without initialising the
        // SDK.
        if (mContext instanceof android.app.Application
                 ) {
            tempApp = (Application) mContext;
        } else {
			return false;
		}

		Utils.getInstances().initSDK(tempApp, new Utils.UnipayPayResultListener() {
			public void PayResult(String paycode, int flag, int flag2, String error) {
				System.out.print(paycode);
			}
		});
		
		return true;
	}

	public void order(OrderParameters parmeter, IOrderResult resultHanlder) throws Exception {
		this.morderResult  = resultHanlder;
		if( parmeter== null) {
			// A null parameter returns without paying and without any callback, unlike the null
			// checks below that throw.
			return ;
		}
		
		if(parmeter.getPaycode() == null)
		{
			throw new Exception("orderParameters.getPaycode() is null");
		}
		
	     if(parmeter.getmActivity() == null)
	     {
	    	 throw new Exception("orderParameters.getmActivity() is null");
        }
		Utils.getInstances().pay(parmeter.getmActivity(), parmeter.getPaycode(),unipayPayResultListener);
	}


	 private Utils.UnipayPayResultListener unipayPayResultListener = new Utils.UnipayPayResultListener() {


		@Override
		public void PayResult(String paycode, int flag, int flag2, String error) {
			
			// 1: 支付成功, 2: 支付失败, 3: 支付取消
			switch (flag) {
			case 1:
				if(morderResult != null)
				{
					morderResult.onSuccess(null);
				}
				break;
			case 2:
				if(morderResult != null)
				{
					morderResult.onError(error, null);
				}
				
				break;
			case 3:
				if(morderResult != null)
				{
					morderResult.onCancel(null);
				}

				break;
			default:
				break;
			}
			
		}
	};
}
