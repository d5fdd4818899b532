/*
 * Represents a student as a BaseUserObj whose constructor sets role to 2, plus a subscription flag
 * and a class that starts as an empty ClassObj rather than null.
 */
package com.vellarex.app.obj;

/**
 * @Description: 学生信息
 */
public class StudentObj extends BaseUserObj {
	
	private static final long serialVersionUID = 8274404749599761868L;
	
	public boolean isSubscribed = false;
	public ClassObj mClass = new ClassObj();
	

	/******************方法定义*****************/
	
	public StudentObj() {
		super();
		
		super.role = 2; // 学生roleid
	}
	
	@Override
	public String toString() {
		return "{isSubscribed:"+isSubscribed+","+mClass+"}";
	}
}
