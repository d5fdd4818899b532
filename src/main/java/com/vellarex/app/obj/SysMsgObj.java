/*
 * A system message read from an org.json object. The constructor never sets content, so content
 * stays null until assigned. A null object leaves every field at its default, and missing keys
 * read as 0 or an empty string.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * 系统消息；content 在详情接口中取得
 */
public class SysMsgObj implements Serializable {

	private static final long serialVersionUID = -3305546817916283141L;

	public int id;
	public String title;
	public String date;
	// 是否置顶： 0：否；1：是
	public int top;
	// 外链地址，为空时显示详情
	public String address;
	public String content;

	public SysMsgObj(JSONObject jObj) {
		if (jObj != null) {
			id = jObj.optInt("id");
			title = jObj.optString("title");
			date = jObj.optString("date");
			top = jObj.optInt("top");
			address = jObj.optString("address");
		}
	}
}
