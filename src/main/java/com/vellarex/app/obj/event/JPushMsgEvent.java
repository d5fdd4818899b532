/*
 * Event that wraps one Android Bundle of message data for subscribers.
 */
package com.vellarex.app.obj.event;

import android.os.Bundle;

public class JPushMsgEvent {
	
	public Bundle mData;
	
	public JPushMsgEvent(Bundle data) {
		mData = data;
	}
}
