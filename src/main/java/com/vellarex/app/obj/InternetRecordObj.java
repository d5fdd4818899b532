/*
 * Serializable internet-access record parsed from JSON, with id, sender and receiver uids, access
 * point, time, type and content.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

import org.json.JSONObject;

public class InternetRecordObj implements Serializable {

	private static final long serialVersionUID = 3899818577159181466L;

	// 上网时间
	public String datetime;
	// 内容(信息)名称
	public String content;
	// 游戏或信息类型
	public String type;
	// 是否上网
	public boolean commend;
	// uid
	public int uid;
	// id
	public int id;
	// 上网点
	public int pointId;
	// 接收人ID
	public int toUid;
	
	public InternetRecordObj(){
		
	}
	
	/**
	 * commend comes from optBoolean, which gives false when the key is absent; the ints default to
	 * 0 and the strings to empty. A null jObj leaves the strings null.
	 */
	public InternetRecordObj(JSONObject jObj){
		if(jObj != null ){
			this.commend = jObj.optBoolean("commend");
			this.id = jObj.optInt("id");
			this.uid = jObj.optInt("uid");
			this.toUid = jObj.optInt("to_uid");
			this.pointId = jObj.optInt("point_id");
			this.datetime = jObj.optString("datetime");
			this.type = jObj.optString("type");
			this.content = jObj.optString("content");
		}
	}

	@Override
	public String toString() {
		return "id:"+id+", content:"+content;
	}
}
