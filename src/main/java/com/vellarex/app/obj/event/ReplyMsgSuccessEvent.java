/*
 * Event carrying one int type, set by its only constructor.
 */
package com.vellarex.app.obj.event;

/**
 * 回复老师后，把事件发送到收信箱，收信箱自动刷新
 *
 */
public class ReplyMsgSuccessEvent {
	public int type = 1;
	
	public ReplyMsgSuccessEvent(int type) {
		this.type = type;
	}
}
