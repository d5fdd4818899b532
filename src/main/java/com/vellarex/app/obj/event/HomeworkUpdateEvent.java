/*
 * Event carrying a homework item and, optionally, its list position. The position stays -1 when
 * the empty or one-argument constructor is used.
 */
package com.vellarex.app.obj.event;

import com.vellarex.app.obj.HomeworkObj;

/**
 * 
 * 老师发布作业后，把结果返回给首页，首页刷新列表
 *
 */
public class HomeworkUpdateEvent {
	
	public int position = -1;
	public HomeworkObj mHomework;
	
	public HomeworkUpdateEvent() {
	}
	
	public HomeworkUpdateEvent(int position, HomeworkObj homeworkObj) {
		this.position = position;
		this.mHomework = homeworkObj;
	}
	
	public HomeworkUpdateEvent(HomeworkObj homeworkObj) {
		this.mHomework = homeworkObj;
	}
}
