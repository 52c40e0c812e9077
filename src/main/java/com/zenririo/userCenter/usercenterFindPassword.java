/*
 * Starts password recovery from an account the user types in. The Next button checks that the
 * input is a phone number or an email address, shows a progress dialog and posts the account type
 * and account to the reset-password verify-message URL. A body status of 200 opens the email
 * confirmation or phone check screen with the trimmed account, then closes this one. Any other
 * status, an unparsable body or a network failure goes through findfialed, which closes the dialog
 * and shows a toast.
 */
package com.zenririo.userCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.example.zenririo.R;
import com.zenririo.android.http.RequestParams;
import com.zenririo.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class usercenterFindPassword extends networkActivity{
	private EditText edt_account; //帐号
	/**
	 * Set in the click handler and dismissed from the HTTP callbacks, so every result path can
	 * close it.
	 */
	private SumbitServerTipDialog     findAlertDialog;//进度提示
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_findpassword);
		InitView();
	}
	private void InitView(){
		InitHead("找回密码", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		edt_account = (EditText) findViewById(R.id.edt_account);
		findViewById(R.id.btn_next).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				UICommon.HidenIMM(usercenterFindPassword.this);
				String account = edt_account.getEditableText().toString();
				if(account == null || account.length() == 0){
					UICommon.ToastShowInCENTER(usercenterFindPassword.this, "账号不能为空!");
					return;
				}
				// 0 means invalid, 1 phone, 2 email. The phone check runs first, so input that
				// passes both checks counts as a phone number.
				int type = 0;
				if(Common.is_Phone(account)){
					type = 1;
				}else if(Common.IsEamil(account)){
					type = 2;
				}else{
					type = 0;
				}
				if(type == 0){
					// All-digit input is taken as a mistyped phone number; anything else gets the
					// email format message.
					if(Common.isNumeric(account)){
						UICommon.ToastShowInCENTER(usercenterFindPassword.this, "手机号格式不正确");
					}else{
						UICommon.ToastShowInCENTER(usercenterFindPassword.this, "邮箱格式不正确");
					} 
					return;
				}
				// Obtained before the request is sent so the callbacks can dismiss it.
				findAlertDialog = SumbitServerTipDialog.getInstance(usercenterFindPassword.this);
				String account_type;
				if(type == 2){
					account_type = "email";
				}else{
					account_type = "phone";
				}
				RequestParams params = new RequestParams();
				params.put("account_type", account_type);
				// The account is sent untrimmed, while the extra passed to the next screen is
				// trimmed.
				params.put("account", edt_account.getEditableText().toString());
				if (type == 2) {
					client.post(userCenterUrl.get_reset_password_verify_message(), params, new TextHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							try {
								JSONObject jp = new JSONObject(responseString);
								// The result comes from the JSON body's status field, not the HTTP
								// code. A missing field or non-JSON body throws and is caught
								// below, which shows the generic message.
								int status = jp.getInt("status");
								if(status == 200){
									if(findAlertDialog != null){
										findAlertDialog.dismiss();
									}
									Intent intent = new Intent(usercenterFindPassword.this,usercenterFindPasswordByEmail.class);
									intent.putExtra("account", edt_account.getEditableText().toString().trim());
									startActivity(intent);
									finish();
								}else{
									// The server code is turned into a message; if that gives
									// null, findfialed falls back to its default text.
									findfialed(HttpServerState.getCodeName(status));
								}
							} catch (Exception e) {
								findfialed(null);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							findfialed(null);
						}
					});
				}else{
					// Same request and handling as the email branch, except that success opens the
					// phone verification screen.
					client.post(userCenterUrl.get_reset_password_verify_message(), params, new TextHttpResponseHandler() {

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {
							try {
								JSONObject jp = new JSONObject(responseString);
								int status = jp.getInt("status");
								if(status == 200){
									if(findAlertDialog != null){
										findAlertDialog.dismiss();
									}
									Intent intent = new Intent(usercenterFindPassword.this,usercenterFindPasswordByPhoneCheck.class);
									intent.putExtra("account", edt_account.getEditableText().toString().trim());
									startActivity(intent);
									finish();
								}else{
									findfialed(HttpServerState.getCodeName(status));
								}
							} catch (Exception e) {
								findfialed(null);
							}
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							findfialed(null);
						}
					});
				}
			}
		});
	}
	/**
	 * Closes the progress dialog if one exists and shows the given message, or the default failure
	 * text when mess is null.
	 */
	private void findfialed(String mess){
		if(findAlertDialog != null){
			findAlertDialog.dismiss();
		}
		UICommon.ToastShowInCENTER(this, mess == null ? "找回密码失败！" : mess);
	}
}
