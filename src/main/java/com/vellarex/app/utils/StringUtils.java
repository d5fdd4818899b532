/*
 * Provides null-or-empty checks, lenient JSON parsing and length capping for strings.
 * isNullOrEmpty also treats the text "null" as empty, in any letter case.
 */
package com.vellarex.app.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 字符串工具类
 */
public class StringUtils {

	/**
	 * null 或 "" 为空
	 */
	public static boolean isEmpty(String str) {
		// Whitespace such as " " does not count as empty.
		return str == null || str.length() == 0;
	}

	/**
	 * null、"" 或 "null" 为空
	 */
	public static boolean isNullOrEmpty(String str) {
		return isEmpty(str) || "null".equalsIgnoreCase(str);
	}

	public static boolean isNotNullOrEmpty(String str) {
		return !isNullOrEmpty(str);
	}

	/**
	 * 解析 JSON 字符串, 无法解析时返回 null
	 */
	public static JSONObject toJSONObject(String json) {
		if (isEmpty(json)) {
			return null;
		}
		try {
			return new JSONObject(json);
		} catch (JSONException e) {
			return null;
		}
	}

	/**
	 * 超过 maxLen 个字符时截断并加 "..."
	 */
	public static String limitStrLen(String str, int maxLen) {
		if (str == null || str.length() <= maxLen) {
			return str;
		}
		// The result can be up to three characters longer than maxLen: "abcdef" with 4 gives
		// "abcd...".
		return str.substring(0, maxLen) + "...";
	}
}
