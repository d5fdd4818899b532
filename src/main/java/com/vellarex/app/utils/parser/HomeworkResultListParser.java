/*
 * Parses a paged homework response into HomeworkResultObj entries, in a mode the caller chooses:
 * items the user sent or items the user received. Both modes read "page"."items" and return null
 * when the response, page or items are missing or empty. Sent items are built from the item itself
 * plus values from arrays aligned by position. Received items are joined by id to resource and
 * sender maps built by the two private helpers. Both modes drop entries whose type name equals the
 * fixed label, so the result can be an empty list.
 */
package com.vellarex.app.utils.parser;

import android.annotation.SuppressLint;

import com.vellarex.app.obj.BaseUserObj;
import com.vellarex.app.obj.HomeworkResultObj;
import com.vellarex.app.obj.HomeworkResultSendRessObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 作业解析类
 * 
 */
public class HomeworkResultListParser extends AbsParser<List<HomeworkResultObj>> {
	
	private static HomeworkResultListParser mInstance;
	
	private HomeworkResultListParser() {
		// 私有构造
	}
	
	public static HomeworkResultListParser getInstance() {
		if (mInstance == null) {
			mInstance = new HomeworkResultListParser();
		}
		return mInstance;
	}
	
	/**
	 * The one-argument form always parses in received mode.
	 */
	@Override
	public List<HomeworkResultObj> parseData(final JSONObject response) {
		// 默认我收到的
		return parseData(false, response);
	}
	
	/**
	 * 数据解析
	 * @param isMySend true 我发出的
	 * @param response
	 * @return
	 */
	public List<HomeworkResultObj> parseData(boolean isMySend, final JSONObject response) {
		if (response == null) {
			return null;
		}
		
		JSONObject pageJObj = response.optJSONObject("page");
		if (pageJObj == null) {
			return null;
		}
		JSONArray itemsJAry = pageJObj.optJSONArray("items");
		if (itemsJAry == null || itemsJAry.length() <= 0) {
			return null;
		}
		int count = itemsJAry.length();
		
		List<HomeworkResultObj> list = new ArrayList<HomeworkResultObj>();
		if (isMySend) { // 我发出的
			JSONArray uclistJAry = response.optJSONArray("uclist");
			JSONArray cnlistJAry = response.optJSONArray("cnlist");
			JSONArray semmessagelistJAry = response.optJSONArray("semmessagelist");
			
			// uclist, cnlist and semmessagelist run parallel to items, so element i of each
			// belongs to item i. Because i counts items rather than kept entries, skipping an
			// entry does not shift that alignment.
			for (int i = 0; i < count; ++i) {
				JSONObject itemJObj = itemsJAry.optJSONObject(i);
				HomeworkResultObj resultObj = new HomeworkResultObj();
				resultObj.mSendRessObj = new HomeworkResultSendRessObj(itemJObj);
				
				// 跳过动漫练习
				if ("动漫练习".equals(resultObj.mSendRessObj.typeName)) {
					continue;
				}
				
				if (uclistJAry != null && i <= uclistJAry.length()) {
					resultObj.unreadCount = uclistJAry.optInt(i);
				}
				if (cnlistJAry != null && i <= cnlistJAry.length()) {
					resultObj.toClassName = cnlistJAry.optString(i);
				}
				if (semmessagelistJAry != null && i <= semmessagelistJAry.length()) {
					resultObj.isSMS = semmessagelistJAry.optInt(i);
				}
				
				list.add(resultObj);
			}
		} else { // 我收到的
			Map<Integer, HomeworkResultSendRessObj> ressMap = parseSendRessMap(response.optJSONArray("sendress"));
			Map<Integer, BaseUserObj> userMap = parseSenderMap(response.optJSONArray("users"));
			
			for (int i = 0; i < count; ++i) {
				HomeworkResultObj resultObj = new HomeworkResultObj(itemsJAry.optJSONObject(i));
				// A received item is kept only if its resId matches a sendress entry. The sender
				// is then attached through that entry's sendUid and is null when no user has that
				// uid.
				resultObj.mSendRessObj = ressMap.get(resultObj.resId);
				if (resultObj.mSendRessObj != null) {
					resultObj.mSendRessObj.mSender = userMap.get(resultObj.mSendRessObj.sendUid);
					
					// 跳过动漫练习
					if ("动漫练习".equals(resultObj.mSendRessObj.typeName)) {
						continue;
					}
					
					list.add(resultObj);
				}
			}
		}
		
		return list;
	}
	
	/**
	 * 解析发送信息
	 * @param sendressJAry
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, HomeworkResultSendRessObj> parseSendRessMap(JSONArray sendressJAry) {
		// Always returns a map, empty when the array is missing or empty, so the caller can call
		// get without a null check; a repeated resId keeps the later entry.
		Map<Integer, HomeworkResultSendRessObj> ressMap = new HashMap<Integer, HomeworkResultSendRessObj>();
		if (sendressJAry == null || sendressJAry.length() <= 0) {
			return ressMap;
		}
		
		int count = sendressJAry.length();
		for (int i = 0; i < count; ++i) {
			HomeworkResultSendRessObj ressObj = new HomeworkResultSendRessObj(sendressJAry.optJSONObject(i));
			ressMap.put(ressObj.resId, ressObj);
		}
		return ressMap;
	}
	
	/**
	 * 解析用户信息
	 * @param senderJAry
	 */
	@SuppressLint("UseSparseArrays")
	private Map<Integer, BaseUserObj> parseSenderMap(JSONArray senderJAry) {
		// Keyed by uid; like the resource map it is never null, and a repeated uid keeps the later
		// user.
		Map<Integer, BaseUserObj> senderMap = new HashMap<Integer, BaseUserObj>();
		if (senderJAry == null || senderJAry.length() <= 0) {
			return senderMap;
		}
		
		int count = senderJAry.length();
		for (int i = 0; i < count; ++i) {
			BaseUserObj senderObj = new BaseUserObj(senderJAry.optJSONObject(i));
			senderMap.put(senderObj.uid, senderObj);
		}
		return senderMap;
	}

}
