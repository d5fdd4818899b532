package com.vellarex.app.obj.event;

/**
 * 列表页修改头像
 *
 */
public class ChangeCurChildEvent {
	
}
