/*
 * Example sentence with its sound URL and its English and Chinese text, read from the keys
 * soundurl, english_sentence and chinese_sentence.
 */
package com.vellarex.app.obj;

import org.json.JSONObject;

public class ENWordSentenceObj {
	public int id;
	public String soundUrl;
	public String englishSentence;
	public String chineseSentence;
	
	public ENWordSentenceObj(){
		
	}
	
	public ENWordSentenceObj(JSONObject obj){
		if(obj != null){
			id = obj.optInt("id");
			soundUrl = obj.optString("soundurl");
			englishSentence = obj.optString("english_sentence");
			chineseSentence = obj.optString("chinese_sentence");
		}
	}
}
