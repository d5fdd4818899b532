/*
 * Holds one reply to a class-space post, copying six string fields from snake-case keys such as
 * "user_name" and "friendly_time". thumbnail and orgImg are not read from the JSON and stay null
 * unless set directly.
 */
package com.vellarex.app.obj;

import org.json.JSONObject;

/**
 * @Description: 班级空间笔记回复
 */
public class SpaceNoteReplyObj {
	
	public String userName; // 用户姓名
	public String portrait; // 头像code
	public String thumbnail; // 缩略图
	public String orgImg; // 原图
	public String toUserId; // 回复谁id
	public String toUserName; // 回复谁
	public String formatContent; // 内容
	public String friendlyTime; // 发送时间
	
	public SpaceNoteReplyObj () {
		
	}
	
	public SpaceNoteReplyObj (JSONObject jObj) {
		if(jObj != null) {
			userName = jObj.optString("user_name");
			portrait = jObj.optString("portrait");
			toUserId = jObj.optString("to_user_id"); // 回复某人id
			toUserName = jObj.optString("to_user_name");
			formatContent = jObj.optString("format_content");
			friendlyTime = jObj.optString("friendly_time");
		}
	}
}
