/*
 * Collects GradeSubjectObj rows and answers lookups by grade, by grade and subject, and by class.
 * Each query scans the whole list in insertion order and keeps only the first row per subject id
 * or class id, so later duplicates are dropped. getClassesByGrade builds new ClassObj values
 * rather than returning rows.
 */
package com.vellarex.app.obj;

import java.util.ArrayList;
import java.util.List;

public class GradeSubjectSetObj {
	
	private List<GradeSubjectObj> mGradeSubjectList;
	
	public GradeSubjectSetObj(){
		mGradeSubjectList = new ArrayList<GradeSubjectObj>();
	}
	
	public int getCount(){
		return mGradeSubjectList.size();
	}
	/**
	 * Null entries are skipped, so the query loops never meet a null row.
	 */
	public void addGradeSubjectObj(GradeSubjectObj gradeSubjectObj){
		if(gradeSubjectObj != null)
			mGradeSubjectList.add(gradeSubjectObj);
	}
	
	/**
	 * Example: rows for grade 3, subject 7 in class 1 and in class 2 give one entry, the class 1
	 * row.
	 */
	public List<GradeSubjectObj> getSubjectsByGrade(int gradeId){
		List<Integer> subjectIds = new ArrayList<Integer>();
		List<GradeSubjectObj> gradeSubjectList = new ArrayList<GradeSubjectObj>();
		for(GradeSubjectObj gradeSubjectObj : mGradeSubjectList){
			if(gradeSubjectObj.gradeId == gradeId && !subjectIds.contains(gradeSubjectObj.id)){
				subjectIds.add(gradeSubjectObj.id);
				gradeSubjectList.add(gradeSubjectObj);
			}
		}
		return gradeSubjectList;
	}
	
	public List<ClassObj> getClassesByGrade(int gradeId, int subjectId){
		List<Integer> classIds = new ArrayList<Integer>();
		List<ClassObj> classList = new ArrayList<ClassObj>();
		for(GradeSubjectObj gradeSubjectObj : mGradeSubjectList){
			if(gradeSubjectObj.gradeId == gradeId && gradeSubjectObj.id == subjectId && !classIds.contains(gradeSubjectObj.classId)){
				ClassObj classObj = new ClassObj();
				classObj.classId = gradeSubjectObj.classId;
				// The class display name is gradeName directly followed by className, with no
				// separator.
				classObj.className = String.format("%s%s", gradeSubjectObj.gradeName,gradeSubjectObj.className);
				classObj.gradeId = gradeSubjectObj.gradeId;
				classObj.schoolId = gradeSubjectObj.schoolId;
				classIds.add(gradeSubjectObj.classId);
				classList.add(classObj);
			}
		}
		return classList;
	}
	
	public List<GradeSubjectObj> getSubjectsByClass(int classId){
		List<Integer> subjectIds = new ArrayList<Integer>();
		List<GradeSubjectObj> gradeSubjectList = new ArrayList<GradeSubjectObj>();
		for(GradeSubjectObj gradeSubjectObj : mGradeSubjectList){
			if(gradeSubjectObj.classId == classId && !subjectIds.contains(gradeSubjectObj.id)){
				subjectIds.add(gradeSubjectObj.id);
				gradeSubjectList.add(gradeSubjectObj);
			}
		}
		return gradeSubjectList;
	}
	
	/**
	 * Returns the live list, so edits made through it change later query results.
	 */
	public List<GradeSubjectObj> getGradeSubjectList(){
		return mGradeSubjectList;
	}
}
