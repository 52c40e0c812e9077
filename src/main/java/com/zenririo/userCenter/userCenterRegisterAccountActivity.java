/*
 * Runs the sign-up screen: it takes a phone number or email address and a password, checks them
 * locally, and then registers the account through chained asynchronous HTTP calls on the inherited
 * client. Both paths first ask the server whether the account exists. A phone account then
 * requests a verification message and hands off to userCenterRegisterCheckActivity. An email
 * account, after a confirmation dialog, is registered directly and then logged in, storing the
 * credentials in userCenter. The registerAlertDialog field is shared by every step and must be
 * dismissed on each final success or failure.
 */
package com.zenririo.userCenter;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;
import android.widget.ImageView;

import com.example.zenririo.R;
import com.zenririo.android.http.RequestParams;
import com.zenririo.android.http.TextHttpResponseHandler;
import com.zenririo.common.ZenriRio;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class userCenterRegisterAccountActivity extends networkActivity {

	private ImageView img_isshowpassword;
	private EditText medt_telephone;
	private EditText medt_Passsword;
	
	/**
	 * Replaced by a new SumbitServerTipDialog at the start of each registration attempt, and
	 * dismissed by registerFailed, loginFialed or the success branches; it stays null until the
	 * first attempt.
	 */
	SumbitServerTipDialog registerAlertDialog;

	/** onCreate*/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Log.d("test", "userCenterRegisterAccountActivity.this. onCreate();");
		super.onCreate(savedInstanceState);
		// The layout must be set before InitView, because InitView looks up the views with
		// findViewById.
		setContentView(R.layout.usercenter_user_register_setaccount);
		InitView();
	}
	
	private void InitView(){

		InitHead("云朵通行证", new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		img_isshowpassword = (ImageView) findViewById(R.id.img_isshowpassword);
		img_isshowpassword.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {

				UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext, UM_Envent_Key.UM_Event_ClickOP.UserPasswordOff);
				
				// Only an input type exactly equal to the bare visible-password variation counts
				// as visible, and the else branch sets exactly that value, so the two branches
				// alternate on each tap.
				if (medt_Passsword.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
				 
					medt_Passsword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
					img_isshowpassword.setImageResource(R.drawable.icon_showpassword);
					 // After the input type changes, the selection is set to the text length, so
					 // the cursor is placed after the last character.
					 Editable etext = medt_Passsword.getText();
					 if (etext instanceof Spannable) { 
						 Spannable spanText = (Spannable) etext;
						 Selection.setSelection(spanText, etext.length()); 
					 }
				}
				else {
					medt_Passsword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
					img_isshowpassword.setImageResource(R.drawable.icon_hidepassword);
					 Editable etext = medt_Passsword.getText();
					 if (etext instanceof Spannable) { 
					 Spannable spanText = (Spannable) etext;
					 Selection.setSelection(spanText, etext.length());
					 }
				}	
			}
		});
		// These are assigned after the toggle listener is created; that works because the listener
		// reads medt_Passsword only when it is clicked.
		medt_telephone = (EditText) findViewById(R.id.edt_telephone);
		medt_Passsword = (EditText) findViewById(R.id.edt_Passsword);
		
		/**login*/
		findViewById(R.id.btn_login).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(userCenterRegisterAccountActivity.this,userCenterLogin.class));
				// This screen is finished after the login screen is started, so Back from the
				// login screen does not return here.
				userCenterRegisterAccountActivity.this.finish();
				Log.d("test", "userCenterRegisterAccountActivity.this. finish();");
			}
		});
		
		/**register by telephone or email*/
		findViewById(R.id.btn_request_checknumber).setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				UICommon.HidenIMM(userCenterRegisterAccountActivity.this);
				
				String telephoneString = medt_telephone.getEditableText().toString();
				if(telephoneString==null||telephoneString.length()==0){
					UICommon.ToastShowInCENTER(userCenterRegisterAccountActivity.this, "手机号或邮箱不能为空");
					return;
				}
				// The phone check runs first, so input that passes both checks is treated as a
				// phone number; type stays 0 only when neither check passes.
				int type = 0;
				if(Common.is_Phone(telephoneString)){
					type = 1;
				}
				else if(Common.IsEamil(telephoneString)){
					type = 2;
				}
				// For rejected input, an all-digit value such as a too-short number gets the phone
				// format message, and anything else gets the email format message.
				if(type==0){
					if(Common.isNumeric(telephoneString)){
						UICommon.ToastShowInCENTER(userCenterRegisterAccountActivity.this, "手机号格式不正确");
					}
					else{
						UICommon.ToastShowInCENTER(userCenterRegisterAccountActivity.this, "邮箱格式不正确");
					}
					return;
				}
				String password = medt_Passsword.getEditableText().toString();
				// The length test uses the trimmed password, so "  abc  " has length 3 and is
				// rejected as shorter than 6 characters.
				if(password==null||password.trim().length()==0){
					UICommon.ToastShowInCENTER(userCenterRegisterAccountActivity.this, "密码不能为空");
					return;
				}
				else if(password.trim().length()<6){
					UICommon.ToastShowInCENTER(userCenterRegisterAccountActivity.this, "请输入至少6位的密码！");
					return;
				}
				else if(type==2){
					// Email sign-up waits for the user to confirm the address in a dialog. Cancel
					// clears the field and refocuses it so a different address can be typed.
					SureOrCancelDialog.getInstanceEmail(userCenterRegisterAccountActivity.this, new SureOrCancelDialog.ISureOrCancel() {
						
						@Override
						public void sure() {
							UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext, UM_Envent_Key.UM_Event_ClickOP.UserMailBoxOk);
							register_email(medt_telephone.getEditableText().toString());
						}
						
						@Override
						public void cancel() {
							UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext, UM_Envent_Key.UM_Event_ClickOP.UserMailBoxChange);
							medt_telephone.setText("");
							medt_telephone.requestFocus();
						}
					}, telephoneString);
				}
				else{
					// A phone number goes straight to registration with no confirmation dialog.
					register_phone(medt_telephone.getEditableText().toString());
				}
				
			}
		});
		
	}
	
	/**
	 * A null message falls back to the generic registration-failed text; callers pass null when
	 * the network call fails or the response cannot be parsed.
	 */
	private void registerFailed(String mess){
		if(registerAlertDialog!=null){
			registerAlertDialog.dismiss();
		}
		UICommon.ToastShowInCENTER(this, mess==null?"注册失败！":mess);
	}
	
    private void register_phone(String account){
    	
    	registerAlertDialog = SumbitServerTipDialog.getInstance(this);
		
		String url = userCenterUrl.get_account_exists();
		
		// The query parameters begin with "&", so the URL from get_account_exists must already
		// carry a query string. Here the phone number is appended as typed.
		url+="&account_type=phone&account="+account;
		client.get(this, url,new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					
					JSONObject jObject = new JSONObject(responseString);
					// A status of 200 means the account already exists and registration stops.
					// Only 40200 moves on to requesting the verification message. Any other code
					// is turned into a message by HttpServerState.getCodeName.
					if(jObject.getInt("status")==200){
						registerFailed("您的账号已存在！");
					}
					else if(jObject.getInt("status")==40200){
						
						
						RequestParams params = new  RequestParams();
						params.put("account_type", "phone");
						// The account is read from the text field again when the response arrives,
						// not taken from the account argument.
						params.put("account", medt_telephone.getEditableText().toString());
						
						client.post(userCenterUrl.get_reg_verify_message(), params,new TextHttpResponseHandler() {
							
							@Override
							public void onSuccess(int statusCode, Header[] headers,
									String responseString) {
								try {
									JSONObject jObject = new JSONObject(responseString);
									if(jObject.getInt("status")==200){

										if(registerAlertDialog!=null){
											registerAlertDialog.dismiss();
										}
										Intent intent = new Intent(userCenterRegisterAccountActivity.this,userCenterRegisterCheckActivity.class);
										intent.putExtra("telephone", medt_telephone.getEditableText().toString());
										// The trimmed plaintext password is passed to the check
										// activity, which continues registration after the code is
										// entered; this activity then finishes.
										intent.putExtra("password", medt_Passsword.getEditableText().toString().trim());
										startActivity(intent);
										finish();
									}
									else{
										registerFailed("获取验证码失败！");
									}
									
								} catch (Exception e) {
									registerFailed("获取验证码失败！");
								}
							}
							
							@Override
							public void onFailure(int statusCode, Header[] headers,
									String responseString, Throwable throwable) {
								
								registerFailed("获取验证码失败！");
							}
						});
					}
					else{
						registerFailed(HttpServerState.getCodeName(jObject.getInt("status")));
					}
				} catch (Exception e) {
					e.printStackTrace();
					registerFailed(null);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {

				registerFailed(null);
			}
		});
    }
    
    private void register_email(String account){
    	
    	registerAlertDialog = SumbitServerTipDialog.getInstance(this);
		
		String url = userCenterUrl.get_account_exists();
		
		// The email address is URL-encoded before it is appended, so characters such as "+" or "@"
		// reach the server intact.
		url+="&account_type=email&account="+Uri.encode(account);
		client.get(this, url,new TextHttpResponseHandler() {
			
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				try {
					
					JSONObject jObject = new JSONObject(responseString);
					if(jObject.getInt("status")==200){
						registerFailed("您的账号已存在！");
						
					}
					else if(jObject.getInt("status")==40201){
						
						RequestParams params = new RequestParams();
						// The server receives the MD5 of the trimmed password. login sends the
						// same hash, so the two must stay computed the same way.
						params.put("password", Common.ToMd5(medt_Passsword.getEditableText().toString().trim()));
						params.put("account", medt_telephone.getEditableText().toString());
						client.post(userCenterUrl.get_reg_email(), params,new TextHttpResponseHandler() {
							
							@Override
							public void onSuccess(int statusCode, Header[] headers,
									String responseString) {
								try {
									JSONObject jObject = new JSONObject(responseString);
									if(jObject.getInt("status")==200){
										
										/** 注册成功*/
										try {
											// An UnsatisfiedLinkError from the native callback is
											// ignored, so login still goes ahead when the native
											// method cannot be linked.
											userCenter.nativeRegisterSuccess();
										}catch (UnsatisfiedLinkError e) {}

										login();
									}
									else{
										registerFailed(HttpServerState.getCodeName(jObject.getInt("status")));
									}
								} catch (JSONException e) {
									e.printStackTrace();
									registerFailed(null);
								}
							}

							@Override
							public void onFailure(int statusCode,Header[] headers,String responseString, Throwable throwable) {
								registerFailed(null);
							}
						});
					}
					else{
						registerFailed(HttpServerState.getCodeName(jObject.getInt("status")));
					}
				} catch (Exception e) {
					registerFailed(null);
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {

				registerFailed(null);
			}
		});
    }
    
    /**
     * Called only after a successful email registration, so account_type is fixed to "email". It
     * reuses the registerAlertDialog from register_email.
     */
    private void login(){
		
		String url = userCenterUrl.get_login();
		RequestParams params = new RequestParams();
		params.put("account_type", "email");
		params.put("account", medt_telephone.getEditableText().toString());
		params.put("password", Common.ToMd5(medt_Passsword.getEditableText().toString().trim()));
		client.post(this, url,params,new TextHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				
				try {
					JSONObject jObject = new JSONObject(responseString);
					if(jObject.getInt("status")==200){
						
						// The userCenter fields are filled before saveAccountAndPassword and
						// loginSuccess, so those calls can use the new account and hashed
						// password.
						userCenter.s_account = medt_telephone.getEditableText().toString().trim();
						userCenter.s_password = Common.ToMd5(medt_Passsword.getEditableText().toString().trim());
						userCenter.s_account_type = "email";
						userCenter.saveAccountAndPassword();
						userCenter.loginSuccess(jObject);
						
						if(registerAlertDialog!=null){
							registerAlertDialog.dismiss();
						}
						Intent intent = new Intent(userCenterRegisterAccountActivity.this,userCenterUseInfoActivity.class);
						// The "isRegister" extra passes the marker string itself as its value.
						intent.putExtra("isRegister", "isRegister");
						startActivity(intent);
						finish();
						
					}
					else{
						loginFialed();
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					loginFialed();
				}
			}
			
			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {
				loginFialed();
			}
		});
    }

	/**
	 * Registration has already succeeded when this runs, so the user is sent to the login screen.
	 * This activity is not finished, so Back returns to it.
	 */
	private void loginFialed(){
		if(registerAlertDialog!=null){
			registerAlertDialog.dismiss();
		}
		UICommon.ToastShowInCENTER(userCenterRegisterAccountActivity.this, "登录失败！");
		startActivity(new Intent(userCenterRegisterAccountActivity.this, userCenterLogin.class));
	}
}
