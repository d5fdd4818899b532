/*
 * Callback delivering the chosen grade, carried in a ClassObj.
 */
package com.vellarex.app.interfaceo;

import com.vellarex.app.obj.ClassObj;

public interface OnGradeSelectedListener {
	public void onGradeSelected(ClassObj gradeObj);
}
