/*
 * Second step of phone-based password recovery: it checks the SMS code for the account passed in
 * the "account" Intent extra, and hands both on to the reset screen. On creation the resend button
 * starts a 60-second countdown, driven by the sendTimeUI Runnable re-posting itself on
 * handler_sendTimeUI. A successful resend request restarts the countdown. The next-step button
 * posts the code for validation and, on status 200, opens
 * usercenterFindPasswordByPhoneRestPassword. Each request stores its progress dialog in a field,
 * so the success path or the matching failure helper can dismiss it later.
 */
package com.zenririo.userCenter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.zenririo.R;
import com.zenririo.android.http.RequestParams;
import com.zenririo.android.http.TextHttpResponseHandler;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class usercenterFindPasswordByPhoneCheck extends networkActivity  {
    private Handler handler_sendTimeUI = new Handler();
    /**
     * Seconds left before resending is allowed. It is shared between setSendBtnState, which sets
     * it to 60, and sendTimeUI, which counts it down to 0.
     */
    private int sumSeconds = 0;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.usercenter_findpassword_phone_check);
        InitView();
    }

    /**
     * Starts a countdown: the button shows 60 and is disabled, and the first tick runs one second
     * later. The button is only re-enabled once the count reaches 0, so a second countdown can
     * never start while one is still pending.
     */
    private void setSendBtnState(){
        mbtnresendcode.setText("重新发送(60)");
        mbtnresendcode.setEnabled(false);
        sumSeconds=60;
        handler_sendTimeUI.postDelayed(sendTimeUI,1000);
    }
    /**
     * Progress dialog for the resend request. It is dismissed on success here, or by
     * showGetCheckNumFailed on any failure.
     */
    private SumbitServerTipDialog getchecknumberAlertDialog;
    /**
     * Closes the pending resend dialog and toasts the server's message, or the default failure
     * text when mess is null.
     */
    private void showGetCheckNumFailed(String mess){
        if(getchecknumberAlertDialog!=null){
            getchecknumberAlertDialog.dismiss();
        }
        UICommon.ToastShowInCENTER(this, mess==null ? "获取验证码失败！":mess);
    }

    /**
     * Progress dialog for the code-validation request. It is dismissed on success or by
     * resetFailed.
     */
    private SumbitServerTipDialog resetAlertDialog;
    /**
     * Same pattern as showGetCheckNumFailed, but for the validation request.
     */
    private void resetFailed(String mess){
        if(resetAlertDialog!=null){
            resetAlertDialog.dismiss();
        }
        UICommon.ToastShowInCENTER(this, mess==null ? "重置密码失败！":mess);
    }
    // Counts down once per second and re-enables the resend button at zero
    Runnable sendTimeUI = new Runnable() {
        @Override
        public void run() {
            // Each tick lowers the count and shows it, then re-posts itself. Traced from 60: the
            // label reads 59 after one second and 0 after sixty. The tick after that takes the
            // else branch, so the button comes back about 61 seconds after the start.
            if(sumSeconds>0){
                sumSeconds--;
                mbtnresendcode.setText("重新发送("+String.valueOf(sumSeconds)+")");
                Log.d("test","sumSeconds---"+sumSeconds);
                handler_sendTimeUI.postDelayed(sendTimeUI, 1000);
            }else {
                mbtnresendcode.setText("发送验证码");
                mbtnresendcode.setEnabled(true);
            }
        }
    };
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any pending tick, so the Runnable never touches the button after the activity is
        // gone.
        handler_sendTimeUI.removeCallbacks(sendTimeUI);
    }
    private void InitView(){
        InitHead("找回密码", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        ((TextView)findViewById(R.id.txt_tip)).setText("我们已给手机" + this.getIntent().getStringExtra("account") + "发送了一条验证短信");
        // Both views must be bound before setSendBtnState, which writes to mbtnresendcode right
        // away.
        medt_checknumber=(EditText)findViewById(R.id.edt_checknumber);
        mbtnresendcode=(TextView) findViewById(R.id.btnresendcode);
        //初始化重新发送按键状态
        setSendBtnState();
        mbtnresendcode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UICommon.HidenIMM(usercenterFindPasswordByPhoneCheck.this);
                getchecknumberAlertDialog=SumbitServerTipDialog.getInstance(usercenterFindPasswordByPhoneCheck.this);
                RequestParams params = new RequestParams();
                // Asks for a new reset-password SMS for the same phone account.
                params.put("account_type", "phone");
                params.put("account", getIntent().getStringExtra("account"));
                client.post(userCenterUrl.get_reset_password_verify_message(), params, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try{
                            JSONObject object=new JSONObject(responseString);
                            int nState=object.getInt("status");
                            // Only status 200 counts as success. Any other code is turned into a
                            // message by HttpServerState.getCodeName and shown.
                            if(nState!=200){
                                showGetCheckNumFailed(HttpServerState.getCodeName(object.getInt("status")));
                                return ;
                            }
                            if(getchecknumberAlertDialog!=null){
                                getchecknumberAlertDialog.dismiss();
                            }
                            //重置发送按键状态
                            setSendBtnState();
                        } catch (Exception e) {
                            // A parse error or a missing "status" key falls back to the default
                            // failure text.
                            showGetCheckNumFailed(null);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        showGetCheckNumFailed(null);
                    }
                });
            }
        });

        findViewById(R.id.btn_nextstep).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                UICommon.HidenIMM(usercenterFindPasswordByPhoneCheck.this);
                String check=medt_checknumber.getEditableText().toString().trim();
                // The trimmed code must be non-empty before any request goes out. An input of only
                // spaces is rejected here.
                if(check==null||check.trim().length()==0){
                    UICommon.ToastShowInCENTER(usercenterFindPasswordByPhoneCheck.this, "验证码不能为空");
                    return;
                }

                resetAlertDialog=SumbitServerTipDialog.getInstance(usercenterFindPasswordByPhoneCheck.this);
                String url=userCenterUrl.get_validate_phone_verify_code();
                RequestParams params = new RequestParams();
                params.put("account", getIntent().getStringExtra("account"));
                // Tells the server this code is being checked for a password reset.
                params.put("verify_purpose", "reset_password");
                params.put("verify_code", check);
                client.post(usercenterFindPasswordByPhoneCheck.this, url, params, new TextHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, String responseString) {
                        try{
                            JSONObject object=new JSONObject(responseString);
                            int nState=object.getInt("status");
                            if(nState!=200){
                                resetFailed(HttpServerState.getCodeName(object.getInt("status")));
                                return ;
                            }
                            if(resetAlertDialog!=null){
                                resetAlertDialog.dismiss();
                            }

                            // Passes the account and the code on, because the reset screen needs
                            // both for its own request. finish() removes this screen from the back
                            // stack.
                            Intent intent= new Intent(usercenterFindPasswordByPhoneCheck.this, usercenterFindPasswordByPhoneRestPassword.class);
                            intent.putExtra("account", getIntent().getStringExtra("account"));
                            intent.putExtra("verify_code", medt_checknumber.getEditableText().toString().trim());
                            startActivity(intent);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                            resetFailed(null);
                        }

                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                        resetFailed(null);
                    }
                });
            }
        });
    }

    private TextView mbtnresendcode;
    private EditText medt_checknumber;
}
