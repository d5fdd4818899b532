package com.vellarex.app.obj.event;

/**
 * 
 * 修改课表课程成功，我的课表需要刷新
 *
 */
public class UpdateCurriculumSuccessEvent {
	
}
