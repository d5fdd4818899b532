/*
 * Represents one post in a class space. The JSON constructor copies the stored fields from
 * snake-case keys, and a second group of fields is left for display data. The display fields, the
 * send-to record and the photo list are not filled by the constructor. Photos are added afterwards
 * through addSpacePhoto, and getPhotoCount reports how many were added.
 */
package com.vellarex.app.obj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 班级空间笔记
 */
public class SpaceNoteObj {

	public int id;
	public int uid;
	public int toUid;
	public int contentType;
	public String content;
	public String createTime;
	public String source;
	public int replyCount; // 评论数
	public int replyOther; // 未回复消息数
	public int referPostId;
	public int referCount;
	public int postType;
	public int fromPostId;
	public int parentId;
	public int role;
	public int opt;
	public int refId;
	/**
	 * Comes from "photo_flag" and is independent of mSpacePhotoList, so it can be true while the
	 * list is still empty.
	 */
	public boolean photoFlag; // 是否含有图片 true | false
	public boolean videoFlag;
	public boolean audioFlag;
	public boolean voteFlag;
	public boolean asTop; // 显示上月冠军 true
	public int shareId;
	
	// 其他（用于显示）
	
	public SpaceNoteSendToObj mNoteSendToObj = null; // 空间消息 - 发送至
	public List<SpacePhotoObj> mSpacePhotoList = new ArrayList<SpacePhotoObj>(); // 图片集合
	
	public String portrait;
	public String toUserName;
	public String userName;
	public String friendlyTime;
	public String formatContent;
	public int toUserId;
	public int goodCount;
	public int collectId;
	
	public SpaceNoteObj() {
		
	}
	
	/**
	 * Absent keys give 0 for ints, false for booleans and "" for strings; a null object leaves
	 * every field at its default.
	 */
	public SpaceNoteObj(JSONObject jObj) {
		if(jObj != null) {
			id = jObj.optInt("id");
			uid = jObj.optInt("uid");
			toUid = jObj.optInt("to_uid");
			content = jObj.optString("content");
			contentType = jObj.optInt("content_type");
			createTime = jObj.optString("create_time");
			source = jObj.optString("source");
			replyCount = jObj.optInt("reply_count");
			replyOther = jObj.optInt("reply_other");
			referPostId = jObj.optInt("refer_post_id");
			referCount = jObj.optInt("refer_count");
			postType = jObj.optInt("post_type");
			fromPostId = jObj.optInt("from_post_id");
			parentId = jObj.optInt("parent_id");
			role = jObj.optInt("role");
			opt = jObj.optInt("opt");
			refId = jObj.optInt("ref_id");
			photoFlag = jObj.optBoolean("photo_flag");
			videoFlag = jObj.optBoolean("video_flag");
			audioFlag = jObj.optBoolean("audio_flag");
			voteFlag = jObj.optBoolean("vote_flag");
			asTop = jObj.optBoolean("astop");
			shareId = jObj.optInt("share_id");
		}
	}
	
	/**
	 * Counts only photos added through addSpacePhoto, since the constructor never fills the list.
	 */
	public int getPhotoCount() {
		return mSpacePhotoList.size();
	}
	
	public void addSpacePhoto(SpacePhotoObj photoObj) {
		mSpacePhotoList.add(photoObj);
	}
}
