/*
 * Formats, parses and compares dates using Locale.CHINA patterns and the default Calendar,
 * building a new SimpleDateFormat on each call. formatDateStr chains stringtoDate and
 * dateToString. clearTime zeroes the time of day so the week and past-day checks compare whole
 * dates.
 */
package com.vellarex.app.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具类
 */
public class DateUtils {

	private static final String[] WEEKS = { "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" };

	public static String dateToString(Date date, String format) {
		if (date == null) {
			return null;
		}
		return new SimpleDateFormat(format, Locale.CHINA).format(date);
	}

	/**
	 * 无法解析时返回 null
	 */
	public static Date stringtoDate(String dateStr, String format) {
		if (StringUtils.isEmpty(dateStr)) {
			return null;
		}
		try {
			return new SimpleDateFormat(format, Locale.CHINA).parse(dateStr);
		} catch (ParseException e) {
			return null;
		}
	}

	/**
	 * 把 fromFormat 格式的日期串换成 toFormat 格式; 无法解析时原样返回
	 */
	public static String formatDateStr(String dateStr, String fromFormat, String toFormat) {
		Date date = stringtoDate(dateStr, fromFormat);
		return date == null ? dateStr : dateToString(date, toFormat);
	}

	/**
	 * 秒数转为播放时长，如 65 为 "01:05"，3725 为 "01:02:05"
	 */
	public static String second2Time(int second) {
		// For 3725, h = 1, m = 125 / 60 = 2 and s = 5; the hour field appears only when h is above
		// 0.
		int h = second / 3600;
		int m = second % 3600 / 60;
		int s = second % 60;
		return h > 0 ? String.format(Locale.CHINA, "%02d:%02d:%02d", h, m, s)
				: String.format(Locale.CHINA, "%02d:%02d", m, s);
	}

	public static String getCurrDate(String format) {
		return dateToString(new Date(), format);
	}

	public static String getyyyyMMdd(long timeMillis) {
		return dateToString(new Date(timeMillis), "yyyy-MM-dd");
	}

	/**
	 * "yyyy-MM-dd HH:mm:ss" 格式的时间取月日, 如 "03月08日"
	 */
	public static String getMonthAndDayStr(String datetime) {
		return formatDateStr(datetime, "yyyy-MM-dd HH:mm:ss", "MM月dd日");
	}

	/**
	 * 星期几, 如 "星期一"
	 */
	public static String getWeek(long timeMillis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timeMillis);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 lines it up with
		// WEEKS starting at index 0.
		return WEEKS[c.get(Calendar.DAY_OF_WEEK) - 1];
	}

	/**
	 * 本周一 0 点
	 */
	public static Calendar getCurrentMonday() {
		Calendar c = Calendar.getInstance();
		clearTime(c);
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		// Calendar counts Sunday as day 1, so Sunday steps back six days to the Monday before it;
		// Wednesday (4) gives 2 - 4 = -2.
		int offset = (dayOfWeek == Calendar.SUNDAY) ? -6 : Calendar.MONDAY - dayOfWeek;
		c.add(Calendar.DAY_OF_MONTH, offset);
		return c;
	}

	/**
	 * 把日历移到所在月 1 号所在周的第一天 (firstDayOfWeek), 即月历第一格的日期
	 */
	public static void findFirstDate(Calendar calendar, int firstDayOfWeek) {
		calendar.set(Calendar.DAY_OF_MONTH, 1);
		// firstDayOfWeek must be one of Calendar.SUNDAY to SATURDAY for this loop to end. It steps
		// back at most six days: a month starting on Wednesday, with SUNDAY as the first day, goes
		// back three.
		while (calendar.get(Calendar.DAY_OF_WEEK) != firstDayOfWeek) {
			calendar.add(Calendar.DAY_OF_MONTH, -1);
		}
	}

	public static boolean isToday(Calendar calendar) {
		Calendar today = Calendar.getInstance();
		return today.get(Calendar.YEAR) == calendar.get(Calendar.YEAR)
				&& today.get(Calendar.DAY_OF_YEAR) == calendar.get(Calendar.DAY_OF_YEAR);
	}

	/**
	 * 是否为今天以前的日期
	 */
	public static boolean isPastDay(Calendar calendar) {
		Calendar today = Calendar.getInstance();
		clearTime(today);
		// The time is cleared on a copy, so the caller's calendar keeps its time. With both values
		// at midnight, an earlier hour today does not count as past.
		Calendar day = (Calendar) calendar.clone();
		clearTime(day);
		return day.before(today);
	}

	private static void clearTime(Calendar c) {
		c.set(Calendar.HOUR_OF_DAY, 0);
		c.set(Calendar.MINUTE, 0);
		c.set(Calendar.SECOND, 0);
		c.set(Calendar.MILLISECOND, 0);
	}
}
