/*
 * Serializable answer record whose fields come from JSON keys of the same names. parse uses the
 * opt accessors, so missing keys give false, 0 or an empty string instead of throwing.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

import org.json.JSONObject;

public class AnswerObj implements Serializable {

	private static final long serialVersionUID = -4925178893146059695L;
	
	public boolean rightFlag;
	public int questionId;
	public int answerId;
	public String content;
	
	public AnswerObj(){
		
	}
	
	public AnswerObj(JSONObject obj){
		parse(obj);
	}
	
	/**
	 * A null object leaves every field as it was, so re-parsing an existing instance with null
	 * does not clear it.
	 */
	public void parse(JSONObject obj){
		if(obj != null){
			rightFlag = obj.optBoolean("rightFlag");
			questionId = obj.optInt("questionId");
			answerId = obj.optInt("answerId");
			content = obj.optString("content");
		}
	}
	
	@Override
	public String toString() {
		return "{questionId:" + questionId + "anwserId:" + answerId + ", content:" + content;
	}
}
