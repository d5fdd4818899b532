/*
 * Event whose flag tells subscribers which vote action succeeded, one of the five constants 0 to 4
 * declared here.
 */
package com.vellarex.app.obj.event;

public class VoteEvent {

	public static final int EVENT_VOTE_SUCCESS = 0;
	public static final int EVENT_PUB_VOTE_SUCCESS = 1;
	public static final int EVENT_DEL_VOTE_SUCCESS = 2;
	public static final int EVENT_UPDATE_VOTE_SUCCESS = 3;
	public static final int EVENT_ADD_VOTE_OPTION_SUCCESS = 4;
	
	public int flag;
	
	public VoteEvent(int flag) {
		this.flag = flag;
	}
}
