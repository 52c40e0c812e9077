/*
 * Models one baby profile as five strings and converts it to and from JSON. getByjson takes the
 * flat object holding the fields, while ToJsonString wraps them in a one-element "baby_info"
 * array. Reading that output back therefore means first taking element 0 of the array.
 */
package com.zenririo.userCenter.model;

import com.zenririo.userCenter.UICommon;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class userCenterBaby_info {
private  String id;
private  String nickname;
private  String birthday;
private  String gender;
private String header;


public userCenterBaby_info() {
 }

public userCenterBaby_info(String id, String nickname, String birthday,String gender,String header) {
	this.id = id;
	this.nickname = nickname;
	this.birthday = birthday; 
	this.gender=gender;
	this.header=header;
}

public String getHeader() {
	return header;
}

public String getId() {
	return id;
}

public String getNickname() {
	return nickname;
}

public String getBirthday() {
	return birthday;
}

public String getGender() {
	return gender;
}

/**
 * The single baby is wrapped in a one-element "baby_info" array. A null field is left out, so
 * getByjson reads it back as null.
 */
public String ToJsonString()
{
	try {
		JSONObject baby = new JSONObject();
		baby.put("id", id);
		baby.put("nickname", nickname);
		baby.put("header", header);
		baby.put("birthday", birthday);
		baby.put("gender", gender);
		return new JSONObject().put("baby_info", new JSONArray().put(baby)).toString();
	} catch (JSONException e) {
		e.printStackTrace();
		return "";
	}
} 
public static userCenterBaby_info getByjson(JSONObject json) {	 
	userCenterBaby_info userCenterBaby_info=new userCenterBaby_info();
	// Each key is read independently; a key that is absent or fails to parse leaves that field
	// null, and the rest still load.
	if (json.has("id")){
		try {
		userCenterBaby_info.id = json.getString("id"); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	} 
	if (json.has("nickname")){
		try {
			// A JSON null keeps the field null. Nickname and header are trimmed, while id and
			// birthday are stored as given.
			if (!json.isNull("nickname"))
			 userCenterBaby_info.nickname =json.getString("nickname").trim(); 
		 } catch (JSONException e) {
			e.printStackTrace();
		}
	} 
	if (json.has("birthday")){
		try {
			if(!json.isNull("birthday")) 
				userCenterBaby_info.birthday = json.getString("birthday"); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	if (json.has("gender")){
		try {
			// Gender goes through the UICommon helper instead of isNull and getString; a
			// JSONException from it is logged like the others.
			userCenterBaby_info.gender= UICommon.getJsonIsNull(json, "gender");
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	if (json.has("header")){
		try {
			if (!json.isNull("header"))
				userCenterBaby_info.header = json.getString("header").trim();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    return userCenterBaby_info;
}
 

}
