/*
 * Serializable user summary whose role, uid, name and portraits fields come from JSON keys of the
 * same names.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseUserObj implements Serializable {
	
	private static final long serialVersionUID = 2989136526470129256L;
	
	public int role;
	public int uid;
	public String name;
	public String portraits;
	
	//非json格式属性
	public String group;
	public String spells;
	
	public BaseUserObj(){
		
	}
	
	/**
	 * A null object leaves the ints at 0 and the strings null; with an object, absent keys give 0
	 * or an empty string. group and spells are not touched here.
	 */
	public BaseUserObj (JSONObject obj){
		if(obj != null){
			role = obj.optInt("role");
			uid = obj.optInt("uid");
			name = obj.optString("name");
			portraits = obj.optString("portraits");
		}
	}
	
	@Override
	public String toString() {
		return "role:" + role + ", uid:" + uid 
				+ ", name:" + name + ", portraits:" + portraits;
	}
}
