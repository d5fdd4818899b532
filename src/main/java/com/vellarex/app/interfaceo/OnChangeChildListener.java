/*
 * Callback giving the index of the child that was switched to.
 */
package com.vellarex.app.interfaceo;

public interface OnChangeChildListener {
	public void onChangeChild(int childIndex);
}
