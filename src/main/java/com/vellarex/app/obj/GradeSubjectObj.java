/*
 * Links a subject to a grade and class on top of BaseObj; the JSON constructor fills only the
 * subject id and name and the grade id and name.
 */
package com.vellarex.app.obj;

import org.json.JSONObject;

public class GradeSubjectObj extends BaseObj{
	private static final long serialVersionUID = -1709776053941520935L;
	public int schoolYearCode;
	public int schoolId;
	public int sectionId;
	public int gradeId;
	public int classId;
	public String className;
	public String classNum;
	public String gradeName;
	public String lastUpdateTime;
	
	public GradeSubjectObj(){}
	
	/**
	 * The other fields stay at 0 or null, as they do when jObj is null.
	 */
	public GradeSubjectObj(JSONObject jObj){
		if(jObj != null){
			this.id = jObj.optInt("subject_id");
			this.gradeId = jObj.optInt("grade_id");
			this.name = jObj.optString("subject_name");
			this.gradeName=jObj.optString("grade_name");
		}
	}
}
