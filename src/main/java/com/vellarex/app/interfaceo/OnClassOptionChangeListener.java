/*
 * Callback carrying the selected class ids after the class selection changes.
 */
package com.vellarex.app.interfaceo;

import java.util.List;

public interface OnClassOptionChangeListener {
	public void onClassOptionChange(List<Integer> classIds);
}
