/*
 * Callbacks for load failures and denied permission; 402 marks denial.
 */
package com.vellarex.app.interfaceo;

public interface AbsPermissionLimit {
	public static int CODE_NOT_PERMISSION = 402;
	
	public void dealWithLoadFailed(int code, String msg);
	public void onNotPermission(String msg);
}
