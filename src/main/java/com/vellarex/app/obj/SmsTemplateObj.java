/*
 * Holds one SMS template read from a JSON object with keys "id", "section_id", "subject_id",
 * "title" and "content"; a null object leaves every field at its default.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @Description: 短信模板
 */
public class SmsTemplateObj implements Serializable {

	private static final long serialVersionUID = 6137723439496984266L;
	
	public int id;
	public int sectionId;
	public int subjectId;
	public String title;
	public String subject;
	public String content;
	
	public SmsTemplateObj() {
		
	}
	
	public SmsTemplateObj(JSONObject jObj) {
		if(jObj != null) {
			id = jObj.optInt("id");
			sectionId = jObj.optInt("section_id");
			subjectId = jObj.optInt("subject_id");
			title = jObj.optString("title");
			content = jObj.optString("content");
		}
	}
}
