/*
 * Wraps android.util.Base64 for text. encode turns a string's UTF-8 bytes into a single Base64
 * line with no line breaks, decode returns the raw bytes, and null input gives null from both.
 */
package com.vellarex.app.utils;

/**
 * Base64 编解码 (UTF-8 文本)
 */
public class Base64 {

	public static final int DEFAULT = android.util.Base64.DEFAULT;

	public static String encode(String str) {
		if (str == null) {
			return null;
		}
		return android.util.Base64.encodeToString(str.getBytes(java.nio.charset.StandardCharsets.UTF_8), android.util.Base64.NO_WRAP);
	}

	/**
	 * 不是 Base64 时返回 null
	 */
	public static byte[] decode(String str) {
		if (str == null) {
			return null;
		}
		try {
			return android.util.Base64.decode(str, android.util.Base64.DEFAULT);
		} catch (IllegalArgumentException e) {
			// Malformed input, such as bad padding, ends up here instead of throwing.
			return null;
		}
	}
}
