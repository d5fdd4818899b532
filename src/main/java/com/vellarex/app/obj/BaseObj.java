/*
 * Serializable id-and-name pair, built directly or from a JSON object with "id" and "name" keys. A
 * null object leaves id 0 and name null.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

import org.json.JSONObject;

public class BaseObj implements Serializable {

	private static final long serialVersionUID = 1850089247440554454L;
	
	public int id;
	public String name;
	
	public BaseObj(){
		
	}
	
	public BaseObj(JSONObject obj){
		if(obj != null){
			id = obj.optInt("id");
			name = obj.optString("name");
		}
	}
	
	public BaseObj(int id, String name){
		this.id = id;
		this.name = name;
	}

	@Override
	public String toString() {
		return "{id:" + id + ", name:" + name + "}";
	}
}
