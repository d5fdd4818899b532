/*
 * Turns the "body" array of a search-type response into a list of BaseObj, one per element in
 * array order, through a lazily created shared instance. A missing or empty array yields null
 * rather than an empty list, so callers must check for null.
 */
package com.vellarex.app.utils.parser;

import com.vellarex.app.obj.BaseObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CNSearchTypeListParser extends AbsParser<List<BaseObj>> {

	private static CNSearchTypeListParser mInstance;
	
	private CNSearchTypeListParser() {
		// 私有构造
	}
	
	public static CNSearchTypeListParser getInstance() {
		if (mInstance == null) {
			mInstance = new CNSearchTypeListParser();
		}
		return mInstance;
	}
	
	@Override
	public List<BaseObj> parseData(final JSONObject response) {
		JSONArray itemsJAry = response.optJSONArray("body");
		if (itemsJAry == null || itemsJAry.length() <= 0) {
			return null;
		}
		int count = itemsJAry.length();
		List<BaseObj> list = new ArrayList<BaseObj>();
		for (int i = 0; i < count; i++) {
			BaseObj obj = new BaseObj(itemsJAry.optJSONObject(i));
			list.add(obj);
		}
		return list;
	}

}
