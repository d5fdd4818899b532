/*
 * One day entry for a calendar of internet records, holding the day, flags for today, current
 * month and whether records exist, and that day's record list. The getters turn those flags into a
 * text color, a background drawable and a hyphenated date string.
 */
package com.vellarex.app.obj;

import com.vellarex.app.R;

import java.io.Serializable;
import java.util.List;

public class InternetRecordDateObj implements Serializable{

	private static final long serialVersionUID = 7233822340379993051L;
	
	public int day;
	public int year;
	public int month;
	public boolean isToday = false;// 是否当天日期
	public boolean isCurMonth = true;// 是否本月
	public boolean hasRecoreds = false;//当天是否有上网记录
	public List<InternetRecordObj> mRecordList = null;

	public InternetRecordDateObj() {
	}

	/**
	 * This constructor leaves year and month at 0; set them before calling getDateStr.
	 */
	public InternetRecordDateObj(int day, boolean isToday, boolean isCurMonth, boolean hasRecoreds, List<InternetRecordObj> recordList) {
		this.day = day;
		this.isToday = isToday;
		this.isCurMonth = isCurMonth;
		this.hasRecoreds = hasRecoreds;
		this.mRecordList = recordList;
	}

	public int getDateForgroundColor() {
		if (isCurMonth) {
			return 0xff333333;
		}
		return 0xffcccccc;
	}

	/**
	 * isToday is checked first, so today keeps the current-day background even when it has
	 * records.
	 */
	public int getDateBackgroundResId() {
		if (isToday) {
			return R.drawable.bg_cur_day;
		} else if (hasRecoreds) {
			return R.drawable.bg_paperwork_day;
		}
		return R.drawable.transparent;
	}
	
	/**
	 * Parts are joined with hyphens and no zero padding, so single-digit months and days stay one
	 * digit.
	 */
	public String getDateStr(){
		String dateStr = String.format("%s-%s-%s", year, month, day);
		return dateStr;
	}
}
