/*
 * Keeps the user-center login session as static state and persists it in the "usercenterdata"
 * SharedPreferences and in a JSON file in the common directory. Init fetches the point rule, then
 * restores a saved session or the credentials in the file and starts an automatic login POST,
 * whose success runs loginSuccess. loginSuccess and getUserInfoSuccess fill the user, baby and
 * credit objects from server JSON, save them through saveUseino and notify the registered
 * ICallBack and the native layer. The Show methods open an activity chosen by s_ShowUserFirstPage
 * and the login state; the ForCocos2d variants post the same calls to the UI handler.
 */
package com.zenririo.userCenter;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.util.Log;

import com.zenririo.android.http.AsyncHttpClient;
import com.zenririo.android.http.RequestParams;
import com.zenririo.android.http.TextHttpResponseHandler;
import com.zenririo.common.ZenriRio;
import com.zenririo.common.TinmanUsercenterButton;
import com.zenririo.userCenter.model.integrationRole;
import com.zenririo.userCenter.model.userCenterBaby_info;
import com.zenririo.userCenter.model.userCenterCredit_info;
import com.zenririo.userCenter.model.userCenterUser_info;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class userCenter
{
	/**
	 * Single listener for login and logout; SetCallBack replaces it, and while it is null no one
	 * is notified.
	 */
	private static ICallBack s_ICallBack = null;
	public static String getPhotoSaveDicretory()
	{
		return ZenriRio.getCommonDicretory();
	}
	/**
	 * Applies a successful login response: the baby record is set only when "data" has a non-empty
	 * "baby_info" array, the credit record only when "credit_info" is present, and the user record
	 * is always rebuilt.
	 */
	static void loginSuccess(JSONObject json)
	{
		try
		{
            TinmanUsercenterButton.ChangeNewState(false);

			JSONObject data = json.getJSONObject("data");
			JSONArray baby_info = null;
			if(data.has("baby_info"))
			{
				baby_info = data.getJSONArray("baby_info");
				if(baby_info.length()>0)
				{
					// Only the first element of the baby array is kept; any later babies are
					// ignored.
					s_userCenterBaby_info = userCenterBaby_info.getByjson(baby_info.getJSONObject(0));
				}
			}

			if(data.has("credit_info"))
			{
				s_userCenterCredit_info = userCenterCredit_info.getByjson(data.getJSONObject("credit_info"));
			}

			// Both "auth_info" and "user_info" are required; if either is missing the outer catch
			// drops every later step, although baby and credit info may already have been
			// replaced.
			s_userCenterUser_info = userCenterUser_info.getByjson(data.getJSONObject("auth_info"),data.getJSONObject("user_info"));
            Log.d("test","auth token updated");

			// The user record is saved before isLogin turns true, so the stored JSON and the
			// in-memory state agree before listeners hear of the login.
			saveUseino();
			isLogin = true;
            userCenterMainActivity.noticeToken(s_userCenterUser_info.getAuth_token());
            if(s_ICallBack!=null)
            {
                s_ICallBack.loginSuccess();
            }
			// The "isLogined" flag is set to 1 here and never reset by exitLogin, so Init can tell
			// a device that logged in once from one that never did.
			SharedPreferences settings = ZenriRio.mContext.getSharedPreferences("usercenterdata", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
            editor.putInt("isLogined", 1);
			editor.commit();

            ShareDataOP shareDataOP = new ShareDataOP();
            // Writes the static account fields, not values from the response, so whoever starts
            // the login must set s_account, s_password and s_account_type first.
            shareDataOP.save(s_account,s_password,s_account_type);
			// The native calls throw UnsatisfiedLinkError when no native implementation is linked;
			// that error is swallowed so pure Java hosts still work.
			try {
				nativeLoginSuccess();
				nativeUpdateUserInfoSuccess();
			}catch(UnsatisfiedLinkError e1)
			{

			}
		}catch(Exception e)
		{
		}

	}

	/**
	 * Logs out: with the user record null, saveUseino writes empty strings for user, baby and
	 * credit JSON. Since "isLogined" stays 1, a later Init sees empty user JSON with isLogined 1
	 * and returns without using the share file.
	 */
	static void exitLogin()
	{
		isLogin = false;
		s_userCenterUser_info = null;
		s_userCenterBaby_info = null;
		s_userCenterCredit_info = null;
		saveUseino();
        userCenterMainActivity.noticeToken("");
        if(s_ICallBack!=null)
        {
            s_ICallBack.exitLogin();
        }
        TinmanUsercenterButton.ChangeNewState(true);
        Log.d("test","nativeUpdateUserInfoSuccess");
        try {
            nativeUpdateUserInfoSuccess();
        } catch (UnsatisfiedLinkError e) {

		}
	}

	/**
	 * Refreshes profile data without touching the session: the new user record is built without
	 * auth info and inherits the token from the current record.
	 */
	static void getUserInfoSuccess(JSONObject json)
	{
		try
		{
			JSONObject data = json.getJSONObject("data");
			JSONArray baby_info = null;
			if(data.has("baby_info")) {
				baby_info = data.getJSONArray("baby_info");
				if (baby_info.length() > 0) {
					s_userCenterBaby_info = userCenterBaby_info.getByjson(baby_info.getJSONObject(0));
				}
			}

			if(data.has("credit_info"))
			{
				s_userCenterCredit_info = userCenterCredit_info.getByjson(data.getJSONObject("credit_info"));
			}

			userCenterUser_info userinfo =  userCenterUser_info.getByjson(null,data.getJSONObject("user_info"));
            // When no user record is held this dereference throws and the catch discards the rest,
            // leaving baby and credit already updated but nothing saved.
            userinfo.setAuth_token(s_userCenterUser_info.getAuth_token());
            s_userCenterUser_info = userinfo;
            Log.d("test","auth token updated");

			saveUseino();
			isLogin = true;
		}catch(Exception e)
		{

		}
	}
	/**
	 * Persists the point rule so getLogininfoFromSettings can restore it; a null rule leaves the
	 * stored value unchanged.
	 */
	static void saveintegrationRole()
	{
		if(s_integrationRole!=null)
		{
			SharedPreferences settings = ZenriRio.mContext.getSharedPreferences("usercenterdata", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("integrationRole_json",s_integrationRole.ToJsonString());
			editor.commit();
		}
	}

	/**
	 * Null fields are stored as empty strings, so they read back as "" rather than null and pass
	 * autologin's null check.
	 */
	static void saveAccountAndPassword()
	{
		SharedPreferences settings = ZenriRio.mContext.getSharedPreferences("usercenterdata", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putString("account", s_account != null ? s_account : "");
		editor.putString("password", s_password != null ? s_password : "");
		editor.putString("account_type", s_account_type != null ? s_account_type : "");
		editor.commit();
	}
	
	/**
	 * Writes the current records as JSON. A null user record is the logged-out case: all three
	 * keys are blanked and committed at once, so stale baby or credit data never outlives the
	 * user.
	 */
	static void saveUseino()
	{
		SharedPreferences settings = ZenriRio.mContext.getSharedPreferences("usercenterdata", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		if(s_userCenterUser_info!=null)
		{
			editor.putString("user_info_json", s_userCenterUser_info.ToJsonString());
		}
		else
		{
			editor.putString("user_info_json","");
			editor.putString("baby_info_json","");
			editor.putString("credit_info_json","");
			editor.commit();
			return ;
		}
		// A null baby or credit record leaves its previously stored JSON in place rather than
		// clearing it.
		if(s_userCenterBaby_info!=null)
		{
			editor.putString("baby_info_json",s_userCenterBaby_info.ToJsonString());
		}
		if(s_userCenterCredit_info!=null)
		{
			editor.putString("credit_info_json",s_userCenterCredit_info.ToJsonString());
		}
		editor.commit();
	}
	/**
	 * Restores the session from preferences. The account fields are always loaded first; if the
	 * user JSON is empty or lacks "auth_info" or "user_info", parsing throws, the method returns
	 * early, isLogin stays false and baby, credit and role are not restored.
	 */
	private static void getLogininfoFromSettings(SharedPreferences settings)
	{
		s_account = settings.getString("account",null);
		s_password = settings.getString("password", null);
		s_account_type = settings.getString("account_type",null);
		String user_info_json = settings.getString("user_info_json", "");
		try
		{
			JSONObject userObject = new JSONObject(user_info_json);
			s_userCenterUser_info = userCenterUser_info.getByjson(userObject.getJSONObject("auth_info"),userObject.getJSONObject("user_info"));
			isLogin = true;
		} catch (JSONException e1)
		{
			e1.printStackTrace();
			return;
		}
		
		String baby_info = settings.getString("baby_info_json", "");
		if(baby_info!=null&&baby_info.length()>0)
		{
			try
			{
				JSONObject babyObject = new JSONObject(baby_info);
				// Stored baby JSON must wrap the data in a "baby_info" array, matching the server
				// shape; only its first entry is used.
				JSONArray babyArray = babyObject.getJSONArray("baby_info");
				if(babyArray.length()>0)
				{
					s_userCenterBaby_info = userCenterBaby_info.getByjson(babyArray.getJSONObject(0));
				}
			} catch (JSONException e1)
			{
				e1.printStackTrace();
			}
		}
		String credit_info = settings.getString("credit_info_json", "");
		if(credit_info!=null&&credit_info.length()>0)
		{
			try
			{
				JSONObject creditObject = new JSONObject(credit_info);
				// Stored credit JSON must wrap the data in a "credit_info" object.
				JSONObject creditObject2 = creditObject.getJSONObject("credit_info");
				s_userCenterCredit_info = userCenterCredit_info.getByjson(creditObject2);	
			} catch (JSONException e1)
			{
				e1.printStackTrace();
			}
		}

        String integrationRole_json = settings.getString("integrationRole_json", "");
        if(integrationRole_json!=null&&integrationRole_json.length()>0)
        {
            try
            {
                JSONObject obj = new JSONObject(integrationRole_json);
                s_integrationRole = integrationRole.getByjson(obj);
            } catch (JSONException e1)
            {
                e1.printStackTrace();
            }
        }
	}
	/**
	 * Posts the credentials to the login URL. The guard tests the static fields, not the
	 * arguments; both Init paths set those fields before calling. Only a response whose "status"
	 * is 200 logs in; transport failures and other statuses are ignored.
	 */
	private static void autologin(String account,String password,String account_type)
	{
		AsyncHttpClient client = new AsyncHttpClient();
		if(s_account!=null&&s_password!=null&&s_account_type!=null)
		{
			RequestParams params = new RequestParams();
			params.put("account",account);
			params.put("password",password);
			params.put("account_type",account_type);
			client.post(userCenterUrl.get_login(), params,new TextHttpResponseHandler()
			{
				@Override
				public void onSuccess(int statusCode, Header[] headers, String responseString)
				{
					try
					{
						JSONObject jsonObject = new JSONObject(responseString);
						int status = jsonObject.getInt("status");
						if(status==200)
						{
							userCenter.loginSuccess(jsonObject);
                            // Set after loginSuccess, so it turns true even if loginSuccess
                            // swallowed an exception partway.
                            isAutoLoginSucceed = true;
						}
					}catch(JSONException e1)
					{
						e1.printStackTrace();
					}
				}
				@Override
				public void onFailure(int statusCode, Header[] headers, String responseString,Throwable throwable) {
				}
			});
		}
	}
	/**
	 * Defers Init to the handler from ZenriRio.getUIHandler(), so it runs on that handler's thread
	 * rather than the caller's.
	 */
	public static void InitForCocos2d()
	{
        Log.d("test","InitForCocos2d");
		ZenriRio.getUIHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				Init();
			}
		});
	}
    /**
     * Sets the page flag immediately, before the posted Init runs, so a Show call made meanwhile
     * already sees it.
     */
    public static void InitForCocos2d(boolean showUserFirstPage)
    {
        s_ShowUserFirstPage = showUserFirstPage;
        Log.d("test","InitForCocos2d");
        ZenriRio.getUIHandler().post(new Runnable()
        {
            @Override
            public void run()
            {
                Init();
            }
        });
    }
	/**
	 * Runs once per process: the flag is set before the request starts, so a failed app-init
	 * request is not retried by a later call.
	 */
	public static void Init()
	{
		if(isInit==true)	
			return ;
		isInit = true;
		Log.d("test","exec   get_app_init()-------");

		AsyncHttpClient client = new AsyncHttpClient();
		client.get(userCenterUrl.get_app_init(), new TextHttpResponseHandler()
		{

			@Override
			public void onFailure(int statusCode, Header[] headers, String responseString,Throwable throwable) {
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers, String responseString)
			{
				try
				{
                    Log.d("test","get_app_init-------"+responseString);
					JSONObject json = new JSONObject(responseString);
					int status = json.getInt("status");
					if(status==200)
					{
						// The point rule sits at data.point_rule; any missing level throws and is
						// only printed.
						s_integrationRole = integrationRole.getByjson(json.getJSONObject("data").getJSONObject("point_rule"));
						saveintegrationRole();
					}
				}catch(Exception e)
				{
                    e.printStackTrace();
				}
			}
		});
		
		// Chooses the restore path. Example: empty user JSON and isLogined 0 means no login was
		// ever recorded here, so credentials come from the share file; empty JSON with isLogined 1
		// means a logout happened and nothing is done; non-empty JSON restores from preferences
		// and logs in again.
		SharedPreferences settings = ZenriRio.mContext.getSharedPreferences("usercenterdata", Context.MODE_PRIVATE);
		String user_info_json = settings.getString("user_info_json", "");
		if(user_info_json==null||user_info_json.length()==0)
		{
            int isLogined = settings.getInt("isLogined", 0);
            if(isLogined==0)
            {
                ShareDataOP shareDataOP = new ShareDataOP();
                AccountInfo accountInfo = shareDataOP.read();
                // read returns null when the file is absent or malformed, and then no automatic
                // login starts.
                if(accountInfo!=null)
                {
                    s_account = accountInfo.account;
                    s_password = accountInfo.password;
                    s_account_type = accountInfo.accountType;
                    autologin(accountInfo.account,accountInfo.password,accountInfo.accountType);
                }

            }
            else
                return ;

		}
		else
		{
			getLogininfoFromSettings(settings);
			autologin(s_account,s_password,s_account_type);
		}
	}
    /**
     * Requires ZenriRio.mContext and throws otherwise. With s_ShowUserFirstPage the main activity
     * opens; otherwise a logged-in user gets the user-info screen and anyone else the register
     * screen.
     */
    public static void ShowUserCenter()
    {
        if(ZenriRio.mContext==null)
        {
            throw new IllegalArgumentException("ZenriRio.mContext is null,please init");
        }
        UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext,UM_Envent_Key.UM_Event_ClickOP.UserEntranceClick);
		if(s_ShowUserFirstPage==true)
        {
            ZenriRio.mContext.startActivity(new Intent(ZenriRio.mContext, userCenterMainActivity.class));
        }
        else
        {
			if(getLoginState()==true)
			{
				ZenriRio.mContext.startActivity(new Intent(ZenriRio.mContext, userCenterUseInfoActivity.class));
			}
			else {
				ZenriRio.mContext.startActivity(new Intent(ZenriRio.mContext, userCenterRegisterAccountActivity.class));
			}
        }
    }
	/**
	 * Posts ShowUserCenterToLogin to the UI handler.
	 */
	public static void ShowUserCenterToLoginForCocos2d()
	{

		ZenriRio.getUIHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				ShowUserCenterToLogin();
			}
		});
	}
    /**
     * Opens the login page either directly or through the main activity with the "ToLoginPage"
     * extra set to the string "true".
     */
    public static void ShowUserCenterToLogin()
    {
        if(ZenriRio.mContext==null)
        {
            throw new IllegalArgumentException("ZenriRio.mContext is null,please init");
        }
        UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext,UM_Envent_Key.UM_Event_ClickOP.UserEntranceClick);
        if(s_ShowUserFirstPage==true)
        {
			Intent intent = new Intent(ZenriRio.mContext, userCenterMainActivity.class);
			intent.putExtra("ToLoginPage","true");
            ZenriRio.mContext.startActivity(intent);
        }
        else
        {
			ZenriRio.mContext.startActivity(new Intent(ZenriRio.mContext, userCenterLogin.class));
        }
    }
	/**
	 * Posts ShowUserCenterToUserInfo to the UI handler.
	 */
	public static void ShowUserCenterToUserInfoForCocos2d()
	{
		ZenriRio.getUIHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				ShowUserCenterToUserInfo();
			}
		});
	}
    /**
     * Opens the user-info page either directly or through the main activity with "ToUserInfoPage"
     * set to "true"; the login state is not checked.
     */
    public static void ShowUserCenterToUserInfo()
    {
        if(ZenriRio.mContext==null)
        {
            throw new IllegalArgumentException("ZenriRio.mContext is null,please init");
        }
        UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext,UM_Envent_Key.UM_Event_ClickOP.UserEntranceClick);
        if(s_ShowUserFirstPage==true)
        {
			Intent intent = new Intent(ZenriRio.mContext, userCenterMainActivity.class);
			intent.putExtra("ToUserInfoPage","true");
            ZenriRio.mContext.startActivity(intent);
        }
        else
        {
			ZenriRio.mContext.startActivity(new Intent(ZenriRio.mContext, userCenterUseInfoActivity.class));
        }
    }
    /**
     * Always opens the user-info activity directly, ignoring s_ShowUserFirstPage.
     */
    public static void ShowUserCenterToUserInfo2()
    {
        if(ZenriRio.mContext==null)
        {
            throw new IllegalArgumentException("ZenriRio.mContext is null,please init");
        }
        UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext,UM_Envent_Key.UM_Event_ClickOP.UserEntranceClick);
        {
            ZenriRio.mContext.startActivity(new Intent(ZenriRio.mContext, userCenterUseInfoActivity.class));
        }
    }

	/**
	 * Posts ShowUserCenterToReiesterPage to the UI handler.
	 */
	public static void ShowUserCenterToReiesterPageForCocos2d()
	{
		ZenriRio.getUIHandler().post(new Runnable()
		{
			@Override
			public void run()
			{
				ShowUserCenterToReiesterPage();
			}
		});
	}
    /**
     * Opens registration either directly or through the main activity with "ToReiesterPage" set to
     * "true".
     */
    public static void ShowUserCenterToReiesterPage()
    {
        Log.d("test","ShowUserCenterToReiesterPage--");
        if(ZenriRio.mContext==null)
        {
            throw new IllegalArgumentException("ZenriRio.mContext is null,please init");
        }
        UM_Envent_Key.UM_AllClickOP(ZenriRio.mContext,UM_Envent_Key.UM_Event_ClickOP.UserEntranceClick);
        if(s_ShowUserFirstPage==true)
        {
			Intent intent = new Intent(ZenriRio.mContext, userCenterMainActivity.class);
			intent.putExtra("ToReiesterPage","true");
            ZenriRio.mContext.startActivity(intent);
        }
        else
        {
			ZenriRio.mContext.startActivity(new Intent(ZenriRio.mContext, userCenterRegisterAccountActivity.class));
        }
    }


	/**
	 * Reflects the in-memory flag, which turns true on a successful login or restore and false
	 * only in exitLogin.
	 */
	public static boolean getLoginState()
	{
		return isLogin;
	}
	/**
	 * Holds one listener at a time; passing null stops notifications.
	 */
	public static void SetCallBack(ICallBack callBack)
	{
		s_ICallBack = callBack;
	}
	/**
	 * Returns an empty string rather than null when nobody is logged in.
	 */
	public static String getToken()
	{
		return s_userCenterUser_info != null ? s_userCenterUser_info.getAuth_token() : "";
	}
	/**
	 * Shared session state read and written by all static methods; saveUseino and
	 * getLogininfoFromSettings keep it in step with preferences.
	 */
	static integrationRole s_integrationRole = null;
	static String s_account = null;
	static String s_password = null;
	static String s_account_type = null;
	public static userCenterUser_info s_userCenterUser_info = null;
	public static userCenterBaby_info s_userCenterBaby_info = null;
	static userCenterCredit_info s_userCenterCredit_info = null;
	static boolean isLogin = false;
	private static boolean isInit = false;
	static final String account_phone_type = "phone";
	static final String account_email_type = "email";
	/**
	 * Appended to the common directory to form the share file path, so it keeps its leading slash.
	 */
	static final String shareFileDataName = "/share.data";
	/**
	 * Defaults to true, routing every Show call through the main activity until
	 * InitForCocos2d(false) is used.
	 */
	public static boolean s_ShowUserFirstPage = true;
    public static String getUserID()
    {
        return s_userCenterUser_info!=null?s_userCenterUser_info.getId():"";
    }
    /**
     * Returns the login account, not a display name, or "" when none is loaded.
     */
    public static String getUserName()
    {
        return s_account!=null?s_account:"";
    }
    public static String getBaybyName()
    {
        return s_userCenterBaby_info!=null?s_userCenterBaby_info.getNickname():"";
    }
    public static String getPassword()
    {
        return  s_password != null ? s_password : "";
    }

    /**
     * Only ever set to true, by a successful automatic login; a later logout does not reset it.
     */
    private static boolean isAutoLoginSucceed = false;
    public static boolean getisAutoLoginSucceed()
    {
        Log.d("test","getisAutoLoginSucceed-----"+(isAutoLoginSucceed?"true":"false"));
        return isAutoLoginSucceed;
    }
	public interface ICallBack
	{
		void loginSuccess();
		void exitLogin();
	}


	/**
	 * Plain holder for credentials read from the share file.
	 */
	static class AccountInfo
	{
		public String account;
		public String password;
		public String accountType;
	}

    /**
     * Stores credentials as a JSON object with keys "account", "password" and "accountType" in the
     * share file; save and read must use the same keys.
     */
    static class ShareDataOP
    {
        /**
         * Overwrites the file completely (append is false); errors are printed and the old content
         * may remain.
         */
        public void  save(String account,String password,String accountType)
        {
            File file = new File(ZenriRio.getCommonDicretory()+shareFileDataName);
            FileOutputStream fout = null;
            try{
                if(!file.exists())
                {
                    file.createNewFile();
                }
                JSONObject jobject = new JSONObject();
                // JSONObject.put with a null value removes the key, so a null argument yields a
                // file that read later rejects.
                jobject.put("account",account);
                jobject.put("password",password);
                jobject.put("accountType",accountType);
                fout = new FileOutputStream(file, false);
                fout.write(jobject.toString().getBytes());
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
            finally {
                try {
                    if (fout != null)
                        fout.close();
                }
                catch (IOException e)
                {
                    e.printStackTrace();
                }
            }
        }
        /**
         * Returns null when the file is missing, unreadable or lacks any of the three keys.
         */
        public AccountInfo read()
        {
            AccountInfo accountInfo = null;
            File file = new File(ZenriRio.getCommonDicretory()+shareFileDataName);
            if(file.exists())
            {
                FileInputStream fin = null;
                try {
                    fin = new FileInputStream(file);
                    // The buffer is sized from the file length and filled by one read call, then
                    // decoded with the platform default charset, matching getBytes in save.
                    byte[] data = new byte[(int)file.length()];
                    fin.read(data);
                    String dataString = new String(data);
                    JSONObject jsonObject = new JSONObject(dataString);
                    accountInfo = new AccountInfo();
                    accountInfo.account  = jsonObject.getString("account");
                    accountInfo.password = jsonObject.getString("password");
                    accountInfo.accountType = jsonObject.getString("accountType");
                }catch(Exception e)
                {
                    e.printStackTrace();
                    accountInfo = null;
                }finally {
                    try {
                        if(fin!=null)
                            fin.close();

                    }catch (IOException e)
                    {
                        e.printStackTrace();
                    }
                }
            }
            return accountInfo;
        }
    }

    /**
     * Implemented outside Java; every Java caller shown catches UnsatisfiedLinkError around them.
     */
    public static native void nativeLoginSuccess();
	public static native  void nativeRegisterSuccess();
	public static native void  nativeUpdateUserInfoSuccess();
}
