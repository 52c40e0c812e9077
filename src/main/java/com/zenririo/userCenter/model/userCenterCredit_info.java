/*
 * Holds a user's experience, points and level figures, parses them from a flat JSON object and
 * writes them back wrapped in a "credit_info" object. getupgradeLevel turns the experience pair
 * into a whole-number step on a ten-step progress scale.
 */
package com.zenririo.userCenter.model;

import org.json.JSONException;
import org.json.JSONObject;

public class userCenterCredit_info {
	private int user_exp;
	private int user_point;
	private int user_level;
	private int  total_exp_to_next_level;
	private int  has_exp_in_current_level; 
	public String ToJsonString()
	{ 
		// The JSON is built by string concatenation, which works because every value is an int
		// that prints as digits with an optional minus sign and needs no escaping.
		String user_exp=" \"user_exp\":  "+ this.user_exp +" , ";
		String user_point=" \"user_point\":  "+ this.user_point +" , ";
		String user_level=" \"user_level\":  "+ this.user_level +" , ";
		String total_exp_to_next_level=" \"total_exp_to_next_level\":  "+ this.total_exp_to_next_level +" , ";
		String has_exp_in_current_level=" \"has_exp_in_current_level\":  "+ this.has_exp_in_current_level;
		return "{  \"credit_info\": {  "+user_exp+
				user_point+user_level+ 
				total_exp_to_next_level
				+has_exp_in_current_level+"} }";
	}

	public static userCenterCredit_info getByjson(JSONObject json) {	 
		userCenterCredit_info userCenterCredit_info=new userCenterCredit_info();
		// Keys missing from json, or failing getInt, leave their field at 0.
		if (json.has("user_exp")){
			try {
			userCenterCredit_info.user_exp = json.getInt("user_exp"); 
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} 
		if (json.has("user_point")){
			try {
				userCenterCredit_info.user_point = json.getInt("user_point"); 
			 } catch (JSONException e) {
				e.printStackTrace();
			}
		} 
		if (json.has("user_level")){
			try {
				userCenterCredit_info.user_level = json.getInt("user_level"); 
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (json.has("total_exp_to_next_level")){
			try {
				userCenterCredit_info.total_exp_to_next_level=json.getInt("total_exp_to_next_level");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		if (json.has("has_exp_in_current_level")){
			try {
				userCenterCredit_info.has_exp_in_current_level = json.getInt("has_exp_in_current_level");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	
	    return userCenterCredit_info;
	}
	public userCenterCredit_info() {
 	} 
	public userCenterCredit_info( int user_exp, int user_point, int user_level,
			int total_exp_to_next_level, int has_exp_in_current_level) { 
		this.user_exp = user_exp;
		this.user_point = user_point;
		this.user_level = user_level;
		this.total_exp_to_next_level = total_exp_to_next_level;
		this.has_exp_in_current_level = has_exp_in_current_level;
	}

	public int getUser_exp() {
		return user_exp;
	}

	public int getUser_point() {
		return user_point;
	}

	public int getUser_level() {
		return user_level;
	}

	public int getTotal_exp_to_next_level() {
		return total_exp_to_next_level;
	}

	public int getHas_exp_in_current_level() {
		return has_exp_in_current_level;
	} 
	public int getupgradeLevel()
	{
		int upgradeLevel_progress=0;
		// A zero total_exp_to_next_level yields 0 without dividing.
		if(total_exp_to_next_level==0)
			upgradeLevel_progress=0;
		else
		{
			int  UPGRADELEVEMAX=10;
			int has=has_exp_in_current_level;
			// The denominator adds the exp already earned to total_exp_to_next_level, so the ratio
			// is earned over earned plus remaining. For example, has 30 and 70 to go gives
			// 30/100*10 = 3.0, truncated to 3.
			int to=total_exp_to_next_level+has;
			// Only has is cast, yet that makes the whole division floating-point; in integers
			// 30/100 would already be 0.
			double upgradeLevel=(double)has/to*(double)UPGRADELEVEMAX;
			upgradeLevel_progress=(int)upgradeLevel;
			// Results of 10 or more wrap to 0, so no result is 10 or above. This happens, for
			// example, when the remaining exp is negative and the ratio exceeds one.
			if (upgradeLevel_progress>=UPGRADELEVEMAX) {
				upgradeLevel_progress = 0;
			}else
			{
				upgradeLevel_progress= (int)upgradeLevel;
			}
		}
		return upgradeLevel_progress;
	}
}
