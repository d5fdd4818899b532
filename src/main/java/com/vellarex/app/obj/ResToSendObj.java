/*
 * Gathers what is needed to send a resource to classes and students. It holds the resource's
 * details, a class list from "all_classes" and a map from class to students built from
 * "all_students". The map's keys are ClassObj instances created during parsing, separate from
 * those in mClassList. The two list getters flatten that map: one interleaves class names with
 * students, the other returns students only.
 */
package com.vellarex.app.obj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 用于发送的资源
 */
public class ResToSendObj {

	public int id; // 编号
	public int subjectId; // 教材学科
	public int sectionId; // 学段学科
	public int uid; // 上传人用户id
	public String title; // 资源名称
	public String typeName; // 类别名称
	public String url; // 地址
	public String schoolbook; // 课本
	public String chapter; // 章节
	public String smsContent; // 短信内容
	
	public List<ClassObj> mClassList = new ArrayList<ClassObj>();
	/**
	 * A HashMap, so the getters visit classes in hash order, not in the order of "all_students".
	 */
	public Map<ClassObj, List<StudentObj>> mStudentsMap = new HashMap<ClassObj, List<StudentObj>>();
	
	public ResToSendObj() {
		
	}
	
	public ResToSendObj(JSONObject response) {
		if(response != null) {
			JSONArray classJAry = response.optJSONArray("all_classes");
			JSONArray allStudentJAry = response.optJSONArray("all_students");
			
			id = response.optInt("id");
			subjectId = response.optInt("subject");
			sectionId = response.optInt("section");
			uid = response.optInt("uid");
			title = response.optString("title");
			url = response.optString("url");
			typeName = response.optString("type_name");
			schoolbook = response.optString("schoolbook");
			chapter = response.optString("chapter");
			smsContent = response.optString("sms_content");
			
			// Each element of "all_classes" becomes a new ClassObj with only classId and className
			// set.
			if(classJAry != null) {
				int count = classJAry.length();
				
				for(int i=0; i<count; i++) {
					JSONObject classJObj = classJAry.optJSONObject(i);
					
					ClassObj classObj  = new ClassObj();
					classObj.classId = classJObj.optInt("class_id");
					classObj.className = classJObj.optString("class_name");
					mClassList.add(classObj);
				}
			}
			
			if(allStudentJAry != null) {
				int count = allStudentJAry.length();
				
				for(int i=0; i<count; i++) {
					JSONObject allStudentJObj = allStudentJAry.optJSONObject(i);
					
					ClassObj classObj = new ClassObj();
					classObj.classId = allStudentJObj.optInt("class_id");
					classObj.className = allStudentJObj.optString("class_name");
					
					JSONArray studentsJAry = allStudentJObj.optJSONArray("students");
					
					// A class entry without a "students" array is never put in the map, so it is
					// absent from both getters; an empty array still adds the class with an empty
					// list.
					if(studentsJAry != null) {
						
						int studentCount = studentsJAry.length();
						
						List<StudentObj> studentList = new ArrayList<StudentObj>();
						for(int j=0; j<studentCount; j++) {
							JSONObject studentJObj = studentsJAry.optJSONObject(j);
							StudentObj studentObj = new StudentObj();
							studentObj.uid = studentJObj.optInt("uid");
							studentObj.role = studentJObj.optInt("role");
							studentObj.name = studentJObj.optString("name");
							studentObj.portraits = studentJObj.optString("portraits_code");
							studentList.add(studentObj);
						}
						
						mStudentsMap.put(classObj, studentList);
					}
				}
			}
		}
	}
	
	/**
	 * 获取所有学生列表(班级名称 + 学生集合)
	 * @return
	 */
	public List<Object> getAllStudentList() {
		
		// Output for classes A and B might be ["A", a1, a2, "B", b1], mixing String and StudentObj
		// elements, so a reader of the list must check each element's type.
		Iterator<ClassObj> iterator = mStudentsMap.keySet().iterator();
		
		List<Object> allStudentList = new ArrayList<Object>();
		while(iterator.hasNext()) {
			ClassObj classObj = iterator.next();
			
			List<StudentObj> studentList = mStudentsMap.get(classObj);
			
			allStudentList.add(classObj.className);
			allStudentList.addAll(studentList);
		}
		
		return allStudentList;
	}
	
	/**
	 * 获取所有学生列表2(学生集合，只有学生对象)
	 * @return
	 */
	public List<StudentObj> getAllStudentList2() {
		
		// Same traversal as getAllStudentList without the class-name entries; two classes with 2
		// and 1 students give a list of 3.
		Iterator<ClassObj> iterator = mStudentsMap.keySet().iterator();
		
		List<StudentObj> allStudentList = new ArrayList<StudentObj>();
		while(iterator.hasNext()) {
			ClassObj classObj = iterator.next();
			
			List<StudentObj> studentList = mStudentsMap.get(classObj);
			
			allStudentList.addAll(studentList);
		}
		
		return allStudentList;
	}
}
