/*
 * Builds a flat contacts list that mixes String section headers with BaseUserObj entries, from the
 * "body" array of a response. The caller sets the class through getInstance, and the shared
 * instance keeps it for the next parse. For a teacher user, people are grouped under each of the
 * teacher's classes; for any other user, all people go under one class header.
 */
package com.vellarex.app.utils.parser;

import com.vellarex.app.KTApp;
import com.vellarex.app.obj.BaseUserObj;
import com.vellarex.app.obj.ClassObj;
import com.vellarex.app.obj.TeacherObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ContactsListParser extends AbsParser<List<Object>> {

	private static ContactsListParser mInstance;
	
	private ClassObj mClass;
	
	private ContactsListParser() {
		// 私有构造
	}
	
	/**
	 * Each call overwrites mClass on the single shared instance, so parseData uses the class
	 * passed to the most recent getInstance call.
	 */
	public static ContactsListParser getInstance(ClassObj classObj) {
		if (mInstance == null) {
			mInstance = new ContactsListParser();
		}
		mInstance.mClass = classObj;
		return mInstance;
	}
	
	@Override
	public List<Object> parseData(final JSONObject response) {
		JSONArray itemsJAry = response.optJSONArray("body");
		
		List<Object> userList = new ArrayList<Object>();
		
		int count = 0;
		if (itemsJAry != null) {
			count = itemsJAry.length();
		}
		
		// A missing or empty body skips both branches and returns an empty list, not null.
		if (count > 0) {
			if (KTApp.mUser instanceof TeacherObj) {
				TeacherObj teacherObj = (TeacherObj) KTApp.mUser;
				List<ClassObj> classList = teacherObj.getClasses();
				
				Map<Integer, List<BaseUserObj>> classUserMap = new HashMap<Integer, List<BaseUserObj>>();
				// Example: users with class_id 5, 5 and 9, and teacher classes [5, 7], give "A
				// (2)", user, user, "B (0)". The class 9 user is left out because only the
				// teacher's classes are walked.
				for (int i = 0; i < count; ++i) {
					JSONObject userJObj = itemsJAry.optJSONObject(i);
					int classId = userJObj.optInt("class_id");
					
					BaseUserObj baseUserObj = new BaseUserObj(userJObj);
					
					List<BaseUserObj> classUserList = classUserMap.get(classId);
					if (classUserList == null) {
						classUserList = new ArrayList<BaseUserObj>();
					}
					classUserList.add(baseUserObj);
					classUserMap.put(classId, classUserList);
				}
				
				
				for (ClassObj classObj : classList) {
					List<BaseUserObj> classUserList = classUserMap.get(classObj.classId);
					if (classUserList != null) {
						userList.add(String.format("%s (%s)", classObj.className, classUserList.size()));
						userList.addAll(classUserList);
					} else {
						userList.add(String.format("%s (0)", classObj.className));
					}
				}
				
			} else {
				if (mClass != null) {
					userList.add(String.format("%s (%s)", mClass.className, count));
				}
				BaseUserObj baseUserObj;
				for (int i = 0; i < count; ++i) {
					baseUserObj = new BaseUserObj(itemsJAry.optJSONObject(i));
					userList.add(baseUserObj);
				}
			}
		}
		
		return userList;
	}
}
