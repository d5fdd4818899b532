/*
 * Callback delivering the GradeSubjectObj that was selected.
 */
package com.vellarex.app.interfaceo;

import com.vellarex.app.obj.GradeSubjectObj;

public interface OnSubjectSelectedListener {
	public void onSubjectSelected(GradeSubjectObj subjectObj);
}
