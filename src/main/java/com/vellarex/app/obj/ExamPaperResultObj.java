/*
 * Serializable result of one exam paper: mark, composite mark, evaluation text, time spent and the
 * wrong and right question strings, all set directly by callers.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

public class ExamPaperResultObj implements Serializable{
	private static final long serialVersionUID = -7649687114148422476L;
	
	public long id;
	//考试成绩
	public int mark;
	//综合成绩
	public int compositeMark;
	//考评及建议
	public String comment;
	//用时
	public long spendTime;
	//错题
	public String errorQuestion;
	//对题
	public String rightQuestion;
	/**
	 * The debug string lists every field except spendTime.
	 */
	@Override
	public String toString() {
		return "{id:"+id+", mark:"+mark+", compositeMark:"+compositeMark
		+ ", comment:"+comment
		+", errorQuestion:"+errorQuestion
		+", rightQuestion:"+rightQuestion+"}";
	}
}
