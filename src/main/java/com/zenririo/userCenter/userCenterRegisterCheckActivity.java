/*
 * Second step of phone sign-up: it shows the number passed in the launching Intent, runs a
 * 60-second resend countdown, lets the user ask for a new code, then submits the code with the
 * hashed password. On a 200 status from registration, login() signs in at once with the same
 * "telephone" and "password" extras, stores the account in userCenter, opens
 * userCenterUseInfoActivity and finishes. The countdown state (sumSeconds, sendTimeUI,
 * handler_sendTimeUI) is shared by setSendBtnState and the runnable, and onDestroy cancels it. The
 * two dialog fields are filled when a request starts and closed by the success paths or the
 * failure helpers.
 */
package com.zenririo.userCenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zenririo.R;
import com.zenririo.android.http.RequestParams;
import com.zenririo.android.http.TextHttpResponseHandler;
import com.zenririo.common.ZenriRio;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class userCenterRegisterCheckActivity extends networkActivity{
	private TextView mbtnresendcode;
	private EditText medt_checknumber;
	
	/**
	 * Built when the activity is constructed on the main thread, so posted ticks run on the UI
	 * thread and may touch the button.
	 */
	private Handler handler_sendTimeUI = new Handler();
	/**
	 * Seconds left in the countdown; 0 means idle, with the button enabled again.
	 */
	private int sumSeconds = 0;
	Runnable sendTimeUI = new Runnable() {
		
		@Override
		public void run() {
			// Each tick reposts itself one second later. Starting from 60, the label reads 59
			// after one second, and so on. The tick that takes 1 to 0 still shows "(0)" and
			// reposts, so the button returns only on the following tick, about 61 seconds after
			// the start.
			if(sumSeconds > 0){
				sumSeconds--;
				mbtnresendcode.setText("重新发送("+String.valueOf(sumSeconds)+")");
				Log.d("test", "sumSeconds---"+sumSeconds);
				handler_sendTimeUI.postDelayed(sendTimeUI, 1000);
			}else{
				mbtnresendcode.setText("发送验证码");
				mbtnresendcode.setEnabled(true);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.usercenter_register_check);

		 InitView();
	}
	/**
	 * Dialog returned by getInstance for the resend request, kept so the callbacks can close it.
	 */
	private SumbitServerTipDialog getchecknumberAlertDialog;
	/** 网络获取验证码失败的提示框。。。。。*/
	private void showGetCheckNumFailed(){
		// Null until the first resend click creates the dialog.
		if(getchecknumberAlertDialog != null){
			getchecknumberAlertDialog.dismiss();
		}
		Toast.makeText(this, "获取验证码失败！", Toast.LENGTH_SHORT).show();
	}
	private SumbitServerTipDialog registerAlertDialog;
	/** 网络注册失败的提示框。。。。*/
	private void showRegisterFailed(String mess){
		if(registerAlertDialog != null){
			registerAlertDialog.dismiss();
		}
		// A null message falls back to the generic registration-failure text.
		Toast.makeText(this, mess==null ? "注册失败！":mess, Toast.LENGTH_SHORT).show();;
	}
	/**
	 * The button stays disabled for the whole countdown, so a click can't start a second tick
	 * chain while one is pending.
	 */
	private void setSendBtnState(){
		mbtnresendcode.setText("重新发送(60)");
		mbtnresendcode.setEnabled(false);
		
		sumSeconds = 60;
		handler_sendTimeUI.postDelayed(sendTimeUI, 1000);
	}
	private void InitView(){
		 InitHead("注册", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		/**显示信息，，：我们已经给您的手机发送了一条验证短信。。。*/
		TextView txt_tip = (TextView) findViewById(R.id.txt_tip);
		// Reads the "telephone" extra. If it is absent, string concatenation shows the text
		// "null".
		txt_tip.setText("我们已经给您的手机"+getIntent().getStringExtra("telephone")+"发送了一条验证短信");
		medt_checknumber = (EditText) findViewById(R.id.edt_checknumber);
		
		/**
		 * 重新发送
		 */
		mbtnresendcode = (TextView)findViewById(R.id.btnresendcode);
		// The countdown starts at once, matching the tip that a code has already been sent.
		setSendBtnState();
		mbtnresendcode.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UICommon.HidenIMM(userCenterRegisterCheckActivity.this);
				getchecknumberAlertDialog = SumbitServerTipDialog.getInstance(userCenterRegisterCheckActivity.this);
				String strurl = userCenterUrl.get_reg_verify_message();
				RequestParams params = new RequestParams();
				params.put("account_type", "phone");
				params.put("account", getIntent().getStringExtra("telephone"));
				
				client.post(strurl, params, new TextHttpResponseHandler() {
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						try {
							JSONObject res = new JSONObject(responseString);
							// getInt throws if "status" is missing. The catch below turns that
							// into the same failure toast.
							int iRet = res.getInt("status");
							if(iRet == 200){
								if(getchecknumberAlertDialog != null){
									getchecknumberAlertDialog.dismiss();
								}
								// Restarts the 60-second lock only after the server confirms the
								// new code was sent.
								setSendBtnState();
							}else{
								showGetCheckNumFailed();
							}
						} catch (Exception e) {
							showGetCheckNumFailed();
						}
					}
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						showGetCheckNumFailed();
					}
				});			
			}
		});
		/**下一步*/
		findViewById(R.id.btn_nextstep).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UICommon.HidenIMM(userCenterRegisterCheckActivity.this);
				String check = medt_checknumber.getEditableText().toString();
				// Text made only of spaces is rejected, but the untrimmed text is what gets sent
				// as verify_code.
				if (check == null || check.trim().length() == 0) {
					Toast.makeText(userCenterRegisterCheckActivity.this, "验证码不能为空", Toast.LENGTH_SHORT).show();
					return ;
				}
				registerAlertDialog = SumbitServerTipDialog.getInstance(userCenterRegisterCheckActivity.this);
				String strurl = userCenterUrl.get_reg_phone();
				RequestParams params = new RequestParams();
				params.put("account", getIntent().getStringExtra("telephone"));
				// Only a hash of the password extra leaves the device, never the raw text.
				params.put("password", MD5.GetMD5Code(getIntent().getStringExtra("password")));
				params.put("verify_code", check);
				client.post(userCenterRegisterCheckActivity.this, strurl, params, new TextHttpResponseHandler() {
					
					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,
							Throwable throwable) {
						showRegisterFailed(null);
					}
					
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						try {
							JSONObject res = new JSONObject(responseString);
							int iRet = res.getInt("status");
							if(iRet == 200){
								// Registration has succeeded at this point. The native
								// notification is wrapped so a missing native link
								// (UnsatisfiedLinkError) doesn't stop the login that follows.
								UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext, UM_Envent_Key.UM_Event_ClickOP.UserRegSuccess);
								try {
									userCenter.nativeRegisterSuccess();
								} catch (UnsatisfiedLinkError e) {}

								
								// The registration dialog stays open here. login() or loginFialed
								// closes it.
								login();
							}else{
								// The non-200 status is turned into a message by HttpServerState.
								showRegisterFailed(HttpServerState.getCodeName(res.getInt("status")));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showRegisterFailed(null);
						}

					
					}
				});	
			}
		});
	}
	/**登录*/
	private void login(){
		// Signs in with the same extras used for registration. It is reached only after a 200
		// status from the register call.
		String strurl = userCenterUrl.get_login();
		RequestParams params = new RequestParams();
		params.put("account_type", "phone");
		params.put("account", getIntent().getStringExtra("telephone"));
		params.put("password", Common.ToMd5(getIntent().getStringExtra("password")));
		
		client.post(this, strurl, params, new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString) {
				try {
					Log.d("test", "login--"+responseString);
					JSONObject res = new JSONObject(responseString);
					int iRet = res.getInt("status");
					if(iRet == 200){
						// The account fields are set before saveAccountAndPassword so that call
						// stores the new credentials, and before loginSuccess receives the
						// response.
						userCenter.s_account = getIntent().getStringExtra("telephone");
						userCenter.s_password = Common.ToMd5(getIntent().getStringExtra("password"));
						userCenter.s_account_type = "phone";
						
						userCenter.saveAccountAndPassword();

						userCenter.loginSuccess(res);
						if(registerAlertDialog != null){
							registerAlertDialog.dismiss();
						}
						
						Intent mIntent = new Intent(userCenterRegisterCheckActivity.this, userCenterUseInfoActivity.class);
						// Flags the launch with an "isRegister" extra.
						mIntent.putExtra("isRegister", "isRegister");
						startActivity(mIntent);
						// Finishing removes this screen, so Back from the next one doesn't return
						// to code entry.
						finish();
					}else{
						loginFialed(HttpServerState.getCodeName(res.getInt("status")));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					loginFialed(null);
				}

			
			}
			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,
					Throwable throwable) {
				loginFialed(null);		

			}
		});	
	}
	/**
	 * Used for both a non-200 status and a transport or JSON error. It opens userCenterLogin
	 * without finishing this activity.
	 */
	private void loginFialed(String mess){
		if(registerAlertDialog != null){
			registerAlertDialog.dismiss();
		}
		Toast.makeText(this, mess==null ? "登录失败！":mess, Toast.LENGTH_SHORT).show();;
		startActivity(new Intent(this, userCenterLogin.class));
	
	}
	@Override
	protected void onStop() {
		super.onStop();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Drops any pending tick so the runnable never updates the button after the activity is
		// destroyed.
		handler_sendTimeUI.removeCallbacks(sendTimeUI);
	}
}
