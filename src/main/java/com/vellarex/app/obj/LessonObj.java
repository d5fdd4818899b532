/*
 * Serializable timetable cell holding two display strings, a kind, its position, week and class,
 * and the edits recorded for it. Nothing here parses JSON; callers fill it through the
 * constructors.
 */
package com.vellarex.app.obj;

import java.io.Serializable;
import java.util.List;

public class LessonObj implements Serializable {

	private static final long serialVersionUID = -5895234202936560049L;
	
	public static final int TYPE_CURRICULUM_INDEX = 1;
	public static final int TYPE_CURRICULUM_WEEK = 0;
	public static final int TYPE_CURRICULUM = 2;
	
	public long id;
	// 0:1-6节课程名称显示； 1:课程表首个课程填写月份
	public int type = LessonObj.TYPE_CURRICULUM;
	// class_id
	public long classId;
	// 课程时间
	public String title1;
	// 课程名称或日期
	public String title2;
	// 排序
	public int position;
	// 周几
	public String week;
	
	public List<LessonEditObj> mLessonEditList;
	
	public LessonObj(){}
	
	/**
	 * Leaves id, position, classId, week and mLessonEditList at their defaults.
	 */
	public LessonObj(int type, String title1, String title2){
		this.type = type;
		this.title1 = title1;
		this.title2 = title2;
	}
	
	/**
	 * Stores the edit list reference as given, so later changes to that list show through this
	 * object.
	 */
	public LessonObj(long id, int type, int position, long classId, String week, String title1, String title2, List<LessonEditObj> lessonEditList){
		this.id = id;
		this.type = type;
		this.position = position;
		this.classId = classId;
		this.week = week;
		this.title1 = title1;
		this.title2 = title2;
		this.mLessonEditList = lessonEditList;
	}
	
	@Override
	public String toString() {
		return "课程："+title1+", "+title2;
	}
	
}
