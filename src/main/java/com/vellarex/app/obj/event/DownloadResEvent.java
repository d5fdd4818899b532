/*
 * Event for a finished resource download, carrying STATUS_OK or STATUS_ERROR with the source URL
 * and the local file path.
 */
package com.vellarex.app.obj.event;

public class DownloadResEvent {
	
	public static final int STATUS_ERROR = -1;
	public static final int STATUS_OK = 0;
	
	public int status;
	public String url;
	public String path;
	
	public DownloadResEvent() {
	}
	
	public DownloadResEvent(int status, String url, String path) {
		this.status = status;
		this.url = url;
		this.path = path;
	}
}
