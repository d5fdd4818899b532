/*
 * Event requesting a refresh of one kind: REFRESH_ALL by default, REFRESH_SMS or REFRESH_MSG. It
 * also has an isLazy flag that defaults to false.
 */
package com.vellarex.app.obj.event;

public class RefreshHasNewsEvent {
	
	public static final int REFRESH_MSG = 2;
	public static final int REFRESH_SMS = 1;
	public static final int REFRESH_ALL = 0;
	
	public boolean isLazy = false;
	public int refreshType = REFRESH_ALL;
	
	public RefreshHasNewsEvent() {
	}
	
	public RefreshHasNewsEvent(boolean isLazy, int refreshType) {
		this.isLazy = isLazy;
		this.refreshType = refreshType;
	}
}
