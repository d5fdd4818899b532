/*
 * Builds request URLs and loopj RequestParams for the photo album and the Chinese and English
 * dictionary endpoints. Each URL getter passes a path to URLCreator.appendServerURL, which puts
 * the server base in front of it. Each params builder starts from URLCreator.getGlobalParams, so
 * every request carries the shared token, API version, app version and product key before its own
 * fields are added. A caller pairs a URL getter with the matching params builder, and nothing here
 * keeps state between calls.
 */
package com.vellarex.app.common;

import com.loopj.android.http.RequestParams;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class MoreURLCreator {
	public static final int SEARCH_TYPE_ZI = 1;
	public static final int SEARCH_TYPE_CI = 2;
	public static final int SEARCH_TYPE_CHENGYU = 3;

	/**
	 * 相册模块
	 */
	public static String getMyPhotoGraphURL() {
		return URLCreator.appendServerURL("/api/photograph/myphotograph");
	}

	public static String getSavePhotoGraphURL() {
		return URLCreator.appendServerURL("/api/photograph/save_photograph");
	}

	public static String getReplyPhotoGraphURL() {
		return URLCreator.appendServerURL("/api/photograph/reply_photograph");
	}

	public static String getReadPhotoGraphURL() {
		return URLCreator.appendServerURL("/api/photograph/read_photograph");
	}

	public static String getPraisePhotoGraphURL() {
		return URLCreator.appendServerURL("/api/photograph/good_photograph");
	}

	public static String getDelReplyPhotoGraphURL() {
		return URLCreator.appendServerURL("/api/photograph/del_photograph_reply");
	}

	public static String getPhotoGraphDetailURL() {
		return URLCreator.appendServerURL("/api/photograph/photograph_detail");
	}

	public static String getAnswerPhotoGraphURL() {
		return URLCreator.appendServerURL("/api/photograph/photograph_answer");
	}

	public static String getPhotoGraphDelURL() {
		return URLCreator.appendServerURL("/api/photograph/del_photograph");
	}

	public static String getPhotoGraphReplyListURL() {
		return URLCreator.appendServerURL("/api/photograph/note_reply_list");
	}

	/**
	 * Chinese and English dictionary
	 */
	
	public static String getChineseIndexURL() {
		return URLCreator.appendServerURL("/api/dictionary/chinese_index");
	}
	
	public static String getChineseSearchTypeURL() {
		return URLCreator.appendServerURL("/api/dictionary/chinese_search_type");
	}
	
	public static String getChineseSearchBushouURL() {
		return URLCreator.appendServerURL("/api/dictionary/bushou_search");
	}
	
	public static String getChineseSearchPinyinURL() {
		return URLCreator.appendServerURL("/api/dictionary/pinyin_search");
	}
	
	public static String getChineseSearchAccurateURL() {
		return URLCreator.appendServerURL("/api/dictionary/accurate_search");
	}
	
	public static String getChineseSearchLikeURL() {
		return URLCreator.appendServerURL("/api/dictionary/like_search");
	}
	
	/**
	 * Puts pinyin into the path as given, with no encoding, so "xyz" yields the server base
	 * followed by /resource/zidian/audio/xyz.mp3; unlike the other getters this points at a static
	 * audio file, not an /api endpoint.
	 */
	public static String getChinesePinYinSound(String pinyin){
		return URLCreator.appendServerURL(String.format("/resource/zidian/audio/%s.mp3", pinyin));
	}	
	
	public static String getEnglishIndexURL() {
		return URLCreator.appendServerURL("/api/dictionary/english_index");
	}
	
	public static String getEnglishSearchTransURL() {
		return URLCreator.appendServerURL("/api/dictionary/english_search");
	}
	
	
	/*
	 * 相册模块
	 */
	public static RequestParams getMyPhotoGraphParams(String show, int offset,
			int limit) {
		// Adds show and the paging window on top of the global fields; the ints become decimal
		// strings, so offset 20 and limit 10 are sent as "20" and "10".
		RequestParams params = URLCreator.getGlobalParams();
		params.add("show", show);
		params.add("offset", String.valueOf(offset));
		params.add("limit", String.valueOf(limit));
		return params;
	}

	public static RequestParams getSavePhotoGraphParams(String content,
			String class_ids, int uiD, String classmate_uids) {
		RequestParams params = URLCreator.getGlobalParams();
		// Content is percent-encoded as UTF-8 before it is stored, so params holds already-encoded
		// text (a space becomes +). Every Java platform must support UTF-8, so the catch is not
		// expected to run; if it did, no content field would be added.
		try {
			params.put("content", URLEncoder.encode(content, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Optional fields are left out when absent: a null class_ids or classmate_uids is not
		// sent, and a uiD of -1 means no teacher_uid field, while any other value, including 0, is
		// sent.
		if (class_ids != null) {
			params.put("class_ids", class_ids);
		}
		if (classmate_uids != null) {
			params.put("classmate_uids", classmate_uids);
		}
		if (uiD != -1) {
			params.put("teacher_uid", uiD);
		}
		return params;
	}

	public static RequestParams getReplyPhotoGraphParams(int noteID,
			String content) {
		RequestParams params = URLCreator.getGlobalParams();
		// The note id goes out under the key parent_id, and the reply text is added as given,
		// without the URLEncoder step that the save and answer builders apply.
		params.add("parent_id", String.valueOf(noteID));
		params.add("replycontent", content);
		return params;
	}

	public static RequestParams getReadPhotoGraphParams(int note_id) {
		RequestParams params = URLCreator.getGlobalParams();
		params.add("note_id", String.valueOf(note_id));
		return params;
	}

	public static RequestParams getPraisePhotoGraphParams(int note_id) {
		RequestParams params = URLCreator.getGlobalParams();
		params.add("note_id", String.valueOf(note_id));
		return params;
	}

	public static RequestParams getDelPhotoGraphParams(int id, int pid) {
		RequestParams params = URLCreator.getGlobalParams();
		params.put("id", id);
		params.put("pid", pid);
		return params;
	}

	public static RequestParams getPhotoGraphDetailParams(int note_id) {
		RequestParams params = URLCreator.getGlobalParams();
		params.add("note_id", String.valueOf(note_id));
		return params;
	}

	public static RequestParams getAnswerPhotoGraphParams(int parent_id,
			String content) {
		RequestParams params = URLCreator.getGlobalParams();
		// Uses the same encoding path as the save builder; on an encoding failure the request
		// would carry parent_id but no content.
		params.put("parent_id", parent_id);
		try {
			params.put("content", URLEncoder.encode(content, "UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return params;
	}

	public static RequestParams getPhotoGraphReplyListParams(int pid,
			int offset, int limit) {
		RequestParams params = URLCreator.getGlobalParams();
		// The pid argument is sent under the key note_id, together with the paging window.
		params.add("note_id", String.valueOf(pid));
		params.add("offset", String.valueOf(offset));
		params.add("limit", String.valueOf(limit));
		return params;
	}

	public static RequestParams getPhotoGraphDelParams(int id) {
		RequestParams params = URLCreator.getGlobalParams();
		params.put("id", id);
		return params;
	}
	
	/**
	 * Chinese and English dictionary
	 */
	
	
	public static RequestParams getChineseEnglishIndexParams() {
		// The index and search-type requests need no fields beyond the global set, so these
		// builders return it unchanged.
		RequestParams params = URLCreator.getGlobalParams();
		return params;
	}
	
	public static RequestParams getChineseSearchTypeParams() {
		RequestParams params = URLCreator.getGlobalParams();
		return params;
	}
	
	/**
	 * Sends zi and the int type as given, along with offset and limit as decimal strings, for
	 * example "0" and "20".
	 */
	public static RequestParams getChineseSearchParams(int offset, int limit, String zi, int type) {
		RequestParams params = URLCreator.getGlobalParams();
		params.add("offset", String.valueOf(offset));
		params.add("limit", String.valueOf(limit));
		params.add("zi", zi);
		params.add("type", String.valueOf(type));
		return params;
	}
	
	/**
	 * Same fields as getChineseSearchParams except the paging pair.
	 */
	public static RequestParams getChineseSearchAccurateParams( String zi, int type) {
		RequestParams params = URLCreator.getGlobalParams();
		params.add("zi", zi);
		params.add("type", String.valueOf(type));
		return params;
	}
	
	public static RequestParams getEnglishSearchParams(String q) {
		RequestParams params = URLCreator.getGlobalParams();
		// Each space in q is replaced with %20 before storing, so "good morning" becomes
		// "good%20morning"; other characters are left as they are, and a null q throws
		// NullPointerException.
		params.add("q", q.replaceAll(" ", "%20"));
		return params;
	}
	
	

}
