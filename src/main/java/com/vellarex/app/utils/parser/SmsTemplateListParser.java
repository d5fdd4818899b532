/*
 * Builds a list of SmsTemplateObj from the "sms_templetes" array. Each template's subject name is
 * filled in by looking up its subjectId in the "subjects" array of the same response. A missing or
 * empty template array gives null.
 */
package com.vellarex.app.utils.parser;

import com.vellarex.app.obj.SmsTemplateObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class SmsTemplateListParser extends AbsParser<List<SmsTemplateObj>> {
	
	private static SmsTemplateListParser mInstance;
	
	private SmsTemplateListParser() {
		// 私有构造
	}
	
	public static SmsTemplateListParser getInstance() {
		if (mInstance == null) {
			mInstance = new SmsTemplateListParser();
		}
		return mInstance;
	}
	
	@Override
	public List<SmsTemplateObj> parseData(final JSONObject response) {
        JSONArray itemJAry = response.optJSONArray("sms_templetes");
        if (itemJAry == null || itemJAry.length() <= 0) {
            return null;
        }
        int len = itemJAry.length();
        List<SmsTemplateObj> list = new ArrayList<SmsTemplateObj>();
        
        Map<Integer, String> subjectMap = praseSubjects(response.optJSONArray("subjects"));
        
        for (int i = 0; i < len; ++i) {
        	SmsTemplateObj template = new SmsTemplateObj(itemJAry.optJSONObject(i));
        	// With no "subjects" array the map is null and subject keeps whatever the constructor
        	// set. When the array is present, an id that is not in it sets subject to null.
        	if (subjectMap != null) {
        		template.subject = subjectMap.get(template.subjectId);
        	}
            list.add(template);
        }
        return list;
	}
	
	/**
	 * Maps subject_id to subject_name; a repeated id keeps the last name, and an empty array gives
	 * an empty map rather than null.
	 */
	private Map<Integer, String> praseSubjects(JSONArray subjectJAry) {
		if (subjectJAry == null) {
			return null;
		}
		int count = subjectJAry.length();
		Map<Integer, String> subjectMap = new HashMap<Integer, String>();
		for (int i = 0; i < count; ++i) {
			JSONObject subjectJObj = subjectJAry.optJSONObject(i);
			subjectMap.put(subjectJObj.optInt("subject_id"), subjectJObj.optString("subject_name"));
		}
		return subjectMap;
	}
	
}
