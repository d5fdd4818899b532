/*
 * Event carrying praise items as a list. The single-item constructor wraps its argument in a new
 * one-element list, while the list constructor keeps the given list reference as is.
 */
package com.vellarex.app.obj.event;

import com.vellarex.app.obj.PraiseObj;

import java.util.ArrayList;
import java.util.List;

public class PraiseSuccessEvent {
	
	public List<PraiseObj> mPraiseList;
	
	public PraiseSuccessEvent(PraiseObj praiseObj) {
		mPraiseList = new ArrayList<PraiseObj>();
		mPraiseList.add(praiseObj);
	}
	
	public PraiseSuccessEvent(List<PraiseObj> praiseList) {
		mPraiseList = praiseList;
	}
	
}
