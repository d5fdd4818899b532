/*
 * Serializable holder for one result row: option position, vote count, option id, content, and the
 * time and rate as text. The two-argument constructor sets only content and voteTime, leaving the
 * numbers at 0 and voteRate null.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

public class VoteResultObj implements Serializable {
	
	private static final long serialVersionUID = 492584373873570498L;
	
	public int position;
	public int voteCount;
	public long optionId;
	public String content;
	public String voteTime;
	public String voteRate;
	
	public VoteResultObj() {
	}
	
	public VoteResultObj(String content, String voteTime) {
		this.content = content;
		this.voteTime = voteTime;
	}
	
	public VoteResultObj(int position, int voteCount, long optionId, String content, String voteTime, String voteRate) {
		this.position = position;
		this.voteCount = voteCount;
		this.optionId = optionId;
		this.content = content;
		this.voteTime = voteTime;
		this.voteRate = voteRate;
	}
	
	@Override
	public String toString() {
		return "{position:" + position + ",optionId:" + optionId + ",content:" + content + ", voteTime:" + voteTime + ", voteCount:" + voteCount + ", voteRate:" + voteRate + "}";
	}
}
