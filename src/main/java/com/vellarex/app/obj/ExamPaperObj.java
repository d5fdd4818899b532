/*
 * Serializable summary of an exam paper read from JSON; id and presetTime are read as longs, and
 * the other numbers as ints.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

import org.json.JSONObject;

public class ExamPaperObj implements Serializable {
	private static final long serialVersionUID = 6479947146638866307L;

	public String schoolbookName;
	public String chapterName;
	public String title;
	public long id;
	public int questionCount;
	public int mark;
	public long presetTime;
	
	public ExamPaperObj(){
		
	}
	
	/**
	 * A null object leaves the numbers at 0 and the strings null; with an object, absent keys give
	 * 0 or an empty string.
	 */
	public ExamPaperObj(JSONObject obj){
		if(obj != null){
			schoolbookName = obj.optString("schoolbookName");
			chapterName = obj.optString("chapterName");
			title = obj.optString("title");
			id = obj.optLong("id");
			questionCount = obj.optInt("questionCount");
			mark = obj.optInt("mark");
			presetTime = obj.optLong("presetTime");
		}
	}
	
	/**
	 * Puts the id in brackets after a fixed label and before the title, so id 7 gives "【7】"
	 * followed by the title.
	 */
	@Override
	public String toString() {
		return "试卷： 【" + id + "】" + title;
	}
}
