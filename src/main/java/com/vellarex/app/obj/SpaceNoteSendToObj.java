/*
 * Records one delivery entry for a class-space note, holding note, sender, recipient and class ids
 * read from a JSON object. isRead and good are kept as ints, so an absent key reads as 0.
 */
package com.vellarex.app.obj;

import org.json.JSONObject;

/**
 * @Description: 班级空间笔记消息 - 发送至
 */
public class SpaceNoteSendToObj {

	public int id;
	public int noteId;
	public int fromUid;
	public int toUid;
	public int isRead;
	public int toClass;
	public int good;
	public String createTime;
	
	public SpaceNoteSendToObj() {
		
	}
	
	public SpaceNoteSendToObj(JSONObject jObj) {
		if(jObj != null) {
			id = jObj.optInt("id");
			noteId = jObj.optInt("note_id");
			fromUid = jObj.optInt("from_uid");
			toUid = jObj.optInt("to_uid");
			toClass = jObj.optInt("to_class");
			isRead = jObj.optInt("is_read");
			good = jObj.optInt("good");
			createTime = jObj.optString("create_time");
		}
	}
}
