/*
 * Pairs one student with the praises received, keeping its own list for counts and positional
 * lookups.
 */
package com.vellarex.app.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PraiserObj implements Serializable{

	private static final long serialVersionUID = -1619686758732180472L;
	
	public StudentObj mStudent;
	public List<PraiseObj> mPraiseList;
	
	public PraiserObj(){
		mPraiseList = new ArrayList<PraiseObj>();
	}
	
	/**
	 * Copies praiseList into a new list, so later changes to the caller's list do not show here; a
	 * null list gives an empty one.
	 */
	public PraiserObj(StudentObj student, List<PraiseObj> praiseList){
		this.mStudent = student;
		mPraiseList = new ArrayList<PraiseObj>();
		if(praiseList != null){
			mPraiseList.addAll(praiseList);
		}
	}
	
	public int getPraiseCount(){
		return mPraiseList.size();
	}
	
	public void addPraise(PraiseObj praise){
		mPraiseList.add(praise);
	}
	
	/**
	 * Unlike the constructor, this needs a non-null praiseList, since addAll throws on null.
	 */
	public void addPraiseList(List<PraiseObj> praiseList){
		mPraiseList.addAll(praiseList);
	}
	
	public PraiseObj getPraise(int position){
		if(position >= 0 && position < getPraiseCount()){
			return mPraiseList.get(position);
		}
		return null;
	}
	
	@Override
	public String toString() {
		return mStudent.name+"受表扬次数："+getPraiseCount();
	}
}
