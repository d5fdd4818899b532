/*
 * One inbox or outbox message built from an org.json object; the caller passes in which box it
 * belongs to instead of reading it from JSON. Missing keys fall back to opt defaults. client_type
 * falls back to 1, the same as its field initializer, so the default holds whether jObj is null or
 * only lacks the key.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 消息/短信：收件箱与发件箱的一条记录
 */
public class MsgObj implements Serializable {

	private static final long serialVersionUID = 5120393358170431806L;

	// 是否为收件箱中的消息
	public boolean isReceive;
	public int msgId;
	// 1：消息 2：短信
	public int clientType = 1;
	// 1：已读 2：未读
	public int status;
	public long fromUid;
	public String fromNickname;
	public long toUid;
	public String toNickname;
	public String content;
	public String sendTime;

	public MsgObj() {
	}

	public MsgObj(boolean isReceive, JSONObject jObj) {
		this.isReceive = isReceive;
		if (jObj != null) {
			msgId = jObj.optInt("id");
			clientType = jObj.optInt("client_type", 1);
			status = jObj.optInt("status");
			fromUid = jObj.optLong("from_uid");
			fromNickname = jObj.optString("from_nickname");
			toUid = jObj.optLong("to_uid");
			toNickname = jObj.optString("to_nickname");
			content = jObj.optString("content");
			sendTime = jObj.optString("send_time");
		}
	}
}
