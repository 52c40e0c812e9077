/*
 * Holds a user's auth token and basic account identifiers and converts them to and from JSON. The
 * token lives in a separate "auth_info" object and the rest in "user_info". getByjson takes those
 * two objects apart, and setAuth_token is the only setter.
 */
package com.zenririo.userCenter.model;

import org.json.JSONException;
import org.json.JSONObject;

public class userCenterUser_info {
	private String auth_token;
	private String id;
	private String email;
	private String phone;
/**
 * The token goes in its own "auth_info" object and the rest goes under "user_info". This mirrors
 * the two objects getByjson takes. A null field is left out, so getByjson reads it back as null.
 */
public String ToJsonString()
{ 
	try {
		JSONObject user_info = new JSONObject();
		user_info.put("id", id);
		user_info.put("email", email);
		user_info.put("phone", phone);
		return new JSONObject().put("auth_info", new JSONObject().put("auth_token", auth_token))
				.put("user_info", user_info).toString();
	} catch (JSONException e) {
		e.printStackTrace();
		return "";
	}
}
public static userCenterUser_info getByjson(JSONObject auth_info, JSONObject user_info) {	
	userCenterUser_info userCenterUser_info=new userCenterUser_info();
	// auth_info may be null, and the token then stays null. user_info must not be null because its
	// has is called unguarded.
	if(auth_info!=null)
	{
		if (auth_info.has("auth_token")){
			try {
				userCenterUser_info.auth_token = auth_info.getString("auth_token");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
	if (user_info.has("id")){
		try {
		userCenterUser_info.id = user_info.getString("id"); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	} 
	if (user_info.has("email")){
		try {
			// A JSON null for email or phone is skipped so the field stays null; id has no such
			// check.
			if(!user_info.isNull("email"))
				userCenterUser_info.email = user_info.getString("email"); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	} 
	if (user_info.has("phone")){
		try {
			if(!user_info.isNull("phone"))
				userCenterUser_info.phone = user_info.getString("phone"); 
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
    return userCenterUser_info;
}
	public userCenterUser_info() {
 	} 
	public userCenterUser_info( String auth_token, String id, String email,
			String phone) { 
		this.auth_token = auth_token;
		this.id = id;
		this.email = email;
		this.phone = phone;
	} 
	public void setAuth_token(String auth_token) {
		this.auth_token = auth_token;
	}
	public String getAuth_token() {
		return auth_token;
	}

	public String getId() {
		return id;
	}
	public String getEmail() {
		return email;
	}
	public String getPhone() {
		return phone;
	} 
}
