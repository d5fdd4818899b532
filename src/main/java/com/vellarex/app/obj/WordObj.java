/*
 * Serializable record of one word entry built from a JSON object. Each key is read with opt*, so a
 * missing key gives 0 or an empty string, and a null object leaves every field unset. The keys
 * ordernum and word_str map to orderNum and word.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

import org.json.JSONObject;

public class WordObj implements Serializable{

	private static final long serialVersionUID = -6981067293858893850L;
	
	public int id;
	public int orderNum;
	public String word;
	public String chinese;
	public String soundUrl;
	public String imgUrl;
	public String createDate;
	
	public WordObj() {
	}
	
	public WordObj(JSONObject jObj) {
		if(jObj != null) {
			id = jObj.optInt("id");
			orderNum = jObj.optInt("ordernum");
			word = jObj.optString("word_str");
			chinese = jObj.optString("chinese");
			soundUrl = jObj.optString("sound_url");
			imgUrl = jObj.optString("img_url");
			createDate = jObj.optString("create_date");
		}
	}
	
	@Override
	public String toString() {
		return "{id:" + id + ", word:" + word + ", chinese:" + chinese + ", soundUrl:" + soundUrl + ", imgUrl:" + imgUrl + "}";
	}
}
