/*
 * Shows and manages one floating entry view in the top-left corner of the current activity that
 * opens the user center when tapped. On the first add, userCenter.s_ShowUserFirstPage picks the
 * view: either an animated frame-image button whose flag follows the check-in state, or an
 * inflated layout showing the baby's avatar and nickname. Either one is stored in the static
 * view_current, and later add calls only make it visible again and replay the drop-in animation.
 * The Cocos2d entry points post add and hiden to the UI handler. startAnimation and hidenAnimation
 * share the pending animation step through s_animal.
 */
package com.zenririo.common;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.zenririo.R;
import com.zenririo.android.http.AsyncHttpClient;
import com.zenririo.android.http.TextHttpResponseHandler;
import com.zenririo.statistics.TinAccessLog;
import com.zenririo.userCenter.UICommon;
import com.zenririo.userCenter.userCenter;
import com.zenririo.userCenter.userCenterUrl;

import java.io.File;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All state is static, so one entry view exists per process and the last activity passed in owns
 * it.
 */
public
class TinmanUsercenterButton
{

	/**
	 * 布局后显示的按钮
	 */
	protected static AnimationImageView	s_button;
	/// 当前显示的按钮
	protected static View				view_current;
	/// 针对不能领取金币的按钮
	protected static View				view_notjifen;
	/// 按钮大小
	static int							dip_w			= 131;
	/**
	 * addNotJifenBtn overwrites dip_w and dip_h with 134 and 72, so later calls to
	 * setLayoutParamsTop use whichever sizes were set last.
	 */
	static int							dip_h			= 136;
	/// 使用handler延迟执行的动画步骤
	protected static Runnable			s_animal		= null;
	
