/*
 * Assembles one ENWordObj from a word-lookup response. The "resword" object gives the base word,
 * then the "sentences", "words_from" and "words" arrays add example sentences, plain strings and
 * related words. It never returns null: with no "resword", an empty ENWordObj still receives
 * whatever arrays are present.
 */
package com.vellarex.app.utils.parser;

import com.vellarex.app.obj.ENWordObj;
import com.vellarex.app.obj.ENWordRelativeObj;
import com.vellarex.app.obj.ENWordSentenceObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ENWordParser extends AbsParser<ENWordObj> {
	
	private static ENWordParser mInstance;
	
	private ENWordParser() {
		// 私有构造
	}
	
	public static ENWordParser getInstance() {
		if (mInstance == null) {
			mInstance = new ENWordParser();
		}
		return mInstance;
	}

	@Override
	public ENWordObj parseData(final JSONObject response) {
		ENWordObj wordObj;
		
		JSONObject reswordJObj = response.optJSONObject("resword");
		JSONArray sentencesJAry = response.optJSONArray("sentences");
		JSONArray wordFromJAry = response.optJSONArray("words_from");
		JSONArray wordsJAry = response.optJSONArray("words");
		
		if (reswordJObj != null) {
			wordObj = new ENWordObj(reswordJObj);
		} else {
			wordObj = new ENWordObj();
		}
		
		// One counter is shared by all three loops; each loop resets it to 0.
		int i;
		if (sentencesJAry != null && sentencesJAry.length() > 0) {
			int sentencesCount = sentencesJAry.length();
			for (i = 0; i < sentencesCount; ++i) {
				ENWordSentenceObj sentenceObj = new ENWordSentenceObj(sentencesJAry.optJSONObject(i));
				wordObj.addSentence(sentenceObj);
			}
		}
		
		// These strings are gathered into a list and set in one call, whereas sentences and
		// related words are added one at a time.
		if (wordFromJAry != null && wordFromJAry.length() > 0) {
			int wordFromCount = wordFromJAry.length();
			List<String> wordFromList = new ArrayList<String>();
			for (i = 0; i < wordFromCount; ++i) {
				wordFromList.add(wordFromJAry.optString(i));
			}
			wordObj.setWordFromList(wordFromList);
		}
		
		if (wordsJAry != null && wordsJAry.length() > 0) {
			int wordCount = wordsJAry.length();
			for (i = 0; i < wordCount; ++i) {
				ENWordRelativeObj word = new ENWordRelativeObj(wordsJAry.optJSONObject(i));
				wordObj.addRelative(word);
			}
		}
		return wordObj;
	}

}
