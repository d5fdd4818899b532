/*
 * Serializable school, grade and class ids with school and class names; it has no constructor of
 * its own, so the fields are assigned directly.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

public class ClassObj implements Serializable {

	private static final long serialVersionUID = 8274404749599761868L;
	
	public int schoolId;
	public int gradeId;
	public int classId;
	
	public String schoolName;
	public String className;
	
	@Override
	public String toString() {
		return "{schoolId:" + schoolId + ", schoolName:" + schoolName 
				+ ",gradeId:" + gradeId + ", classId:" + classId + ", className:" + className + "}";
	}
}
