/*
 * Browser load callbacks: one before loading, then one with RESULT_OK (0) or RESULT_ERROR (-1).
 */
package com.vellarex.app.interfaceo;

public interface OnBrowserLoadingListener {
	public static final int RESULT_ERROR = -1;
	public static final int RESULT_OK = 0;
	
	public void onBrowserPreLoad();
	public void onBrowserLoaded(int resutlCode);
}
