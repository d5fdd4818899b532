/*
 * Serializable character detail read from JSON. The keys pinyin, pinyin_sound, shiyi and english
 * fill the camel-case fields pinYin, pinYinSound, shiYi and english.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

import org.json.JSONObject;

public class CNHanZiDetailObj implements Serializable{

	private static final long serialVersionUID = -6960505035023821170L;
	
	public int id;
	public String pinYin;
	public String pinYinSound;
	public String shiYi;
	public String english;
	
	public CNHanZiDetailObj(){
		
	}
	
	public CNHanZiDetailObj(JSONObject obj){
		if(obj != null){
			id = obj.optInt("id");
			pinYin = obj.optString("pinyin");
			pinYinSound = obj.optString("pinyin_sound");
			shiYi = obj.optString("shiyi");
			english = obj.optString("english");
		}
	}
}
