/*
 * Confirms that a recovery email was requested: the header back button just closes the screen,
 * while the confirm button opens the login screen and finishes so back navigation does not return
 * here.
 */
package com.zenririo.userCenter;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.zenririo.R;

public class usercenterFindPasswordByEmail extends networkActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_findpassword_email_sure);
		InitView();
	}
	private void InitView(){
		InitHead("找回密码", new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				startActivity(new Intent(usercenterFindPasswordByEmail.this, userCenterLogin.class));
				finish();
			}
		});
	}
}
