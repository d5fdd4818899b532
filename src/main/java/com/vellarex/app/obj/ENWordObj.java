/*
 * English word entry read from JSON. Its sentence and relative-word lists stay null until the add
 * methods first receive a non-null item. The count getters treat a null list as 0. getWordsStr
 * joins each relative's description, with a newline after each one. The constructor also parses
 * the embedded jsonstr text to find the US and UK phonograms.
 */
package com.vellarex.app.obj;

import com.vellarex.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ENWordObj {
	public int id;
	public String wordStr;
	public String soundUrl;
	public String acceptation;
	public String phonogram;
	public String imgUrl;
	/**
	 * Raw JSON text kept as received; parsePhonogram reads it after replacing escaped quotes with
	 * plain ones.
	 */
	public String jsonStr;
	public String phonogramUS;
	public String phonogramUK;
	public List<ENWordSentenceObj> mSentenceList;
	public List<ENWordRelativeObj> mWordList;
	
	public List<String> mWordFromList;
	
	public ENWordObj(){
		
	}
	
	public ENWordObj(JSONObject obj){
		if(obj != null){
			id = obj.optInt("id");
			wordStr = obj.optString("wordstr");
			soundUrl = obj.optString("soundurl");
			acceptation = obj.optString("acceptation");
			phonogram = obj.optString("phonogram");
			imgUrl = obj.optString("imgurl");
			jsonStr = obj.optString("jsonstr");
			
			parsePhonogram(jsonStr);
		}
	}
	
	public void addSentence(ENWordSentenceObj sentence){
		if(sentence != null){
			if(mSentenceList == null){
				mSentenceList = new ArrayList<ENWordSentenceObj>();
			}
			
			mSentenceList.add(sentence);
		}
	}
	
	public void addRelative(ENWordRelativeObj word){
		if(word != null){
			if(mWordList == null){
				mWordList = new ArrayList<ENWordRelativeObj>();
			}
			
			mWordList.add(word);
		}
	}
	
	public int getSentenceCount(){
		return mSentenceList == null ? 0 : mSentenceList.size();
	}
	
	public int getWordCount(){
		return mWordList == null ? 0 : mWordList.size();
	}
	
	/**
	 * Returns an empty string with no relatives. With two relatives it returns both descriptions,
	 * each followed by a newline; a relative without words adds an empty description but still
	 * adds its newline.
	 */
	public String getWordsStr(){
		String str = "";
		
		int count = getWordCount();
		if(count > 0){
			StringBuffer sb = new StringBuffer();
			for(int i=0; i<count; i++){
				ENWordRelativeObj wordRelativeObj = mWordList.get(i);
				
				sb.append(wordRelativeObj.getDescription());
				sb.append("\n");
			}
			
			str = sb.toString();
		}
		
		return str;
	}
	
	public void setWordFromList(List<String> wordFromList){
		mWordFromList = wordFromList;
	}
	
	/**
	 * Expects ROOT.PROS to be an array of objects, each with $L as the language and $ as the
	 * phonogram. Other languages are skipped, a later entry for the same language overwrites an
	 * earlier one, and if StringUtils.toJSONObject gives null nothing is set.
	 */
	private void parsePhonogram(String jsonStr){
		if(!StringUtils.isEmpty(jsonStr)){
			String str = jsonStr.replace("\\\"", "\"");
			JSONObject json = StringUtils.toJSONObject(str);
			if(json != null){
				JSONObject rootJObj = json.optJSONObject("ROOT");
				if(rootJObj != null){
					JSONArray prosJAry = rootJObj.optJSONArray("PROS");
					if(prosJAry != null && prosJAry.length() > 0){
						for(int i=0; i<prosJAry.length(); i++){
							JSONObject proJObj = prosJAry.optJSONObject(i);
							if(proJObj != null){
								String language = proJObj.optString("$L");
								String phonogram = proJObj.optString("$");
								
								if("US".equals(language)){
									phonogramUS = phonogram;
								}
								if("UK".equals(language)){
									phonogramUK = phonogram;
								}
							}
						}
					}
				}
			}
		}
	}
}
