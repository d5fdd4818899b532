/*
 * A view that shows one indexed question and returns its collected answers.
 */
package com.vellarex.app.interfaceo;

import com.vellarex.app.obj.QuestionObj;

import java.util.List;

public interface AbsQuestionView {
	public void setQuestion(int index, QuestionObj obj);
	public QuestionObj getQuestion();
	public List<Object> getAnswerList();
}
