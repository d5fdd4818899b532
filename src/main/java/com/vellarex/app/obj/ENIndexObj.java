/*
 * Model for the English index page, built from one JSON object. daily_idioms fills a DailyIdiomObj
 * list. word_pictures and word_test fill two WordObj lists through one helper. real_english
 * becomes a single DailyIdiomObj.
 */
package com.vellarex.app.obj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ENIndexObj {
	public List<DailyIdiomObj> mDailyIdiomList = new ArrayList<DailyIdiomObj>();
	public List<WordObj> mWordPicList = new ArrayList<WordObj>();
	public List<WordObj> mWordTestList = new ArrayList<WordObj>();
	public DailyIdiomObj mRealEnglish;

	public ENIndexObj() {

	}

	public ENIndexObj(JSONObject obj) {
		if (obj != null) {
			JSONArray dailyIdiomsJAry = obj.optJSONArray("daily_idioms");
			parseDailyIdions(dailyIdiomsJAry);

			JSONArray wordPicsJAry = obj.optJSONArray("word_pictures");
			parseWords(true, wordPicsJAry);

			JSONArray wordTestJAry = obj.optJSONArray("word_test");
			parseWords(false, wordTestJAry);

			// Created even when real_english is absent, because DailyIdiomObj accepts null;
			// mRealEnglish then holds default fields rather than null. It is null only when the
			// whole object is null.
			mRealEnglish = new DailyIdiomObj(obj.optJSONObject("real_english"));
		}
	}

	/**
	 * Null or empty arrays add nothing; each entry, even a non-object, adds one DailyIdiomObj.
	 */
	private void parseDailyIdions(JSONArray ary) {
		if (ary != null && ary.length() != 0) {
			int len = ary.length();
			for (int i = 0; i < len; i++) {
				JSONObject itemJObj = ary.optJSONObject(i);
				DailyIdiomObj dailyIdiom = new DailyIdiomObj(itemJObj);

				mDailyIdiomList.add(dailyIdiom);
			}
		}
	}

	/**
	 * isPic chooses mWordPicList or mWordTestList; null or empty arrays add nothing.
	 */
	private void parseWords(boolean isPic, JSONArray ary) {
		if (ary != null && ary.length() != 0) {
			int len = ary.length();
			for (int i = 0; i < len; i++) {
				JSONObject itemJObj = ary.optJSONObject(i);
				WordObj word = new WordObj(itemJObj);

				if (isPic) {
					mWordPicList.add(word);
				} else {
					mWordTestList.add(word);
				}
			}
		}
	}
}
