package com.zenririo.userCenter.model;

import com.zenririo.userCenter.UICommon;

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
 * Builds the JSON text by concatenation rather than with JSONObject. The single baby is wrapped in
 * a one-element "baby_info" array.
 */
public String ToJsonString()
{
	String id=" \"id\": \""+this.id+"\", ";
	String nickname=" \"nickname\":\" "+this.nickname+"\", ";
	String header=" \"header\":\" "+this.header+"\", ";
	String birthday=" \"birthday\":\" "+this.birthday+"\", ";
	String gender=" \"gender\":\" "+this.gender+"\" ";
	return " { \"baby_info\": [{  "+id+nickname+header+birthday+gender+"}] } ";
} 
/**
 * Each key is read on its own. An absent key, or a JSON null for nickname, birthday or header,
 * leaves that field null. Nickname and header are trimmed; id and birthday are not.
 */
public static userCenterBaby_info getByjson(JSONObject json) {	 
	userCenterBaby_info userCenterBaby_info=new userCenterBaby_info();
	if (json.has("id")){
		try {
		userCenterBaby_info.id = json.getString("id"); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	} 
	if (json.has("nickname")){
		try {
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
			// Unlike the other keys, null handling for gender is left to UICommon.getJsonIsNull.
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
