/*
 * Event that passes one request handle from the loopj async HTTP client to its subscribers.
 */
package com.vellarex.app.obj.event;

import com.loopj.android.http.RequestHandle;

public class PurchaseRequestEvent {
	
	public RequestHandle requestHandle;
	
	public PurchaseRequestEvent(RequestHandle requestHandle) {
		this.requestHandle = requestHandle;
	}
}
