/*
 * Callback delivering the picked contacts, a success flag and the pick type.
 */
package com.vellarex.app.interfaceo;

import com.vellarex.app.obj.BaseUserObj;

import java.util.List;

public interface OnContactsPickListener {
	public void onContactsPicked(boolean isOk, int pickType, List<BaseUserObj> contactList);
}
