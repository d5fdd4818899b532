/*
 * Plain record filled from a JSON object whose snake_case keys match the field names one for one.
 */
package com.vellarex.app.obj;

import org.json.JSONObject;

public class CNChengYuObj {
	public int id;
	public int zishu;
	public String chengyu;
	public String bushou;
	public String shouzi;
	public String pinyin_jiansuo;
	public String shiyi;
	public String sound_url;
	public String ciba_url;
	
	public CNChengYuObj(){
		
	}
	
	/**
	 * A null object leaves the ints at 0 and the strings null; with an object, absent keys give 0
	 * or empty strings.
	 */
	public CNChengYuObj(JSONObject obj){
		if(obj != null){
			id = obj.optInt("id");
			zishu = obj.optInt("zishu");
			chengyu = obj.optString("chengyu");
			bushou = obj.optString("bushou");
			shouzi = obj.optString("shouzi");
			pinyin_jiansuo = obj.optString("pinyin_jiansuo");
			shiyi = obj.optString("shiyi");
			sound_url = obj.optString("sound_url");
			ciba_url = obj.optString("ciba_url");
		}
	}
}
