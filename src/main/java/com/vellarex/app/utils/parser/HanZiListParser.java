/*
 * Turns character-lookup responses into lists of CNHanZiObj through a lazily created shared
 * instance, with one entry point for each of two response shapes.
 */
package com.vellarex.app.utils.parser;

import com.vellarex.app.obj.CNHanZiObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 汉字查询解析类
 * 
 */
public class HanZiListParser extends AbsParser<List<CNHanZiObj>> {
	
	private static HanZiListParser mInstance;
	
	private HanZiListParser() {
		// 私有构造
	}
	
	public static HanZiListParser getInstance() {
		if (mInstance == null) {
			mInstance = new HanZiListParser();
		}
		return mInstance;
	}
	
	@Override
	public List<CNHanZiObj> parseData(final JSONObject response) {
        // Reads the "items" array; a missing or empty array gives null, otherwise one CNHanZiObj
        // per element, in order.
        JSONArray itemsJAry = response.optJSONArray("items");
        if (itemsJAry == null || itemsJAry.length() <= 0) {
            return null;
        }
        int count = itemsJAry.length();
        List<CNHanZiObj> list = new ArrayList<CNHanZiObj>();
        for (int i = 0; i < count; ++i) {
            CNHanZiObj hanZiObj = new CNHanZiObj(itemsJAry.optJSONObject(i));
            list.add(hanZiObj);
        }
        return list;
	}
	
	/**
	 * Handles responses that carry a single "zidian" object and always returns a list of exactly
	 * one element.
	 */
	public List<CNHanZiObj> parseHanziData(final JSONObject response) {
		List<CNHanZiObj> hanZiList = new ArrayList<CNHanZiObj>();
		CNHanZiObj hanZiObj = new CNHanZiObj(response.optJSONObject("zidian"));
		hanZiList.add(hanZiObj);
		return hanZiList;
	}

}
