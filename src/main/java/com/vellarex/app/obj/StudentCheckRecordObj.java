/*
 * Groups one student's test record: an id plus references to the student, exam paper and result,
 * with no parsing of its own. toString prints "null" for any unset reference.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

/**
 * @Description: 学生检测记录信息
 */
public class StudentCheckRecordObj implements Serializable {

	private static final long serialVersionUID = 832139326762408629L;
	
	public int recordId;
	public BaseUserObj mStudentObj;
	public ExamPaperObj mExamPaperObj;
	public ExamPaperResultObj mExamPaperResultObj;
	
	/******************方法定义*******************/
	
	@Override
	public String toString() {
		return "学生的检测记录["+recordId+"]" + 
		         "==> 学生："+mStudentObj+", 试卷："+mExamPaperObj+
		         ", 结果："+mExamPaperResultObj;
	}
}
