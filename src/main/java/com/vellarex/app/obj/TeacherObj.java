/*
 * Represents a teacher as a BaseUserObj with role set to 3 and a private class list that grows
 * through addClass.
 */
package com.vellarex.app.obj;

import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 老师信息
 */
public class TeacherObj extends BaseUserObj {

	private static final long serialVersionUID = -1062580330973372124L;
	
	private List<ClassObj> mClassList = new ArrayList<ClassObj>();
	
	public TeacherObj() {
		super();
		
		super.role = 3; // 老师roleid
	}
	
	/** 班级数量 */
	public int getClassCount() {
		return mClassList.size();
	}
	
	public void addClass(ClassObj clazz) {
		mClassList.add(clazz);
	}
	
	/**
	 * Out-of-range positions return null instead of throwing.
	 */
	public ClassObj getClass(int pos) {
		if(pos >= 0 && pos < getClassCount()) {
			return mClassList.get(pos);
		}
		return null;
	}
	
	/**
	 * Returns the internal list itself, so changes made through it change getClassCount.
	 */
	public List<ClassObj> getClasses() {
		return mClassList;
	}
	
	@Override
	public String toString() {
		return "【老师】 " + getClassCount() + ", "+ super.toString();
	}
}
