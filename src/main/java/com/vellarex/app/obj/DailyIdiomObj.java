/*
 * Daily phrase record read from JSON: idiom_flag fills flag, and the daily_ and sound_url keys
 * fill the camel-case fields.
 */
package com.vellarex.app.obj;

import org.json.JSONObject;

public class DailyIdiomObj {
	public int id;
	public int flag;
	public String dailyDate;
	public String dailyEnglish;
	public String dailyChinese;
	public String soundUrl;

	public DailyIdiomObj() {

	}

	/**
	 * A null object leaves the ints at 0 and the strings null.
	 */
	public DailyIdiomObj(JSONObject obj) {
		if (obj != null) {
			id = obj.optInt("id");
			flag = obj.optInt("idiom_flag");
			dailyDate = obj.optString("daily_date");
			dailyEnglish = obj.optString("daily_english");
			dailyChinese = obj.optString("daily_chinese");
			soundUrl = obj.optString("sound_url");
		}
	}
}
