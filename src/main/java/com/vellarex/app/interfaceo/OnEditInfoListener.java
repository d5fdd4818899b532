/*
 * Reports a result code, whether an item was updated, deleted or other, its id and an extra
 * object.
 */
package com.vellarex.app.interfaceo;

public interface OnEditInfoListener {
	public static final int TYPE_UPDATE = 1;
	public static final int TYPE_DELETE = 2;
	public static final int TYPE_OTHER = 3;
	
	public void onManageInfo(int resultCode, int type, long targetId, Object objParam);
}
