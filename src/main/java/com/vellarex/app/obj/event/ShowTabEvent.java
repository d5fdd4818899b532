/*
 * Event carrying a single show-or-hide flag, which its only constructor sets.
 */
package com.vellarex.app.obj.event;

/**
 * 
 * 是否显示tab
 *
 */
public class ShowTabEvent {
	
	public boolean isShow = true;
	
	public ShowTabEvent(boolean isShow) {
		this.isShow = isShow;
	}
}
