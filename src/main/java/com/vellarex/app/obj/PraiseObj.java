/*
 * Serializable praise record naming the teacher, a genre number, SMS and message flags, a
 * description and date, parsed from snake_case JSON.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

import org.json.JSONObject;

public class PraiseObj implements Serializable{

	private static final long serialVersionUID = 7058154932144538744L;
	//表扬级别及对应分数
	public static final int PRAISE_TYPE_1 = 1;// 流星
	public static final int PRAISE_TYPE_2 = 2;// 月亮
	public static final int PRAISE_TYPE_3 = 3;// 太阳
	
	public long id;
	public long teacherUid;
	public String teacherName;
	public int genre;
	public int sms;
	public int messages;
	public String description;
	public String createDate;
	
	public PraiseObj(){}
	
	/**
	 * Missing keys yield 0 or empty strings; a null argument keeps all defaults.
	 */
	public PraiseObj(JSONObject jsonObj){
		if(jsonObj != null){
			this.id = jsonObj.optLong("id");
			this.teacherUid = jsonObj.optLong("teacher_uid");
			this.teacherName = jsonObj.optString("teacher_name");
			this.genre = jsonObj.optInt("genre");
			this.sms = jsonObj.optInt("sms");
			this.messages = jsonObj.optInt("messages");
			this.description = jsonObj.optString("description");
			this.createDate = jsonObj.optString("create_date");
		}
	}
	
	@Override
	public String toString() {
		return "【表扬"+id+"】"+description;
	}
}
