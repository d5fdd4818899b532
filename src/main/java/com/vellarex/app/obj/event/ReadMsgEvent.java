/*
 * Event carrying a message type and a list position for subscribers to act on.
 */
package com.vellarex.app.obj.event;

/**
 * 读完消息后，告诉列表把消息标为已读
 *
 */
public class ReadMsgEvent {
	public int type;
	public int position;
	
	public ReadMsgEvent(int type, int position) {
		this.type = type;
		this.position = position;
	}
}
