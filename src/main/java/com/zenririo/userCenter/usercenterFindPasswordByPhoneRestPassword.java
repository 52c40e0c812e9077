/*
 * Final step of phone-based password recovery. It reads the "account" and "verify_code" extras set
 * by usercenterFindPasswordByPhoneCheck and checks the new password locally. It then posts the
 * account, the code and the Common.ToMd5 form of the password to the reset endpoint. On status 200
 * it calls userCenter.exitLogin, opens userCenterLogin and closes itself. On any failure it
 * dismisses the progress dialog through findpasswordFailed.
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

public class usercenterFindPasswordByPhoneRestPassword extends networkActivity {

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_findpassword_phone_retpassword);
        InitView();
    }

    /**
     * Progress dialog for the reset request. It is dismissed on success or in findpasswordFailed.
     */
    private SumbitServerTipDialog mfindpassword;
    /**
     * Closes the pending dialog and toasts the server message, or the default reset-failure text
     * when mess is null.
     */
    private void findpasswordFailed(String mess){
        if(mfindpassword!=null){
            mfindpassword.dismiss();
        }
        UICommon.ToastShowInCENTER(this, mess==null ? "重置密码失败！":mess);
    }

    private void InitView()
    {
        InitHead("找回密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        medt_newpassword=(EditText)findViewById(R.id.edt_newpassword);
        medt_newpasswordconfirm=(EditText)findViewById(R.id.edt_newpasswordconfirm);
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UICommon.HidenIMM(usercenterFindPasswordByPhoneRestPassword.this);
                // The password is trimmed before all checks and before hashing, so " abc123 " is
                // checked and sent as "abc123".
                String newpass = medt_newpassword.getEditableText().toString();
                if(newpass!=null){
                    newpass=newpass.trim();
                }
                if (newpass == null||newpass.length() == 0) {
                    UICommon.ToastShowInCENTER(usercenterFindPasswordByPhoneRestPassword.this , "密码不能为空");
                    return;
                }
                // Needs at least 6 characters after trimming. For example, "12345" is rejected and
                // "123456" passes.
                if (newpass.length()<6){
                    UICommon.ToastShowInCENTER(usercenterFindPasswordByPhoneRestPassword.this , "密码至少为6位！");
                    return;
                }

                String newpasscf=medt_newpasswordconfirm.getEditableText().toString();
                if(newpasscf!=null){
                    newpasscf=newpasscf.trim();
                }
                // The trimmed confirmation must equal the trimmed password exactly. An empty
                // confirmation gets the same mismatch message.
                if(newpasscf == null||newpasscf.length() == 0|| !newpasscf.equals(newpass)){
                    UICommon.ToastShowInCENTER(usercenterFindPasswordByPhoneRestPassword.this, "2次输入的密码不一致！");
                    return;
                }


                mfindpassword=SumbitServerTipDialog.getInstance(usercenterFindPasswordByPhoneRestPassword.this);
                RequestParams params = new RequestParams();
                params.put("account", getIntent().getStringExtra("account"));
                // The code comes from the previous screen's Intent, not from user input here.
                params.put("verify_code", getIntent().getStringExtra("verify_code"));
                // Only the Common.ToMd5 result of the password goes into the request, never the
                // typed text itself.
                params.put("new_password", Common.ToMd5(newpass));
                client.post(userCenterUrl.get_reset_password_phone(), params, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try{
                            JSONObject object=new JSONObject(responseString);
                            int nState=object.getInt("status");
                            // Only status 200 is success. Other codes are shown through
                            // HttpServerState.getCodeName.
                            if(nState!=200){
                                findpasswordFailed(HttpServerState.getCodeName(object.getInt("status")));
                                return ;
                            }
                            if(mfindpassword!=null){
                                mfindpassword.dismiss();
                            }
                            UICommon.ToastShowInCENTER(usercenterFindPasswordByPhoneRestPassword.this, "重置密码成功！");
                            // Logs the user out after the reset and sends them to the login screen
                            // to sign in with the new password.
                            userCenter.exitLogin();
                            startActivity(new Intent(usercenterFindPasswordByPhoneRestPassword.this , userCenterLogin.class));
                            finish();
                        } catch (Exception e) {
                            // A malformed response or a missing "status" key ends in the default
                            // failure message.
                            findpasswordFailed(null);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        findpasswordFailed(null);
                    }
                });
            }
        });
    }

    private EditText medt_newpassword;
    private EditText medt_newpasswordconfirm;

}
