/*
 * Serializable per-recipient record of a homework send, filled from compact JSON keys.
 * mSendRessObj, receiver, toClassName, isSMS and unreadCount are not read from JSON and must be
 * set by callers.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

import org.json.JSONObject;

public class HomeworkResultObj implements Serializable {

	private static final long serialVersionUID = 6929905250983932126L;

	public static final int IS_SMS = 1;
	public static final int STATUS_UNREAD = 0;
	public static final int STATUS_READ = 1;

	public int toId;
	public int srId;
	public int sendId;
	public int toUser;
	public int toClass;
	public int toStatus;
	public int toDel;
	public String toReadTime;
	public HomeworkResultSendRessObj mSendRessObj;
	public String receiver;
	public String toClassName;

	public int isSMS;
	public int sendStyle;
	public int sendType;
	public int resId;
	public int unreadCount;

	public HomeworkResultObj() {

	}

	/**
	 * Keys are lowercase abbreviations, such as seid for sendId, sestyle for sendStyle and setype
	 * for sendType; absent keys give 0 or an empty string.
	 */
	public HomeworkResultObj(JSONObject jObj) {
		if (jObj != null) {
			toId = jObj.optInt("toid");
			toUser = jObj.optInt("touser");
			toClass = jObj.optInt("toclass");
			toDel = jObj.optInt("todel");
			toStatus = jObj.optInt("tostatus");
			sendId = jObj.optInt("seid");
			sendStyle = jObj.optInt("sestyle");
			sendType = jObj.optInt("setype");
			resId = jObj.optInt("resid");
			srId = jObj.optInt("srid");
			toReadTime = jObj.optString("toreadtime");
		}
	}

}
