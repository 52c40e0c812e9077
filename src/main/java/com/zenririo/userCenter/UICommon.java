/*
 * Static helpers shared by the user-center screens: a short centered toast, hiding the soft
 * keyboard, turning a URL into a file-name key, reading optional JSON strings, and choosing the
 * level badge background from the cached credit info.
 */
package com.zenririo.userCenter;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Toast;

import com.example.zenririo.R;

import org.json.JSONException;
import org.json.JSONObject;

public class UICommon {

	public static void ToastShowInCENTER(Context context, String mess) {
		Toast toast = Toast.makeText(context, mess, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}

	/**
	 * Does nothing when no view has focus, because the keyboard is hidden through the focused
	 * view's window token.
	 */
	public static void HidenIMM(Activity activity) {
		if (activity.getCurrentFocus() != null) {
			InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public static String keyConver(String key) {
		return key.replace('*', '&').replace('/', '&').replace('\\', '&').replace('\"', '&').replace(':', '&').replace('?', '&').replace('!', '&')
				.replace('<', '&').replace('>', '&');
	}

	/**
	 * 防止出现，key:null 并且是本地字符串null 有些地方规定 不能为空，但是现在没有值。易使用
	 * 
	 * @param jsonObject
	 * @param key
	 * @return
	 * @throws JSONException
	 */
	public static String getJsonIsNull(JSONObject jsonObject, String key) throws JSONException {
		String string = null;

		// A missing key, a JSON null, blank text and the literal "none" all come back as null, so
		// callers only test for null; for example {"a":"  "} gives null for "a".
		if (!jsonObject.has(key)) {
			return null;
		}

		if (jsonObject.isNull(key)) {
			return null;
		}

		// getString turns a non-string value into its text, so 5 is returned as "5".
		string = jsonObject.getString(key);

		if (string.trim().length() == 0) {
			return null;
		}
		if (string.equals("none")) {
			return null;
		}

		return string;
	}

	public static void InitUpdateLevel(View mrelayout_level) {
		// The background stays unchanged when no credit info is cached or the level is outside 0
		// to 9.
		if (userCenter.s_userCenterCredit_info != null) {
			switch (userCenter.s_userCenterCredit_info.getupgradeLevel()) {
			case 0:
				mrelayout_level.setBackgroundResource(R.drawable.bg_level_00);
				break;
			case 1:
				mrelayout_level.setBackgroundResource(R.drawable.bg_level_01);
				break;
			case 2:
				mrelayout_level.setBackgroundResource(R.drawable.bg_level_02);
				break;
			case 3:
				mrelayout_level.setBackgroundResource(R.drawable.bg_level_03);
				break;
			case 4:
				mrelayout_level.setBackgroundResource(R.drawable.bg_level_04);
				break;
			case 5:
				mrelayout_level.setBackgroundResource(R.drawable.bg_level_05);
				break;
			case 6:
				mrelayout_level.setBackgroundResource(R.drawable.bg_level_06);
				break;
			case 7:
				mrelayout_level.setBackgroundResource(R.drawable.bg_level_07);
				break;
			case 8:
				mrelayout_level.setBackgroundResource(R.drawable.bg_level_08);
				break;
			case 9:
				mrelayout_level.setBackgroundResource(R.drawable.bg_level_09);
				break;
			default:
				break;
			}
		}

	}

}
