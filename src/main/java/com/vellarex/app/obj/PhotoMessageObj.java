/*
 * Serializable photo message: url, sender, time and reply and praise counts, all set directly
 * since nothing parses JSON here.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

public class PhotoMessageObj implements Serializable{

	private static final long serialVersionUID = -4166361891894146217L;
	
	public long id;
	public String photoUrl;
	public String sender;
	public long time;
	public int replyCount;
	public int praiseCount;
	
	public PhotoMessageObj(){
		
	}
	
	@Override
	public String toString() {
		return "[图片消息]"+photoUrl;
	}

}
