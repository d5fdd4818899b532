/*
 * Serializable class notice with title, content, sender and dates, plus 0/1 flags for pinning, SMS
 * and message sending, filled from snake_case JSON keys.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

import org.json.JSONObject;

public class NoticeObj implements Serializable {

	private static final long serialVersionUID = 7178247252487986683L;

	public long id;
	// 标题
	public String title;
	// 内容
	public String content;
	// 是否置顶： 0：否；1：是
	public int top = 0;
	// 是否发送SMS： 0：否；1：是
	public int sms = 0;
	// 是否发送消息： 0：否；1：是
	public int messages = 0;
	// class_id
	public int classId;
	// 发送人
	public long uid;
	public String username;

	public String createDate;
	public String lastUpdateDate;

	public NoticeObj() {
	}

	/**
	 * Flags are copied as given, not limited to 0 or 1; a missing key yields 0, matching the field
	 * defaults, and a null JSON object keeps all defaults.
	 */
	public NoticeObj(JSONObject jObj) {
		if (jObj != null) {
			this.id = jObj.optLong("id");
			this.title = jObj.optString("title");
			this.content = jObj.optString("content");
			this.top = jObj.optInt("top");
			this.sms = jObj.optInt("sms");
			this.messages = jObj.optInt("messages");
			this.classId = jObj.optInt("class_id");
			this.uid = jObj.optLong("uid");
			this.username = jObj.optString("username");
			this.createDate = jObj.optString("create_date");
			this.lastUpdateDate = jObj.optString("last_update_date");
		}
	}
	
	@Override
	public String toString() {
		return "{" + "content:" + title + ", content:" + content + "}";
	}
}
