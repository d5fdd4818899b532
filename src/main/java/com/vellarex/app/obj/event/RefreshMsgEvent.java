/*
 * Event with no fields; only its type matters to subscribers.
 */
package com.vellarex.app.obj.event;

public class RefreshMsgEvent {
	
}
