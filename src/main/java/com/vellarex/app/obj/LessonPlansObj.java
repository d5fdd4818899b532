/*
 * Timetable container for a span of days: start and end date strings, the current week number, the
 * day plans and all lesson edits. Date getters parse startDate or endDate with the yyyy-MM-dd
 * pattern through DateUtils and read one Calendar field, and getLessonEditList filters the shared
 * edit list by plan id and slot position.
 */
package com.vellarex.app.obj;

import com.vellarex.app.utils.DateUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class LessonPlansObj implements Serializable{

	private static final long serialVersionUID = 3740512119211838152L;
	
	public int currentWeek;
	// 课程表开始时间
	public String startDate;
	// 结束时间
	public String endDate;
	
	public List<LessonPlanObj> mLessonPlanList;
	public List<LessonEditObj> mLessonEditList;

	public LessonPlansObj(){
		mLessonPlanList = new ArrayList<LessonPlanObj>();
		mLessonEditList = new ArrayList<LessonEditObj>();
	}
	
	/**
	 * Calendar.getInstance uses the default time zone and locale, so the field is read in those.
	 */
	private int getDateComponent(String dateStr,int dateFiled){
	    Date date = DateUtils.stringtoDate(dateStr, "yyyy-MM-dd");
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(date);
	    return cal.get(dateFiled);
	}
	
	public int getYear(){
		return getDateComponent(startDate, Calendar.YEAR);
	}
	
	/**
	 * Calendar.MONTH counts from 0, so 1 is added: a start date in March yields 3.
	 */
	public int getMonth() {
		return getDateComponent(startDate, Calendar.MONTH) + 1;
	}

	public int getDay() {
		return getDateComponent(startDate, Calendar.DATE);
	}
	
	public int getEndMonth(){
		return getDateComponent(endDate, Calendar.MONTH) + 1;
	}

	public int getEndDay() {
		return getDateComponent(endDate, Calendar.DATE);
	}
	
	/**
	 * Adds index days to startDate and returns only the day of month, which rolls over: start day
	 * 28 of a 30-day month with index 3 gives 1.
	 */
	public int getLessonPlanDay(int index){
		Date date = DateUtils.stringtoDate(startDate, "yyyy-MM-dd");
	    Calendar cal = Calendar.getInstance();
	    cal.setTime(date);
	    cal.add(Calendar.DATE, index);
	    return cal.get(Calendar.DATE);
	}
	
	public int getLessonPlanCount(){
		return mLessonPlanList.size();
	}
	
	public void addLessonPlan(LessonPlanObj lessonPlanObj){
		mLessonPlanList.add(lessonPlanObj);
	}
	
	public LessonPlanObj getLessonPlan(int position){
		if(position >= 0 && position < getLessonPlanCount()){
			return mLessonPlanList.get(position);
		}
		return null;
	}
	
	public void addLessonEdit(LessonEditObj lessonEdit){
		if(lessonEdit != null){
			mLessonEditList.add(lessonEdit);
		}
	}
	
	/**
	 * Returns null when no edits exist at all but an empty list when edits exist and none match,
	 * so callers must handle both.
	 */
	public List<LessonEditObj> getLessonEditList(long lessonPlanId, int position){
		if(mLessonEditList == null || mLessonEditList.size() == 0)
			return null;
		List<LessonEditObj> editList = new ArrayList<LessonEditObj>();
		for(LessonEditObj lessonEdit : mLessonEditList){
			if(lessonEdit.lessonPlanId == lessonPlanId && lessonEdit.position == position)
				editList.add(lessonEdit);
		}
		return editList;
	}
	
	@Override
	public String toString() {
		return "课程表["+currentWeek+"周] "+startDate+"至"+endDate;
	}
}
