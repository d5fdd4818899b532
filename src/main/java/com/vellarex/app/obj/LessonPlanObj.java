/*
 * Serializable timetable row for one class and day of week, with ten lesson name fields numbered 1
 * to 10. setLessonPlanObj copies them from JSON keys lesson1 to lesson10 and getLessonByIndex
 * reads them back by the same 1-based number.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

import org.json.JSONObject;

public class LessonPlanObj implements Serializable{
	private static final long serialVersionUID = 7757921477087153519L;
	
	public long id;
	public long uid;
	public long classId;
	public int schoolYear;
	// 学期
	public int term;
	// 星期几
	public int week;
	// 第几周
	public int weekNum;
	public String lesson1;
	public String lesson2;
	public String lesson3;
	public String lesson4;
	public String lesson5;
	public String lesson6;
	public String lesson7;
	public String lesson8;
	public String lesson9;
	public String lesson10;
	// 课程表创建时间
	public String createTime;
	
	public LessonPlanObj(){
	
	}
	
	/**
	 * index is 1-based: 1 returns lesson1 and 10 returns lesson10; 0, negatives and values above
	 * 10 fall through the switch and return null.
	 */
	public String getLessonByIndex(int index){
		String lessonName = null;
		switch(index){
		case 1:
			lessonName = lesson1;
			break;
		case 2:
			lessonName = lesson2;
			break;
		case 3:
			lessonName = lesson3;
			break;
		case 4:
			lessonName = lesson4;
			break;
		case 5:
			lessonName = lesson5;
			break;
		case 6:
			lessonName = lesson6;
			break;
		case 7:
			lessonName = lesson7;
			break;
		case 8:
			lessonName = lesson8;
			break;
		case 9:
			lessonName = lesson9;
			break;
		case 10:
			lessonName = lesson10;
			break;
		}
		return lessonName;
	}
	
	/**
	 * Overwrites fields in place; a null argument leaves current values untouched. Missing lesson
	 * keys become empty strings via optString, so getLessonByIndex returns null only for
	 * out-of-range indexes or before this has filled the fields.
	 */
	public void setLessonPlanObj(JSONObject plansJObj) {
		if(plansJObj != null){
			this.id = plansJObj.optLong("id");
			this.uid = plansJObj.optLong("uid");
			this.classId = plansJObj.optLong("class_id");
			this.schoolYear = plansJObj.optInt("school_year");
			this.term = plansJObj.optInt("term");
			this.week = plansJObj.optInt("week");
			this.weekNum = plansJObj.optInt("week_num");
			this.lesson1 = plansJObj.optString("lesson1");
			this.lesson2 = plansJObj.optString("lesson2");
			this.lesson3 = plansJObj.optString("lesson3");
			this.lesson4 = plansJObj.optString("lesson4");
			this.lesson5 = plansJObj.optString("lesson5");
			this.lesson6 = plansJObj.optString("lesson6");
			this.lesson7 = plansJObj.optString("lesson7");
			this.lesson8 = plansJObj.optString("lesson8");
			this.lesson9 = plansJObj.optString("lesson9");
			this.lesson10 = plansJObj.optString("lesson10");
		}
	}

	@Override
	public String toString() {
		return "课程["+id+"]";
	}
}
