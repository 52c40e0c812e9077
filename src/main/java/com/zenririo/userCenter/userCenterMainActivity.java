/*
 * Shows the user-center home screen: a header with points, level, baby nickname and avatar, two
 * tabbed web views (recommend and store), and dialogs that prompt for registration or daily
 * check-in. onCreate may first open the login, user-info or register screen, chosen by intent
 * extras, and then builds the views; when logged in, it asks the server whether check-in is
 * allowed. onResume repaints the header from the static data held by userCenter and, when logged
 * in, refreshes that data from the server. The check-in button posts a request and, on success,
 * refreshes user info, which compares points before and after to animate the gain. A static
 * reference to the recommend web view lets noticeToken reach it from outside.
 */
package com.zenririo.userCenter;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.zenririo.R;
import com.zenririo.android.http.TextHttpResponseHandler;
import com.zenririo.common.ZenriRio;
import com.zenririo.common.TinmanUsercenterButton;
import com.zenririo.statistics.TinAccessLog;
import com.zenririo.web.TinWebView;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All HTTP requests go through client, which is not declared here; each response handler updates
 * views or dialogs of this screen directly.
 */
public class userCenterMainActivity extends networkActivity {

	/**
	 * Static so noticeToken can reach the recommend view without an instance. It is null until
	 * InitView runs, and again once that screen is destroyed.
	 */
	private static TinWebView s_tinWebView_recommend;
	
	/**
	 * Mirrored into s_tinWebView_recommend; onDestroy compares the two so that only the screen
	 * that set the static clears it.
	 */
	private TinWebView tinWebView_recommend;
	private TinWebView tinWebView_store;
	private View view_store;
	private View view_recommend;

