/*
 * Holds a named comment template, built from two strings or from a JSON object whose content comes
 * from the "contant" key.
 */
package com.vellarex.app.obj;

import org.json.JSONObject;

/**
 * @Description: 评语模板
 */
public class TemplateObj {
	
	public String name;
	public String content;
	
	public TemplateObj() {
		
	}
	
	public TemplateObj(String name, String content) {
		this.name = name;
		this.content = content;
	}
	
	public TemplateObj(JSONObject jObj) {
		if(jObj != null) {
			name = jObj.optString("name");
			content = jObj.optString("contant");
		}
	}
}
