/*
 * Describes a synchronized teaching or tutoring entry, read from JSON, identified by textbook and
 * chapter codes and flagged as a leaf or not.
 */
package com.vellarex.app.obj;

import org.json.JSONObject;

/**
 * @Description: 同步教学或辅导
 */
public class SysTutorObj {
	
	public static final int TYPE_SYS_TUTOR = 1; // 同步教学
	public static final int TYPE_TUTOR = 2; // 同步辅导
	
	public int typeCode = TYPE_SYS_TUTOR; // 类型code
	public String schoolbookCode; // 教材code
	public String chapterCode; // 章节code
	public String name; // 名称
	public boolean isLeaf = true;
	
	public SysTutorObj() {
		
	}
	
	public SysTutorObj(JSONObject jObj) {
		if(jObj != null) {
			typeCode = jObj.optInt("type_code");
			schoolbookCode = jObj.optString("schoolbook_code");
			name = jObj.optString("name");
			
			// "chapter_code" wins when both keys exist; with neither, chapterCode stays null.
			if(jObj.has("chapter_code")) { // 章节code
				chapterCode = jObj.optString("chapter_code");
			
			} else if(jObj.has("code")) {
				chapterCode = jObj.optString("code");
			}
			
			// Without "is_leaf" the field keeps its default true.
			if(jObj.has("is_leaf")) {
				isLeaf = jObj.optBoolean("is_leaf");
			}
		}
	}
	
	/**
	 * Any typeCode other than 1, including 0 from a missing "type_code", gives the tutoring label.
	 */
	public String getTypeStr() {
		return typeCode == 1 ? "同步教学" : "同步辅导";
	}

}
