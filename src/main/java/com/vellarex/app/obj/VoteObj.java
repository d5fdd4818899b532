/*
 * Holds one vote: its text, time range, flags, counts, the posting user and a list of options. The
 * JSON constructor fills the scalar fields and the user from one flat object. Options are added
 * afterwards through addOption or setOptions.
 */
package com.vellarex.app.obj;

import com.vellarex.app.common.URLCreator;
import com.vellarex.app.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class VoteObj implements Serializable {

	private static final long serialVersionUID = -6932540209860722370L;
	
	public int id;
	public String title;
	public String description;
	public String photo;
	public String beginDatetime;
	public String endDatetime;
	public boolean finished = false;
	public boolean anonymous = false;
	public boolean enabled = true;
	public boolean sms = false;
	public boolean messages = false;
	public boolean visible = true;
	public boolean recommend = false;
	public int classId;
	public String className;
	public int joinCount;
	public int multiple;
	public int roleLimit;
	public int releaseFlag = 1;
	
	public VoteResultObj mResult = null;
	/**
	 * Created up front so the JSON constructor can write the uid, name, portraits and role keys
	 * straight into it.
	 */
	public BaseUserObj mUser = new BaseUserObj();
	
	private List<VoteOptObj> mOptionList = new ArrayList<VoteOptObj>();
	
	public VoteObj() {
	}
	
	/**
	 * A null object leaves every declared default in place. Otherwise each opt* read gives 0,
	 * false or an empty string for a missing key, so enabled and visible become false and
	 * releaseFlag becomes 0 when their keys are absent.
	 */
	public VoteObj(JSONObject jObj) {
		
		if(jObj == null) {
			return;
		}
		
		this.id = jObj.optInt("id");
		this.title = jObj.optString("title");
		this.description = jObj.optString("description");
		this.photo = jObj.optString("photo");
		this.beginDatetime = jObj.optString("begin_datetime");
		this.endDatetime = jObj.optString("end_datetime");
		this.messages = jObj.optBoolean("messages");
		this.anonymous = jObj.optBoolean("anonymous");
		this.visible = jObj.optBoolean("visible");
		this.enabled = jObj.optBoolean("enabled");
		this.recommend = jObj.optBoolean("recommend");
		this.classId = jObj.optInt("class_id");
		this.joinCount = jObj.optInt("join_count");
		this.multiple = jObj.optInt("multiple");
		this.sms = jObj.optBoolean("sms");
		this.releaseFlag = jObj.optInt("release_flag");
		this.roleLimit = jObj.optInt("role_limit");
		
		mUser.uid = jObj.optInt("uid");
		mUser.name = jObj.optString("name");
		mUser.portraits = jObj.optString("portraits");
		mUser.role = jObj.optInt("role");
		
		if(StringUtils.isNotNullOrEmpty(photo) && !photo.startsWith("http://") && !photo.startsWith("https://")) {
			photo = URLCreator.appendServerURL(photo);
		}
	}
	
	public int getOptionCount() {
		return mOptionList.size();
	}
	
	public void addOption(VoteOptObj optObj) {
		if(optObj != null) {
			mOptionList.add(optObj);
		}
	}
	
	/**
	 * Returns the backing list itself, so changes made by the caller affect this vote.
	 */
	public List<VoteOptObj> getOptions() {
		return mOptionList;
	}
	
	/**
	 * A position outside 0 to count-1 gives null instead of throwing, e.g. position 3 when there
	 * are three options.
	 */
	public VoteOptObj getOption(int position) {
		
		if(position < 0 || position >= getOptionCount()) {
			return null;
		}
		
		return mOptionList.get(position);
	}
	
	/**
	 * A null or empty list is ignored and the current options stay; otherwise they are all
	 * replaced, in order, by the given ones.
	 */
	public void setOptions(List<VoteOptObj> options) {
		if(options != null && options.size() > 0) {
			mOptionList.clear();
			mOptionList.addAll(options);
		}
	}
	
	@Override
	public String toString() {
		return "{id:" + id + ", multiple:" + multiple + ", title:" + title + ", finished:" + finished + ", joinCount:" + joinCount + "}";
	}
}
