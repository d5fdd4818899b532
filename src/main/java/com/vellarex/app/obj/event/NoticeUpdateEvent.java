/*
 * Event carrying a notice item and, optionally, its list position, which stays -1 unless the
 * two-argument constructor sets it.
 */
package com.vellarex.app.obj.event;

import com.vellarex.app.obj.NoticeObj;

/**
 * 
 * 通知更新后，把结果返回给首页，首页刷新列表
 *
 */
public class NoticeUpdateEvent {
	
	public int position = -1;
	public NoticeObj mNotice;
	
	public NoticeUpdateEvent() {
	}
	
	public NoticeUpdateEvent(int position, NoticeObj noticeObj) {
		this.position = position;
		this.mNotice = noticeObj;
	}
	
	public NoticeUpdateEvent(NoticeObj noticeObj) {
		this.mNotice = noticeObj;
	}
}
