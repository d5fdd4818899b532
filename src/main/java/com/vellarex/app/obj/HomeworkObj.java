/*
 * Serializable homework record copied from a JSON object with snake_case keys; a null JSON object
 * leaves every field at its default.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

import org.json.JSONObject;

public class HomeworkObj implements Serializable {

	private static final long serialVersionUID = 3765025491117889394L;

	public long id;
	public int gradeId;
	public int classId;
	public long uid;
	public int subjectId;
	public String content;
	public int messages;
	public int sms;
	public String createDate;
	public String lastUpdateTime;
	public String homeworkTime;

	public HomeworkObj() {
	}

	/**
	 * optLong, optInt and optString give 0 or an empty string when a key is absent, so missing
	 * data never throws.
	 */
	public HomeworkObj(JSONObject jObj) {
		if (jObj != null) {
			this.id = jObj.optLong("id");
			this.gradeId = jObj.optInt("grade_id");
			this.classId = jObj.optInt("class_id");
			this.uid = jObj.optLong("uid");
			this.subjectId = jObj.optInt("subject_id");
			this.content = jObj.optString("content");
			this.messages = jObj.optInt("messages");
			this.sms = jObj.optInt("sms");
			this.createDate = jObj.optString("create_date");
			this.lastUpdateTime = jObj.optString("last_update_time");
			this.homeworkTime = jObj.optString("homework_time");
		}
	}

	/**
	 * Shows the id in a bracketed tag followed by the content.
	 */
	@Override
	public String toString() {
		return "[作业" + id + "]" + content;
	}
}