	/**
	 * 刷新签到状态标记
	 */
	protected static void refreshNewFlag()
	{
		// Checks the server only when the user is logged in. HTTP failures and JSON errors leave
		// the flag as it was.
		Log.d("test", "TinmanUsercenterButton--------refreshNewFlag");
		if (userCenter.getLoginState())
		{
			AsyncHttpClient client = new AsyncHttpClient();
			client.get(ZenriRio.mContext, userCenterUrl.get_check_in_info(), new TextHttpResponseHandler() {
				
				@Override
				public void onSuccess(int statusCode, Header[] headers,
						String responseString) { 
					try {
						JSONObject object = new JSONObject(responseString);
						// This status is a field of the JSON body, not the HTTP status code.
						if (object.getInt("status") == 200)
						{
							if (object.has("data"))
							{
								// The object is rebound to the inner data object, so the fields
								// below are read from it.
								object = object.getJSONObject("data");
								/// 连续签到天数
								object.getInt("continue_days");
								/// 今天是否可以签到
								boolean canSign = object.getBoolean("allow_check_in");
								// The button's flag ends up equal to allow_check_in.
								if (canSign)
								{
									ChangeNewState(true);
								}
								else
								{
									ChangeNewState(false);
								}
							}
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
	}
	public static void addforCocos2d()
	{
		// If there is no UI handler, nothing is added.
		Handler handler = ZenriRio.getUIHandler();
		if (handler != null)
		{
			handler.post(new Runnable()
			{
				public void run()
				{
					add();
				}
			});
		}
	}
	/**
	 * Replaces the view's layout params. A top margin of minus dip, converted with Common.getPx,
	 * slides the view up past the top edge, and 0 leaves it flush with the top.
	 */
	protected static void setLayoutParamsTop(  int dip)
	{
		FrameLayout.LayoutParams paramsF = new FrameLayout.LayoutParams(Common.getPx(dip_w), Common.getPx(dip_h));
		paramsF.topMargin = -Common.getPx(dip);
		paramsF.leftMargin = 0;
		paramsF.gravity =  Gravity.TOP | Gravity.LEFT;
		view_current.setLayoutParams(paramsF);
		Log.d("test","startAnimation-setLayoutParamsTop---"+dip);
	}
	public static void hidenAnimation( )
	{
		if (s_animal!=null)
		{
			Log.d("test","startAnimation---hidenAnimation");
			// Only the step held now is removed. Steps that already ran keep the position they
			// set.
			ZenriRio.getUIHandler().removeCallbacks(s_animal);
		}
	}
	
	public static void onResume()
	{
		refreshNotJifenBtn();
	}
	public static void onPause()
	{
		hidenAnimation();
	}
	/**
	 * 播放动画
	 * @param firstTime 第一次播放时间
	 */
	static void startAnimation(  int firstTime  )
	{

		Log.d("test","startAnimation---" );
		// This if has no braces, so the else below belongs to the inner null check. When
		// s_ShowUserFirstPage is false, nothing runs and nothing is logged.
		if (userCenter.s_ShowUserFirstPage)
			if (view_current != null )
			{
				// Worked trace of the offsets: it jumps to 100 up, then after firstTime ms drops
				// to 0, after another 100 ms moves to 55, and after 100 ms more settles at 25, the
				// same resting margin that addJifenBtn sets.
				setLayoutParamsTop(100);
				s_animal = new Runnable()
				{
					@Override
					public void run() 
					{
						setLayoutParamsTop(0);
						s_animal = new Runnable()
						{
							@Override
							public void run() 
							{
								setLayoutParamsTop(55);
								s_animal = new Runnable()
								{
									@Override
									public void run() 
									{
										setLayoutParamsTop(25);
										s_animal = null;
									}
								};
								ZenriRio.getUIHandler().postDelayed(s_animal, 100 );
							}
						};
						ZenriRio.getUIHandler().postDelayed(s_animal, 100 );
					}
				}; 
				// Each step posts its successor only when it runs, so cancelling s_anima stops the
				// rest of the chain.
				ZenriRio.getUIHandler().postDelayed(s_animal, firstTime );
			}
			else
			{
				Log.d("test","startAnimation---s_button==null" );
			}
	}
	/// 显示添加金币的按钮
	static void addJifenBtn(Activity activity)
	{
		AnimationImageView button =  new AnimationImageView(activity);
		// This value is replaced at once by the ChangeNewState call below.
		button.isDrapFlagImage =true;
		s_button = button;
		view_current = button;
		Log.d("test","test22222222222" );
		FrameLayout.LayoutParams paramsF = new FrameLayout.LayoutParams(Common.getPx(dip_w), Common.getPx(dip_h));
		paramsF.topMargin = -Common.getPx(25);
		paramsF.leftMargin  = 0;
		paramsF.gravity =  Gravity.TOP | Gravity.LEFT;
		// These are the frame resources the button plays, 88 in order.
		int res[]={	R.drawable.tg0001,R.drawable.tg0002, R.drawable.tg0003 , R.drawable.tg0004,R.drawable.tg0005, R.drawable.tg0006 , R.drawable.tg0007,R.drawable.tg0008, R.drawable.tg0009 , R.drawable.tg0010,
					R.drawable.tg0011,R.drawable.tg0012, R.drawable.tg0013 , R.drawable.tg0014,R.drawable.tg0015, R.drawable.tg0016 , R.drawable.tg0017,R.drawable.tg0018, R.drawable.tg0019 , R.drawable.tg0020,
					R.drawable.tg0021,R.drawable.tg0022, R.drawable.tg0023 , R.drawable.tg0024,R.drawable.tg0025, R.drawable.tg0026 , R.drawable.tg0027,R.drawable.tg0028, R.drawable.tg0029 , R.drawable.tg0030,
					R.drawable.tg0031,R.drawable.tg0032, R.drawable.tg0033 , R.drawable.tg0034,R.drawable.tg0035, R.drawable.tg0036 , R.drawable.tg0037,R.drawable.tg0038, R.drawable.tg0039 , R.drawable.tg0040,
					R.drawable.tg0041,R.drawable.tg0042, R.drawable.tg0043 , R.drawable.tg0044,R.drawable.tg0045, R.drawable.tg0046 , R.drawable.tg0047,R.drawable.tg0048, R.drawable.tg0049 , R.drawable.tg0050,
					R.drawable.tg0051,R.drawable.tg0052, R.drawable.tg0053 , R.drawable.tg0054,R.drawable.tg0055, R.drawable.tg0056 , R.drawable.tg0057,R.drawable.tg0058, R.drawable.tg0059 , R.drawable.tg0060,
					R.drawable.tg0061,R.drawable.tg0062, R.drawable.tg0063 , R.drawable.tg0064,R.drawable.tg0065, R.drawable.tg0066 , R.drawable.tg0067,R.drawable.tg0068, R.drawable.tg0069 , R.drawable.tg0070,
					R.drawable.tg0071,R.drawable.tg0072, R.drawable.tg0073 , R.drawable.tg0074,R.drawable.tg0075, R.drawable.tg0076 , R.drawable.tg0077,R.drawable.tg0078, R.drawable.tg0079 , R.drawable.tg0080,
					R.drawable.tg0081,R.drawable.tg0082, R.drawable.tg0083 , R.drawable.tg0084,R.drawable.tg0085, R.drawable.tg0086 , R.drawable.tg0087,R.drawable.tg0088 , 
			   };
		button.setResourceIdList(res);	
		button.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v) 
			{
				 
				TinAccessLog.access(userCenterUrl.getStoreUrl(), "app界面","发现按钮点击", "发现按钮点击");
				TinAccessLog.access(userCenterUrl.getStoreUrl(), "app界面","发现按钮进入", "通过发现进入用户中心" );

				userCenter.ShowUserCenter( );
			}
			
		});
		// When logged out the flag is shown. When logged in it is hidden until refreshNewFlag sets
		// it from the server.
		ChangeNewState(!userCenter.getLoginState());
		
		button.setLayoutParams(paramsF);
		ViewGroup contentView = (ViewGroup) activity.getWindow().getDecorView().findViewById(android.R.id.content);
		// Index 1 puts the button above the content view's first child. The content view must
		// already hold at least one child, since ViewGroup.addView rejects an index beyond its
		// child count.
		contentView.addView(button,1);
		
		startAnimation(
				200
				);
	}

	public static void refreshNotJifenBtn()
	{
		// Works only for the inflated layout, because the ids it looks up come from
		// usercenter_enter_not_jifen.
		if (view_current!=null &&!userCenter.s_ShowUserFirstPage)
		{
			if ( userCenter.getLoginState() )
			{
				TextView txt =  (TextView) view_current.findViewById(R.id.txt_person_name);
				// This placeholder name stays only when no nickname is stored.
				txt.setText("宝宝昵称");
				if (userCenter.s_userCenterBaby_info!=null )
				{
					if (userCenter.s_userCenterBaby_info.getHeader()!=null )
					{
						// The avatar path is the photo directory plus keyConver of the header
						// value. If that file is missing, the image already shown stays.
						File file = new File(
								userCenter.getPhotoSaveDicretory()
								+ UICommon.keyConver(userCenter.s_userCenterBaby_info.getHeader()));
						if (file.exists())
						{
							ImageView img = (ImageView) view_current.findViewById(R.id.img_photo_jifen);
							img.setImageDrawable(new BitmapDrawable(ZenriRio.mContext.getResources(), file.getAbsolutePath()));
						}
					}
					if (userCenter.s_userCenterBaby_info.getNickname()!=null )
					{
						txt =  (TextView) view_current.findViewById(R.id.txt_person_name);
						txt.setText( userCenter.s_userCenterBaby_info.getNickname());
					}
				}
			}
			else
			{
				// Logged-out state: shows the built-in avatar and the login tip string.
				ImageView img = (ImageView) view_current.findViewById(R.id.img_photo_jifen);
				img.setImageResource(R.drawable.avatar_online2_buildin);

				 TextView txt =  (TextView) view_current.findViewById(R.id.txt_person_name);
				 txt.setText(ZenriRio.mContext.getString(R.string.usercenter_longinTip2));
			}
		}
	}
	/// 显示不能添加金币的按钮
	static void addNotJifenBtn(Activity activity)
	{
		// These sizes are written globally and are never restored for the animated button.
		dip_w=134;
		dip_h=72;
		// Inflated without a parent; its size and position come from paramsF when it is added
		// below.
		View view = LayoutInflater.from(ZenriRio.mContext).inflate(R.layout.usercenter_enter_not_jifen, null, false);
		
		if ( userCenter.getLoginState() )
		{
			TextView txt =  (TextView) view.findViewById(R.id.txt_person_name);
			txt.setText("宝宝昵称");
			if (userCenter.s_userCenterBaby_info!=null )
			{
				if (userCenter.s_userCenterBaby_info.getHeader()!=null )
				{
					File file = new File(
							userCenter.getPhotoSaveDicretory()
							+ UICommon.keyConver(userCenter.s_userCenterBaby_info.getHeader()));
					if (file.exists())
					{
						ImageView img = (ImageView) view.findViewById(R.id.img_photo_jifen);
						img.setImageDrawable(new BitmapDrawable(ZenriRio.mContext.getResources(), file.getAbsolutePath()));
					}
				}
				if (userCenter.s_userCenterBaby_info.getNickname()!=null )
				{
					txt =  (TextView) view.findViewById(R.id.txt_person_name);
					txt.setText( userCenter.s_userCenterBaby_info.getNickname());
				}
			}
		}
		view_current = view;
		

		FrameLayout.LayoutParams paramsF = new FrameLayout.LayoutParams(Common.getPx(dip_w), Common.getPx(dip_h));
		paramsF.topMargin = 0;
		paramsF.leftMargin  = 0;
		paramsF.gravity =  Gravity.TOP | Gravity.LEFT;
		// Only the photo's parent view takes taps, not the whole layout.
		view.findViewById(R.id.img_photo_jifen_parent).setOnClickListener(new View.OnClickListener()
		{ 
			@Override
			public void onClick(View v) {
				userCenter.ShowUserCenter();
			}
		});

		// addContentView places the view on top of the existing content, without an index.
		activity.addContentView(view_current,paramsF );
		Log.d("test","TinmanUsercenterButton->addNotJifenBtn-end" );
	}

	/**
	 * 添加按钮
	 */
	public static void add() 
	{
		Log.d("test","TinmanUsercenterButton->add-start---" + (ZenriRio.mContext!=null?"ZenriRio.mContext is not null ":" ZenriRio.mContext is null"));
		// ZenriRio.mContext must be an Activity. A null passes the cast and is then caught by the
		// check below.
		Activity activity = ((Activity) ZenriRio.mContext);
		if (activity != null)
		{
			/// 已经添加上，显示状态改为显示
			if (view_current != null)
			{
				view_current.setVisibility(View.VISIBLE);
				startAnimation(200);
			}
			else
			{
				Log.d("test","test11111" );
				if (userCenter.s_ShowUserFirstPage)
					addJifenBtn( activity);
				else
					addNotJifenBtn( activity);
			}
		}

	}
	
	/**
	 * 隐藏按钮
	 */
	public static void hidenforCocos2d()
	{
		Log.d("test","TinmanUsercenterButton-hidenforCocos2d");
		// Posts to the UI handler so that hiden touches the view on the thread that owns it.
		ZenriRio.getUIHandler().post(new Runnable(){
			public void run() {
				hiden();
				}
		});
	}
	public static void  ChangeNewState(boolean isShow )
	{
		// Does nothing until addJifenBtn has created s_button, and it never changes the inflated
		// layout.
		if (s_button!=null)
			s_button.isDrapFlagImage = isShow;
	}
	public static void hiden()
	{
		Log.d("test","TinmanUsercenterButton-hiden");
		Activity activity = ((Activity) ZenriRio.mContext);
		if (activity != null)
		{
			if(view_current !=null)
			{
				// Uses GONE rather than removing the view, so the next add shows this same view
				// again.
				view_current.setVisibility(View.GONE);
				Log.d("test","TinmanUsercenterButton-hiden 22222");
			}
		}
	}
}
