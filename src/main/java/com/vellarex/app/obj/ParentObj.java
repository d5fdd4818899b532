/*
 * Parent user built on BaseUserObj, with role set to 1 and a list of children as StudentObj.
 */
package com.vellarex.app.obj;

import java.util.ArrayList;
import java.util.List;

public class ParentObj extends BaseUserObj{

	private static final long serialVersionUID = 9110613262144388999L;
	
	private List<StudentObj> mChildList;
	
	public ParentObj(){
		role = 1;
		mChildList = new ArrayList<StudentObj>();
	}
	
	public int getChildCount(){
		return mChildList.size();
	}
	
	public void addChild(StudentObj studentObj){
		mChildList.add(studentObj);
	}
	
	/**
	 * Out-of-range positions return null instead of throwing.
	 */
	public StudentObj getChild(int position){
		if(position >= 0 && position < getChildCount()){
			return mChildList.get(position);
		}
		return null;
	}
	
	/**
	 * Returns the live list, so changes through it affect getChildCount and getChild.
	 */
	public List<StudentObj> getChildren(){
		return mChildList;
	}
	
	@Override
	public String toString() {
		return "【父母】 " + getChildCount() + ", " + super.toString();
	}
}