	private TextView mtxt_user_point;
	private TextView mtxt_level;
	private TextView mtxt_babyname;
	private View mrelayout_level;
	private TextView mtxt_add_jifen;
	private ImageView mimg_userphoto;
	/**
	 * Set on the first switch to the store tab so the store access is logged at most once per
	 * screen instance.
	 */
	private Boolean mHadAccessStore = false;
	private Boolean mHadAccessRecommend = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_main);
        // Runs before the intent checks and InitView, which read userCenter's login state.
        userCenter.Init();
        //intent  跳转到登录页面
		isToLoginPage = getIntent().getStringExtra("ToLoginPage") != null;
		Log.d("test", "userCenterMainActivity----onCreate");
        // The forwarded screen opens on top; this one is still built below it.
        if(isToLoginPage){
        	Intent it = new Intent(this, userCenterLogin.class);
        	this.startActivity(it);
        }
      //intent  跳转到个人信息
		isToUserInfoPage = getIntent().getStringExtra("ToUserInfoPage") != null;
        if(isToUserInfoPage){
        	Intent it = new Intent(this, userCenterUseInfoActivity.class);
        	this.startActivity(it);
        }
      //intent  跳转到注册页面
		isToReiesterPage = getIntent().getStringExtra("ToReiesterPage") != null;
		if(isToReiesterPage){
		     Intent it = new Intent(this, userCenterRegisterAccountActivity.class);
		     this.startActivity(it);
		}
        // InitView reads the three flags set above, so it must run after them.
        InitView();
        InitNetwork();
        TinAccessLog.access(userCenterUrl.getRecommendUrl(), "用户中心", "", "进入用户中心");
        TinAccessLog.beginAccess("用户中心", "", "进入用户中心");
	}
	
	/**
	 * Does nothing while no home screen holds the recommend view.
	 */
	public static void noticeToken(String p_token)
	{
		// Forwards only to the view of the most recent screen that ran InitView.
		if(s_tinWebView_recommend != null)
			s_tinWebView_recommend.noticeToken(p_token);
	}

	@Override 
	public void onDestroy()
	{
		 super.onDestroy();
		 // If a newer instance has since run InitView, the static points at its view and is left
		 // as is.
		 if (s_tinWebView_recommend == tinWebView_recommend) {
			 s_tinWebView_recommend = null;
		 }
		 // Pairs with the beginAccess call in onCreate.
		 TinAccessLog.endAccess("进入用户中心");
	}
	
	 @Override
	    protected void onResume() {
	        super.onResume();
	        // Header is repainted from cached data first; each resume while logged in also sends a
	        // new user-info request.
	        InitViewContent();
	        if (userCenter.getLoginState()) {
	        	updateUserInfo();
			}
	    }
	 private void updateBabyPhoto(String url)
	 {
		 // The cache file name is derived from the URL by UICommon.keyConver and appended to the
		 // photo directory.
		 File photoFile = new  File(userCenter.getPhotoSaveDicretory() + UICommon.keyConver(url));
		 if (photoFile.exists()) {
			String imagePath = photoFile.getAbsolutePath();
		    Drawable image =  new BitmapDrawable(getResources(), imagePath);
		 	mimg_userphoto.setImageDrawable(image);
		 }
		 else {
			 // No cached file: the download handler is given the target view and URL.
			 BinaryHttpResponseHandler_image imageHandler = new BinaryHttpResponseHandler_image();
			 imageHandler.imageView = mimg_userphoto;
			 imageHandler.url = url;
			 client.get(url, imageHandler);
		}
	 }
	private void updateUserInfo()
	{
    	client.get(this,userCenterUrl.get_user_info(), null,
				new TextHttpResponseHandler() {
					@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
					
					try {
						JSONObject json_data = new JSONObject(responseString);
						int status = json_data.getInt("status");
						// Any other status leaves the cached data and the header unchanged, as
						// does onFailure.
						if (status == 200) {
							// Points before the refresh, 0 when no credit info existed yet; e.g. a
							// first load with 120 points gives 120 > 0 and shows "+120分".
							int oldPoint = 0;
							if (userCenter.s_userCenterCredit_info != null) {
								oldPoint = userCenter.s_userCenterCredit_info.getUser_point();
							}
							userCenter.getUserInfoSuccess(json_data);
							// Only an increase animates: 50 to 80 shows +30, while 80 to 50 or an
							// unchanged value shows nothing.
							if (userCenter.s_userCenterCredit_info != null && userCenter.s_userCenterCredit_info.getUser_point() > oldPoint) {
								createAddPointAnimation(userCenter.s_userCenterCredit_info.getUser_point()- oldPoint);
							}
							InitViewContent();
							Log.d("test", "exec get_user_info  success");
						}
						
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
					
				}
			});
	}
	private void InitViewContent()
	{
		// Reset to logged-out defaults first, then overwrite with whatever is known, so values
		// from an earlier login don't remain.
		mtxt_user_point.setText("0");
		mtxt_level.setText("0");
		mtxt_babyname.setText("点击登录");
		mrelayout_level.setBackgroundResource(R.drawable.bg_level_00);
		if (userCenter.getLoginState()) {
			mtxt_babyname.setText("宝贝昵称");
			// With no credit info, points and level stay "0".
			if (userCenter.s_userCenterCredit_info != null) {
				mtxt_user_point.setText(String.valueOf(userCenter.s_userCenterCredit_info.getUser_point()));
				mtxt_level.setText(String.valueOf(userCenter.s_userCenterCredit_info.getUser_level()));
			}
			if (userCenter.s_userCenterBaby_info != null) {
				if (userCenter.s_userCenterBaby_info.getNickname() != null) {
					mtxt_babyname.setText(userCenter.s_userCenterBaby_info.getNickname());
				}
				if (userCenter.s_userCenterBaby_info.getHeader() != null) {
					updateBabyPhoto(userCenter.s_userCenterBaby_info.getHeader());
				}
				else {
					mimg_userphoto.setImageResource(R.drawable.avatar_planceholder);
				}
			}
			else {
				mimg_userphoto.setImageResource(R.drawable.avatar_planceholder);
			}
    			// Runs only when logged in, after bg_level_00 was set as the default above.
    			UICommon.InitUpdateLevel(mrelayout_level);
		}else {
			mimg_userphoto.setImageResource(R.drawable.avatar_planceholder);
		}
	}
	 /**
	  * 创建积分动画
	  */
	 protected void createAddPointAnimation(int addPoint) {
		mtxt_add_jifen.setVisibility(View.VISIBLE);
		mtxt_add_jifen.setText("+" + addPoint + "分");
		// Y moves 0 to -150 px (upward) over 1000 ms while alpha goes 1 to 0 over the same 1000
		// ms.
		TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, -150);
		translateAnimation.setDuration(1000);
		translateAnimation.setInterpolator(new AccelerateInterpolator());
		AlphaAnimation alphaAnimation= new AlphaAnimation(1,0);
		alphaAnimation.setDuration(1000);
		AnimationSet as = new AnimationSet(true);
		as.addAnimation(translateAnimation);
		as.addAnimation(alphaAnimation);
		
		as.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				// No fillAfter is set, so without hiding, the label would show again at its start
				// position once the animation ends.
				mtxt_add_jifen.setVisibility(View.GONE);
			}
		});
		mtxt_add_jifen.startAnimation(as);
	}

	 private boolean isToLoginPage = false;
	 private boolean isToUserInfoPage = false;
	 private boolean isToReiesterPage = false;
    private void InitNetwork() {
		// Check-in status is requested only when logged in.
		if (userCenter.getLoginState()) {
			client.get(this, userCenterUrl.get_check_in_info(), new TextHttpResponseHandler(){
				@Override
				public void onFailure(int statusCode, Header[] headers,
						String responseString, Throwable throwable) {
				}

				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) {
					
					try {
						JSONObject json_data = new JSONObject(responseString);
						int status = json_data.getInt("status");
						// Needs both status 200 and a data object; a missing continue_days or
						// allow_check_in throws JSONException, caught below, so no dialog shows.
						if (status == 200 && json_data.has("data")) {
							JSONObject json_obj = json_data.getJSONObject("data");
							int continue_days = json_obj.getInt("continue_days");
							boolean allow_check_in = json_obj.getBoolean("allow_check_in");
							if (allow_check_in) {
								// allow_check_in is passed to
								// TinmanUsercenterButton.ChangeNewState in both branches.
								TinmanUsercenterButton.ChangeNewState(true);
					    	
								// usercenter_dialog holds only the latest dialog;
								// DialogOnClickListener dismisses whichever one it holds.
								usercenter_dialog = new custom_Dialog(userCenterMainActivity.this, 
				    				R.layout.usercenter_dialog_logined,continue_days);
								usercenter_dialog.show();
							}else {
								TinmanUsercenterButton.ChangeNewState(false);
							}
						}
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}});
		}
	}
    /**
     * Obtained when the sign button is pressed; dismissed on success or in signFiailed.
     */
    private SumbitServerTipDialog sign_AlertDialog;
	private custom_Dialog usercenter_dialog;
	private void InitView()
	{
		mtxt_add_jifen = (TextView)findViewById(R.id.txt_add_jifen);
		mtxt_add_jifen.setVisibility(View.GONE);

		view_recommend = findViewById(R.id.view_recommend);
        tinWebView_store = (TinWebView)findViewById(R.id.tinWebView_store);
		tinWebView_store.InitSet(userCenterUrl.getStoreUrl());
		tinWebView_recommend = (TinWebView)findViewById(R.id.tinWebView_recommend);
		tinWebView_recommend.InitSet(userCenterUrl.getRecommendUrl());
		// Published only after InitSet, so noticeToken never reaches an uninitialised view.
		s_tinWebView_recommend = tinWebView_recommend;
		
		// The recommend tab starts selected, so its button is disabled; both listeners swap
		// enabled states so only the unselected tab is clickable.
		view_recommend.setEnabled(false);
		view_recommend.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext, UM_Envent_Key.UM_Event_ClickOP.UserHome);
				tinWebView_recommend.setVisibility(View.VISIBLE);
				tinWebView_store.setVisibility(View.GONE);
				view_recommend.setBackgroundResource(R.drawable.btn_tabsapps_select_on);
				view_recommend.setEnabled(false);
				view_store.setBackgroundResource(R.drawable.btn_tabsstore_select_off);
				view_store.setEnabled(true);

			}
		});
		view_store = findViewById(R.id.view_store);
		view_store.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
			    UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext, UM_Envent_Key.UM_Event_ClickOP.UserPointsMall);
				tinWebView_recommend.setVisibility(View.GONE);
				tinWebView_store.setVisibility(View.VISIBLE);
				view_recommend.setBackgroundResource(R.drawable.btn_tabsapps_select_off);
				view_recommend.setEnabled(true);
				view_store.setBackgroundResource(R.drawable.btn_tabsstore_select_on);
				view_store.setEnabled(false);
				// Later switches to the store skip the log.
				if(mHadAccessStore == false)
				{
					mHadAccessStore = true;
					TinAccessLog.access(userCenterUrl.getStoreUrl(), "用户中心", "积分商城", "进入积分商城");
				}
				
			}
		});
		mtxt_user_point = (TextView)findViewById(R.id.txt_user_point);
		mtxt_level = (TextView)findViewById(R.id.txt_level);
		mrelayout_level = findViewById(R.id.relayout_level);
		mtxt_babyname = (TextView)findViewById(R.id.txt_babyname);

		mimg_userphoto = (ImageView)findViewById(R.id.img_userphoto);
		
		findViewById(R.id.img_close).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 finish();
			}
		});
		
		// The not-logged-in prompt is skipped when onCreate already forwarded to a login, register
		// or user-info screen.
		if (userCenter.getLoginState() == false && !isToLoginPage
				&& !isToReiesterPage && !isToUserInfoPage ) {
			usercenter_dialog = new custom_Dialog(this,R.layout.usercenter_dialog_nologin);
			usercenter_dialog.show();
		}
		
		findViewById(R.id.loginWarpLayer).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext, UM_Envent_Key.UM_Event_ClickOP.UserHeadClick);
				 // The target is chosen at click time: user info when logged in, registration
				 // otherwise.
				 Intent intent = new Intent(userCenterMainActivity.this, userCenter.getLoginState() ? userCenterUseInfoActivity.class: userCenterRegisterAccountActivity.class);
				 startActivity(intent);
				 
			}
		});
	}
	
	/**
	 * Shared by the buttons of both dialog layouts; dispatches on the clicked view's id.
	 */
	protected View.OnClickListener DialogOnClickListener  = new View.OnClickListener()
	{

		@Override
		public void onClick(View p_view)
		{
			
			if (p_view.getId() == R.id.btnCancelRegister )
			{
				TinAccessLog.access(userCenterUrl.getStoreUrl(), "用户中心", "稍后再说", "未登录状态下稍后再说按钮点击");
			    UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext, UM_Envent_Key.UM_Event_ClickOP.UserLater);
				if (usercenter_dialog != null) {
					usercenter_dialog.dismiss();
				}
			}
			else if (p_view.getId() == R.id.btnRegister)
			{
				TinAccessLog.access(userCenterUrl.getStoreUrl(), "用户中心", "注册", "未登录状态下稍后再说按钮点击");
				 UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext, UM_Envent_Key.UM_Event_ClickOP.UserNowSign);
				if (usercenter_dialog != null) {
					usercenter_dialog.dismiss();
				}
				
				Intent it = new Intent(userCenterMainActivity.this, userCenterRegisterAccountActivity.class);
	        	startActivity(it);
	        	
			}else if (p_view.getId() == R.id.btn_sign) {
				 UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext, UM_Envent_Key.UM_Event_ClickOP.UserReg300);
				// The tip dialog is fetched before the request so both outcomes can dismiss it.
				sign_AlertDialog = SumbitServerTipDialog.getInstance(userCenterMainActivity.this);
				try {
				// The check-in dialog closes before the post, so a failure only shows the toast.
				if (usercenter_dialog != null) {
					usercenter_dialog.dismiss();
				}
					// Status 200 shows success and refreshes user info, which animates the points
					// gained; any other status, an unparsable body, an HTTP failure or an
					// exception while posting goes to signFiailed.
					client.post(userCenterUrl.get_check_in(), null,
									new TextHttpResponseHandler() {
										@Override
									public void onSuccess(int statusCode, Header[] headers,String responseString) {
								try {
									JSONObject json_data = new JSONObject(responseString);
									if (json_data.getInt("status") == 200) {
										
										if (sign_AlertDialog != null) {
											sign_AlertDialog.dismiss();
										}
										Toast.makeText(userCenterMainActivity.this, "签到成功！", Toast.LENGTH_SHORT).show();
										updateUserInfo();
									}else {
										signFiailed();
									}

									} catch (JSONException e) {
										e.printStackTrace();
										signFiailed();
									}
								}

									@Override
									public void onFailure(int statusCode,Header[] headers, String responseString, Throwable throwable) {
										signFiailed();
									}
								});
					
				} catch (Exception e) {
					signFiailed();
				}
			}
		}
	};
	/**
	 * Common failure path: dismisses the tip dialog if one was obtained and shows a failure toast.
	 */
	private void signFiailed() {
		if (sign_AlertDialog != null) {
			sign_AlertDialog.dismiss();
		}
		Toast.makeText(userCenterMainActivity.this, "签到失败！", Toast.LENGTH_SHORT).show();
		
	}

	/**
	 * Inflates its layout in onCreate; the two-argument form is used for the not-logged-in prompt,
	 * the three-argument form for the check-in prompt with the streak count. Touching outside does
	 * not close it.
	 */
	protected class custom_Dialog extends Dialog {
		private int resource;
		/**
		 * Stays 0 when the two-argument constructor is used.
		 */
		private int continue_days;
		
		
		@Override
		public void show() {
			super.show();
		}

		private int scaleByRatio(int fromSize,int toSize,int value)
		{
			
			double temp = ((double)value*(double)toSize)/fromSize;
			return (int)temp;
		}
		
		private int geth(int ow,int oh,int w)
		{
			double temp = ((double)oh*(double)w)/ow;
		
			return (int)temp;
		}
		
		
		public custom_Dialog(Context context, int resource) {
			super(context, R.style.dialog);
			this.resource = resource;
			setCanceledOnTouchOutside(false);
		}
		public custom_Dialog(Context context, int resource, int continue_days) {
			super(context, R.style.dialog);
			this.resource = resource;
			this.continue_days = continue_days;
			setCanceledOnTouchOutside(false);
		}
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Must precede setContentView; Android rejects feature requests once content has been
			// added.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(resource);
			// Only the check-in layout shows the streak; e.g. continue_days 3 shows "3天".
			if (resource == R.layout.usercenter_dialog_logined) {
				((TextView)findViewById(R.id.txt_continuous_sign_day)).setText(continue_days + "天");
			}
			// Each button is wired only if the inflated layout contains it, so one onCreate serves
			// both layouts.
			View view = findViewById(R.id.btn_sign);
			if(view!=null)
			{
				// Without rule data the layout's own label text stays.
				if (userCenter.s_integrationRole!=null) {
					((TextView)view).setText("立即签到送" + userCenter.s_integrationRole.getCheck_in() + "积分");
				}
				
				view.setOnClickListener(DialogOnClickListener);
			}
			view = findViewById(R.id.btnCancelRegister);
			if(view!=null)
				view.setOnClickListener(DialogOnClickListener);
			view = findViewById(R.id.btnRegister);
			if(view!=null)
			{
				// Same as for the sign button: the label changes only when s_integrationRole is
				// set.
				if (userCenter.s_integrationRole != null) {
					((Button)view).setText("注册送" + userCenter.s_integrationRole.getAccountreg() + "积分");
				}
					view.setOnClickListener(DialogOnClickListener);
			}
		}
	}

}
