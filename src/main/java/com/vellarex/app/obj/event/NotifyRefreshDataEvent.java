package com.vellarex.app.obj.event;

/**
 * 首页 通知发布成功，通知各个内页 刷新数据
 *
 */
public class NotifyRefreshDataEvent {
	
}
