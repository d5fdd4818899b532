/*
 * Holds one quiz question parsed from a JSON object, with its options built as one AnswerObj per
 * element of "answerList". The answer list is shared state. The constructor and addAnswer append
 * to it, and getAnswer and getAnswerCount read it. getRightAnswer and getAnswerOptionsStr pair
 * each option's position with the label at the same position in the app's array_word_index string
 * array. answerType selects among the three ANSWER_TYPE constants. It decides the label from
 * getAnswerTypeStr and whether an options string is built at all.
 */
package com.vellarex.app.obj;

import com.vellarex.app.KTApp;
import com.vellarex.app.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Description: 测验题目
 */
public class QuestionObj implements Serializable {

	private static final long serialVersionUID = -5104929523828656306L;
	
	// ANSWER_TYPE 答案类型
	public static final int ANSWER_TYPE_SINGLE = 0; // 单选
	public static final int ANSWER_TYPE_MULTIPLE = 1; // 多选
	public static final int ANSWER_TYPE_FILL_BLANK = 2; // 填空
	
	//题目类型
	public static final String QUESTION_TYPE_FILE = "file";
	public static final String QUESTION_TYPE_HTML = "html";
	
	public long questionId;
	
	public int mark; // 分数
	public int presetTime; // 预设时间
	public int answerType;
	public String title; // 题目标题
	public String questionType;
	public String suffix;
	public String url;
	public String content;
	
	public List<AnswerObj> mAnswerList = new ArrayList<AnswerObj>();
	
	public QuestionObj() {
		
	}

	/**
	 * A null object leaves every field at its default and the answer list empty; missing keys
	 * become 0 or "" through the opt accessors.
	 */
	public QuestionObj(JSONObject jObj) {
		if(jObj != null) {
			JSONArray answerJSONAry = jObj.optJSONArray("answerList");
			
			mark = jObj.optInt("mark");
			presetTime = jObj.optInt("presetTime");
			answerType = jObj.optInt("answerType");
			questionId = jObj.optLong("questionId");
			title = jObj.optString("title");
			questionType = jObj.optString("questionType");
			suffix = jObj.optString("suffix");
			url = jObj.optString("url");
			content = jObj.optString("content");
			
			// Answers are appended in array order, so position i in mAnswerList matches element i
			// of "answerList" and label i of the index array.
			if(answerJSONAry != null && answerJSONAry.length() > 0) {
				int len = answerJSONAry.length();
				for(int i=0; i<len; i++) {
					JSONObject answerJObj = answerJSONAry.optJSONObject(i);
					AnswerObj answer = new AnswerObj(answerJObj);
					mAnswerList.add(answer);
				}
			}
		}
	}
	
	public int getAnswerCount() {
		return mAnswerList.size();
	}
	
	public void addAnswer(AnswerObj answer) {
		if(answer != null) {
			mAnswerList.add(answer);
		}
	}
	
	/**
	 * Returns null instead of throwing when pos is negative or not below the list size, e.g. pos 3
	 * on a three-answer question.
	 */
	public AnswerObj getAnswer(int pos) {
		if(pos >= 0 && pos < getAnswerCount()) {
			return mAnswerList.get(pos);
		}
		return null;
	}
	
	/**
	 * Scans in list order and stops at the first answer whose rightFlag is set, returning the
	 * label at that position; with no flagged answer the result stays empty.
	 */
	public String getRightAnswer() {
		int count = mAnswerList.size();
		String[] indexs = KTApp.getAppStrAry(R.array.array_word_index);
		
		String s = "";
		for(int i=0; i<count; i++) {
			AnswerObj answerObj = mAnswerList.get(i);
			if(answerObj.rightFlag) {
				s = indexs[i];
				break;
			}
		}
		return s;
	}
	
	public String getAnswerTypeStr() {
		String answerTypeStr = "单选"; // 单选
		switch(answerType) {
			case ANSWER_TYPE_SINGLE:
				answerTypeStr = "单选";
				break;
			case ANSWER_TYPE_MULTIPLE:
				answerTypeStr = "多选";
				break;
			case ANSWER_TYPE_FILL_BLANK:
				answerTypeStr = "填空题";
				break;
		}
		
		return answerTypeStr;
	}
	
	public String getAnswerOptionsStr() {
		if(answerType != ANSWER_TYPE_FILL_BLANK) { // 非填空题，直接获取答案选项内容
			
			int count = mAnswerList.size();
			String[] indexs = KTApp.getAppStrAry(R.array.array_word_index);
			
			StringBuilder sb = new StringBuilder();
			
			for(int i=0; i<count; i++) {
				AnswerObj answer = mAnswerList.get(i);
				// Each option becomes label, ". ", content, with a newline between options but
				// none after the last, e.g. two options give "A. x\nB. y" for labels A and B.
				sb.append(indexs[i]).append(". ").append(answer.content).append(i == count-1 ? "" : "\n");
			}
			
			return sb.toString();
			
		} else { // 填空题
			
			return null;
		}
	}

	@Override
	public String toString() {
		return "questionId=="+questionId+", content=="+title;
	}
}
