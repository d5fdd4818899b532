/*
 * Converts the "body" array of a message-template response into a list of TemplateSetObj, one per
 * element in array order, through a lazily created shared instance. A missing or empty array gives
 * null, so callers must handle null as well as a non-empty list.
 */
package com.vellarex.app.utils.parser;

import com.vellarex.app.obj.TemplateSetObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MsgTemplateListParser extends AbsParser<List<TemplateSetObj>> {
	
	private static MsgTemplateListParser mInstance;
	
	private MsgTemplateListParser() {
		// 私有构造
	}
	
	public static MsgTemplateListParser getInstance() {
		if (mInstance == null) {
			mInstance = new MsgTemplateListParser();
		}
		return mInstance;
	}
	
	@Override
	public List<TemplateSetObj> parseData(final JSONObject response) {
        JSONArray itemJAry = response.optJSONArray("body");
        if (itemJAry == null || itemJAry.length() <= 0) {
            return null;
        }
        int len = itemJAry.length();
        List<TemplateSetObj> list = new ArrayList<TemplateSetObj>();
        for (int i = 0; i < len; ++i) {
        	TemplateSetObj templates = new TemplateSetObj(itemJAry.optJSONObject(i));
            list.add(templates);
        }
        return list;
	}

}
