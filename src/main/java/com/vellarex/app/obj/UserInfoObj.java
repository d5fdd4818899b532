/*
 * Holds a user's profile and activity data copied from a JSON object: account flags, counters and
 * identifying strings. sectionId and schoolId are strings here. Absent keys give false, 0 or "",
 * and a null object leaves all defaults.
 */
package com.vellarex.app.obj;

import org.json.JSONObject;

/**
 * @Description: 用户其他信息
 */
public class UserInfoObj {
	
	public boolean enable;
	public boolean famous;
	public boolean onlineAlias;
	public int role;
	public int loginCount;
	public int loginLong;
	public int viewCount;
	public int sex;
	public int visitCount;
	public int points;
	public int fansCount;
	public int concernCount;
	/**
	 * Not read by the JSON constructor, so it stays 0 unless set directly.
	 */
	public int broadcastNum;
	public String userName;
	public String name;
	public String portraits;
	public String lastLoginIp;
	public String lastLoginTime;
	public String regDate;
	public String schoolYearCode;
	public String sectionId;
	public String schoolId;
	public String districtCode;
	
	public UserInfoObj() {
		
	}
	
	public UserInfoObj(JSONObject jObj) {
		if(jObj != null) {
			// enable reads the "enabled" key; absent boolean keys read as false through
			// optBoolean.
			enable = jObj.optBoolean("enabled");
			famous = jObj.optBoolean("famous");
			onlineAlias = jObj.optBoolean("online_alias");
			role = jObj.optInt("role");
			loginCount = jObj.optInt("login_count");
			loginLong = jObj.optInt("login_long");
			// The key is read exactly as "veiw_count", so JSON must use that spelling for
			// viewCount to be filled.
			viewCount = jObj.optInt("veiw_count");
			sex = jObj.optInt("sex");
			visitCount = jObj.optInt("visit_count");
			points = jObj.optInt("points");
			fansCount = jObj.optInt("fans_count");
			concernCount = jObj.optInt("concern_count");
			userName = jObj.optString("username");
			name = jObj.optString("name");
			portraits = jObj.optString("portraits_code");
			lastLoginIp = jObj.optString("last_login_ip");
			lastLoginTime = jObj.optString("last_login_time");
			regDate = jObj.optString("reg_date");
			schoolYearCode = jObj.optString("schoolyear_code");
			sectionId = jObj.optString("section_id");
			schoolId = jObj.optString("school_id");
			districtCode = jObj.optString("district_code");
		}
	}
}
