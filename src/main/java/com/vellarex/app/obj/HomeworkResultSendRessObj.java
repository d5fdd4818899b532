/*
 * Serializable record of one sent resource: sender ids, recipient and reader counts, title, type
 * name, url and send date, parsed from abbreviated JSON keys. mSender is not read from JSON and
 * stays null unless a caller sets it.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

import org.json.JSONObject;

public class HomeworkResultSendRessObj implements Serializable{

	private static final long serialVersionUID = 6929905250983932126L;
	
	/**
	 * Named send type values; the constructor copies setype unchecked, so sendType may hold other
	 * numbers.
	 */
	public static final int SEND_TYPE_BY_CLASS = 0;
	public static final int SEND_TYPE_BY_USER = 1;
	
	public int srId;
	public int sendId;
	public int sendUid;
	public int sendToCount;
	public int sendType;
	public int subjectId;
	public int resId;
	public int resUid;
	public int readerCount;
	public String srTitle;
	public String url;
	public String typeName;
	
	public String sendDate;
	public BaseUserObj mSender;
	
	public HomeworkResultSendRessObj(){}
	
	public HomeworkResultSendRessObj(JSONObject jObj){
		if(jObj != null){
			this.sendId=jObj.optInt("seid");
			this.sendUid=jObj.optInt("seuid");
			this.sendToCount=jObj.optInt("setocount");
			this.sendType=jObj.optInt("setype");
			this.srId=jObj.optInt("srid");
			this.subjectId=jObj.optInt("subject_id");
			this.resId=jObj.optInt("resid");
			this.resUid=jObj.optInt("resuid");
			this.readerCount=jObj.optInt("readercount");
			this.srTitle=jObj.optString("srtitle");
			this.typeName=jObj.optString("type_name");
			this.url=jObj.optString("url");
			this.sendDate=jObj.optString("sedate");
		}
	}
	/**
	 * Prefixes the title with a bracketed tag.
	 */
	@Override
	public String toString() {
		return "[作业结果-资源]"+srTitle;
	}
}
