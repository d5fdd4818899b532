/*
 * Index page model with two BaseObj lists, filled from the "knowledge" and "appendix" JSON arrays
 * by one shared helper whose flag picks the target list.
 */
package com.vellarex.app.obj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class CNIndexObj {
	public List<BaseObj> mKnowledgeList = new ArrayList<BaseObj>();
	public List<BaseObj> mAppendixList = new ArrayList<BaseObj>();
	
	public CNIndexObj(){
		
	}
	
	public CNIndexObj(JSONObject obj){
		if(obj != null){
			JSONArray knowledgeJAry = obj.optJSONArray("knowledge");
			parseBaseObjList(true, knowledgeJAry);
			
			JSONArray appendixJAry = obj.optJSONArray("appendix");
			parseBaseObjList(false, appendixJAry);
		}
	}
	
	/**
	 * A null or empty array adds nothing. A non-object entry still adds a BaseObj with id 0 and
	 * null name, so each list grows by exactly its array's length.
	 */
	private void parseBaseObjList(boolean isKnowledge, JSONArray ary){
		if(ary!=null && ary.length() > 0){
			int len = ary.length();
			for(int i=0; i<len; i++){
				JSONObject itemJObj = ary.optJSONObject(i);
				BaseObj baseObj = new BaseObj(itemJObj);
				
				if(isKnowledge){
					mKnowledgeList.add(baseObj);
				}else{
					mAppendixList.add(baseObj);
				}
			}
		}
	}
}
