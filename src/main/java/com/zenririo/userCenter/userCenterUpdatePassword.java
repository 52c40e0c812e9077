/*
 * Change-password screen. It checks the current, new and confirmation fields locally, then posts
 * MD5 hashes of the old and new passwords. On a 200 status it logs the user out, opens
 * userCenterLogin, and finishes both itself and the userCenterUseInfoActivity held in the static
 * field. Every failure path goes through updatepasswordFailed, which closes the progress dialog
 * and shows a centred toast.
 */
package com.zenririo.userCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.EditText;

import com.example.zenririo.R;
import com.zenririo.android.http.RequestParams;
import com.zenririo.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONObject;

public class userCenterUpdatePassword extends networkActivity{
	/**
	 * Static handle to a userCenterUseInfoActivity. When it is non-null, that screen is finished
	 * after a successful change, since it belongs to the session that was just ended.
	 */
	public static userCenterUseInfoActivity s_userCenterUseInfoActivity;
	
	private EditText edt_oldpassword;
	private EditText edt_newpassword;
	private EditText edt_newpasswordcomfirm;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 setContentView(R.layout.usercenter_updatepassword);
		 InitView();
	}
	/**
	 * Null until the first submit passes validation; both server outcomes close it.
	 */
	SumbitServerTipDialog updatepasswordAlertDialog;
	private void updatepasswordFailed(String mess){
		if(updatepasswordAlertDialog != null){
			updatepasswordAlertDialog.dismiss();
		}
		// A null message falls back to the generic failure text.
		UICommon.ToastShowInCENTER(this, mess==null ? "修改密码失败！":mess);
	}
	private void InitView(){
		 InitHead("修改密码", new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	
		edt_oldpassword = (EditText) findViewById(R.id.edt_oldpassword);
		edt_newpassword = (EditText) findViewById(R.id.edt_newpassword);
		edt_newpasswordcomfirm = (EditText) findViewById(R.id.edt_newpasswordcomfirm);
	

		/**确定*/
		findViewById(R.id.btnok).setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				UICommon.HidenIMM(userCenterUpdatePassword.this);
				/**当前密码*/
				String oldPassword = edt_oldpassword.getEditableText().toString();
				// Fields are trimmed before checking, so leading and trailing spaces are never
				// part of the hashed password.
				if(oldPassword != null){
					oldPassword = oldPassword.trim();				
				}
				if(oldPassword == null || oldPassword.length() == 0){
					UICommon.ToastShowInCENTER(userCenterUpdatePassword.this, "请输入当前密码");
					return;
				}
				/**新密码*/
				String newPassword = edt_newpassword.getEditableText().toString();
				if(newPassword != null){
					newPassword = newPassword.trim();				
				}
				if(newPassword == null || newPassword.length() == 0){
					UICommon.ToastShowInCENTER(userCenterUpdatePassword.this, "请设置新密码");
					return;
				}else if(newPassword.length() <6){
					UICommon.ToastShowInCENTER(userCenterUpdatePassword.this, "新密码至少是6位！");
					return;
				}
				// Compared after trimming, so "abc123 " and "abc123" count as the same password.
				if(newPassword.equals(oldPassword)){
					UICommon.ToastShowInCENTER(userCenterUpdatePassword.this, "新密码不能和旧密码不能相同！");
					return;
				}
				/**确认密码*/
				String comfirmPassword = edt_newpasswordcomfirm.getEditableText().toString();
				if(comfirmPassword != null){
					comfirmPassword = comfirmPassword.trim();				
				}
				// The request sits in the else branch, so an empty or mismatched confirmation
				// needs no early return.
				if(comfirmPassword == null || comfirmPassword.length() == 0 || !comfirmPassword.equals(newPassword)){
					UICommon.ToastShowInCENTER(userCenterUpdatePassword.this, "2次输入的新密码不一致!");
				}else{
					UICommon.HidenIMM(userCenterUpdatePassword.this);

					updatepasswordAlertDialog = SumbitServerTipDialog.getInstance(userCenterUpdatePassword.this);				
					/**
					 * 修改密码...
					 */
					String strurl = userCenterUrl.get_change_password();
					
					RequestParams params = new RequestParams();
					// Only Common.ToMd5 hashes are sent, the same hashing login() uses in the
					// registration screen.
					params.put("old_password", Common.ToMd5(oldPassword));
					params.put("new_password", Common.ToMd5(newPassword));
					client.post(strurl, params, new TextHttpResponseHandler() {
						
						@Override
						public void onSuccess(int statusCode, Header[] headers, String responseString) {
							try {
								JSONObject res = new JSONObject(responseString);
								int iRet = res.getInt("status");
								// A 200 status means the server accepted the change.
								if(iRet == 200){
									if(updatepasswordAlertDialog != null){
										updatepasswordAlertDialog.dismiss();
									}
									UICommon.ToastShowInCENTER(userCenterUpdatePassword.this, "修改密码成功！");

									//注销登录，然后跳转到登录页
									userCenter.exitLogin();
									startActivity(new Intent(userCenterUpdatePassword.this, userCenterLogin.class));
									finish();
									
									if(s_userCenterUseInfoActivity != null){
										s_userCenterUseInfoActivity.finish();
									}
								}else{
									updatepasswordFailed(HttpServerState.getCodeName(res.getInt("status")));
								}
							} catch (Exception e) {
								updatepasswordFailed(null);
							}
						}
						@Override
						public void onFailure(int statusCode, Header[] headers, String responseString,
								Throwable throwable) {
							updatepasswordFailed(null);
						}
					});			
				}
			}
		});
	}

}
