/*
 * Receives a picker's pickerId and its picked date or time string when done is pressed.
 */
package com.evneza.ketang.widget.picker;

public interface OnDatePickedListener {
	public void onDatePicked(int pickerId, String date);
}
