/*
 * Login screen that checks the account field as a phone number or email and checks the password
 * length, then posts the account type, the trimmed account and an MD5 of the trimmed password to
 * the login URL. The server's JSON status decides the result. On 200 the credentials go into
 * userCenter's static fields and are saved, the JSON goes to loginSuccess, and the screen closes.
 * Every failure path goes through loginFailed, which dismisses the progress dialog and shows a
 * toast.
 */
package com.zenririo.userCenter;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;

import com.example.zenririo.R;
import com.zenririo.android.http.RequestParams;
import com.zenririo.android.http.TextHttpResponseHandler;
import com.zenririo.common.ZenriRio;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class userCenterLogin extends networkActivity {
	SumbitServerTipDialog loginAlertDialog;
	/**
	 * Holds the type passed to the latest login call so the response handler can store it; each
	 * call overwrites it.
	 */
	private String account_typestring;
	private EditText medt_telephone, medt_Passsword;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_user_login);
		InitView();
	}
	private void InitView() {
		InitHead("铁皮人通行证", new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				userCenterLogin.this.finish();
			}
		});

		medt_telephone = (EditText) findViewById(R.id.edt_telephone);
		medt_Passsword = (EditText) findViewById(R.id.edt_Passsword);

		
		findViewById(R.id.btn_forget).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// 记录用户点击的操作
						UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext,
								UM_Envent_Key.UM_Event_ClickOP.UserForgetPass);
						startActivity(new Intent(userCenterLogin.this,
								usercenterFindPassword.class));
						userCenterLogin.this.finish();
					}
				});
		findViewById(R.id.btn_login).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				UICommon.HidenIMM(userCenterLogin.this);
				String telephoneString = medt_telephone.getEditableText().toString();
				if (telephoneString.length()==0) {
					UICommon.ToastShowInCENTER(userCenterLogin.this, "手机号或邮箱不能为空");
					return;
				}
				// 0 means unrecognised, 1 phone, 2 email; the phone check runs first, so text
				// accepted by both is treated as a phone number.
				int type = 0;
				if(Common.is_Phone(telephoneString))
				{
					type = 1;
				}else if (Common.IsEamil(telephoneString)) {
					type = 2;
				}
				// For unrecognised input, text that isNumeric accepts gets the phone-format
				// message and anything else gets the email-format message.
				if (type==0) {
					if(Common.isNumeric(telephoneString))
					{
						UICommon.ToastShowInCENTER(userCenterLogin.this, "手机号格式不正确");
					}else {
						UICommon.ToastShowInCENTER(userCenterLogin.this, "邮箱格式不正确");
					}
					return;
				}
				String passsword = medt_Passsword.getEditableText().toString();
				if (passsword==null||passsword.trim().length() == 0) {
					UICommon.ToastShowInCENTER(userCenterLogin.this, "密码不能为空");
					return;
				}
				// The length is counted after trimming, so "  12345 " has 5 characters and is
				// rejected; login also trims before hashing.
				if (passsword.trim().length()<6) {
					UICommon.ToastShowInCENTER(userCenterLogin.this, "请输入至少6位的密码！");
					return;
				}
				if (type == 2) {
					login("email");
					return;
				}
				login("phone");
			}
		});

	}
	
	/**
	 * A null message falls back to the generic failure text; the dialog is dismissed only if one
	 * was created.
	 */
	private void loginFailed(String mes) {
		if (loginAlertDialog != null) {
			loginAlertDialog.dismiss();
		}
		UICommon.ToastShowInCENTER(userCenterLogin.this,mes==null?"登录失败！":mes);
	}

	private void login(String account_type) {
		loginAlertDialog = SumbitServerTipDialog.getInstance(userCenterLogin.this);
		String url = userCenterUrl.get_login();
		RequestParams params = new RequestParams();
		params.put("account_type", account_type);
		params.put("account", medt_telephone.getEditableText().toString().trim());
		// The same ToMd5 value is stored in userCenter on success, so saved credentials match what
		// was sent.
		params.put("password", Common.ToMd5(medt_Passsword.getEditableText().toString().trim()));
		account_typestring = account_type;
		client.post(userCenterLogin.this, url, params,new TextHttpResponseHandler() {
					@Override
					public void onSuccess(int statusCode, Header[] headers, String responseString) {
						try {
							JSONObject jsonObject = new JSONObject(responseString);
							int status = jsonObject.getInt("status");
							if (status== 200) {
								// Account and password are read again from the fields when the
								// reply arrives, not taken from the request.
								userCenter.s_account = medt_telephone.getEditableText().toString().trim();
								userCenter.s_password = Common.ToMd5(medt_Passsword.getEditableText().toString().trim());
								userCenter.s_account_type = account_typestring;
								userCenter.saveAccountAndPassword();
								userCenter.loginSuccess(jsonObject);
								if (loginAlertDialog != null) {
									loginAlertDialog.dismiss();
								}
								UICommon.ToastShowInCENTER(userCenterLogin.this, "登录成功！");
								userCenterLogin.this.finish();
								// The user info screen opens only when s_ShowUserFirstPage is
								// false; it can still be started after finish.
								if (!userCenter.s_ShowUserFirstPage) {
									startActivity(new Intent(userCenterLogin.this,userCenterUseInfoActivity.class));
								}

								Log.d("test", "userCenterLogin.this. finish();");
							} else {
								// Any non-200 status is turned into a message by
								// HttpServerState.getCodeName.
								loginFailed(HttpServerState.getCodeName(status));
							}
						} catch (JSONException e) {
							e.printStackTrace();
							loginFailed(null);
						}
					}

					@Override
					public void onFailure(int statusCode, Header[] headers, String responseString,Throwable throwable) {
						loginFailed(null);
					}
				});
	}
}
