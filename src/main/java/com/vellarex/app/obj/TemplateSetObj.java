/*
 * Groups comment templates under a title, parsing each element of the JSON "templets" array into a
 * TemplateObj keyed by its array position.
 */
package com.vellarex.app.obj;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 评语模板集合
 */
public class TemplateSetObj {
	
	public String title;
	public SparseArray<TemplateObj> mTemplates = new SparseArray<TemplateObj>();
	
	public TemplateSetObj() {
		
	}
	
	public TemplateSetObj(JSONObject jObj) {
		if(jObj != null) {
			JSONArray templatesJAry = jObj.optJSONArray("templets");
			// A missing array yields a count of 0, leaving the set empty while the title is still
			// read.
			int count = templatesJAry != null ? templatesJAry.length() : 0;
			
			this.title = jObj.optString("title");
			
			for(int i=0; i<count; i++) {
				TemplateObj template = new TemplateObj(templatesJAry.optJSONObject(i));
				mTemplates.put(i, template);
			}
		}
		
	}

}
