/*
 * Holds one class-space image record parsed from a JSON object, including thumbnail and
 * original-image addresses; SpaceNoteObj keeps such objects in its photo list. Missing keys give 0
 * or "", and a null object leaves the defaults.
 */
package com.vellarex.app.obj;

import org.json.JSONObject;

/**
 * @Description: 班级空间图片对象
 */
public class SpacePhotoObj {
	
	public int id;
	public int uid;
	public int refId;
	public int size;
	public String thumbnail; // 缩略图
	public String orgImg; // 原图
	public String createTime;
	public String title;
	public String address;
	
	public SpacePhotoObj() {
		
	}
	
	public SpacePhotoObj(JSONObject jObj) {
		if(jObj != null) {
			
			id = jObj.optInt("id");
			uid = jObj.optInt("uid");
			refId = jObj.optInt("ref_id");
			size = jObj.optInt("size");
			thumbnail = jObj.optString("thumbnail");
			orgImg = jObj.optString("org_img");
			createTime = jObj.optString("create_time");
			title = jObj.optString("title");
			address = jObj.optString("address");
		}
	}

}
