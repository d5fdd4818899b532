/*
 * Turns Chinese text into an uppercase, toneless pinyin string through pinyin4j, for sorting and
 * grouping names. newInstance builds a fresh object whose output format is set once in the
 * constructor, and getSpells reuses that format for every character.
 */
package com.vellarex.app.utils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * 汉字转拼音 (大写、无声调), 用于联系人按拼音分组排序 (分组与 IndexSlideBar 的字母 A-Z 相同)
 */
public class ChineseSpellsUtils {

	private final HanyuPinyinOutputFormat mFormat = new HanyuPinyinOutputFormat();

	private ChineseSpellsUtils() {
		mFormat.setCaseType(HanyuPinyinCaseType.UPPERCASE);
		mFormat.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// With WITH_V, ü is written as V, so 吕 gives LV.
		mFormat.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static ChineseSpellsUtils newInstance() {
		return new ChineseSpellsUtils();
	}

	/**
	 * 每个汉字取第一个读音连在一起, 其他字符转大写原样保留, 如 "李明" → "LIMING"
	 */
	public String getSpells(String text) {
		StringBuilder sb = new StringBuilder();
		if (text == null) {
			return "";
		}
		for (char c : text.toCharArray()) {
			String[] pinyins = null;
			try {
				pinyins = PinyinHelper.toHanyuPinyinStringArray(c, mFormat);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				pinyins = null;
			}
			if (pinyins != null && pinyins.length > 0) {
				sb.append(pinyins[0]);
			} else {
				// pinyin4j gives no readings for non-Chinese characters, so they are kept and
				// uppercased: "a1李" becomes "A1LI".
				sb.append(Character.toUpperCase(c));
			}
		}
		return sb.toString();
	}
}
