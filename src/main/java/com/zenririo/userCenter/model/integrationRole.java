/*
 * Holds seven integer values grouped as a point rule and converts them to and from a nested JSON
 * object. ToJsonString writes three sub-objects, "account", "update_account_info" and
 * "appcenter_events", under one top-level object, and getByjson reads the same three sections by
 * the same keys. So parsing the string from ToJsonString and passing the result to getByjson gives
 * back equal values. The class has no setters; values come only from the full constructor or from
 * getByjson.
 */
package com.zenririo.userCenter.model;

import org.json.JSONException;
import org.json.JSONObject;

public class integrationRole {
	/**
	 * Written and read under the key "reg" inside "account", not under the field's own name.
	 */
	private int accountreg;
	private int account_upgrade_one_level;
	private int update_baby_header;
	private int update_baby_nickname;
	private int update_baby_birthday;
	private int update_baby_gender;
	private int check_in;
public String ToJsonString()
{ 
				JSONObject account=new JSONObject();
				JSONObject update_account_info=new JSONObject();
				JSONObject appcenter_events=new JSONObject();
				JSONObject point_rule=new JSONObject();		
		
				 try {
					account.put("reg", accountreg); 
					account.put("upgrade_one_level", account_upgrade_one_level);
					update_account_info.put("update_baby_header", update_baby_header);
					update_account_info.put("update_baby_nickname", update_baby_nickname);
					update_account_info.put("update_baby_birthday", update_baby_birthday);
					update_account_info.put("update_baby_gender", update_baby_gender);
					appcenter_events.put("check_in", check_in);
					point_rule.put("account", account);
					point_rule.put("update_account_info", update_account_info);
					point_rule.put("appcenter_events", appcenter_events);
				} catch (JSONException e) {
					e.printStackTrace();
					return ""; 
				} 		
				return point_rule.toString();
	} 
public static integrationRole getByjson(JSONObject json)
{
	integrationRole integrationRole=new integrationRole();
    					// Each section has its own try, so a missing or malformed section leaves
    					// only its own fields at 0 while the others still load. Within a section,
    					// a missing key stops the rest of that section: an "account" without
    					// "upgrade_one_level" keeps reg but leaves the upgrade value 0.
    					try{ 
    						if(json.has("account"))
    						{
    							JSONObject account = json.getJSONObject("account");   
    						 
    							integrationRole.accountreg=account.getInt("reg");
    							integrationRole.account_upgrade_one_level=account.getInt("upgrade_one_level");
    						}
    					}
    					catch(Exception e){ } 
    					try{ 
    						if(json.has("update_account_info"))
    						{
    							JSONObject update_account_info = json.getJSONObject("update_account_info");
    							integrationRole.update_baby_header=update_account_info.getInt("update_baby_header");
    							integrationRole.update_baby_nickname=update_account_info.getInt("update_baby_nickname");
    							integrationRole.update_baby_birthday=update_account_info.getInt("update_baby_birthday");
    							integrationRole.update_baby_gender=update_account_info.getInt("update_baby_gender");
    						} 
    					}
    					catch(Exception e){ } 
    					try{
    						if(json.has("appcenter_events"))
    						{
    							JSONObject appcenter_events = json.getJSONObject("appcenter_events");
    							integrationRole.check_in=appcenter_events.getInt("check_in");
    						}
    					}
    					catch(Exception e){ } 
    					
    					return integrationRole;
}

	public integrationRole() {
	 }
	public integrationRole(int accountreg, int account_upgrade_one_level,
			int update_baby_header, int update_baby_nickname,
			int update_baby_birthday, int update_baby_gender, int check_in) {
		this.accountreg = accountreg;
		this.account_upgrade_one_level = account_upgrade_one_level;
		this.update_baby_header = update_baby_header;
		this.update_baby_nickname = update_baby_nickname;
		this.update_baby_birthday = update_baby_birthday;
		this.update_baby_gender = update_baby_gender;
		this.check_in = check_in;
	}
	public int getAccountreg() {
		return accountreg;
	}
	public int getAccount_upgrade_one_level() {
		return account_upgrade_one_level;
	}
	public int getUpdate_baby_header() {
		return update_baby_header;
	}
	public int getUpdate_baby_nickname() {
		return update_baby_nickname;
	}
	public int getUpdate_baby_birthday() {
		return update_baby_birthday;
	}
	public int getUpdate_baby_gender() {
		return update_baby_gender;
	}
	public int getCheck_in() {
		return check_in;
	} 
}
