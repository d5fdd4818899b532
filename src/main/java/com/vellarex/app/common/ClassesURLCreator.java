/*
 * Builds the endpoint URLs and request parameters for class features: notices, homework, praise,
 * lesson plans and votes. Each URL getter passes a fixed path to URLCreator.appendServerURL. Each
 * params builder starts from URLCreator.getGlobalParams and adds that request's own fields, so a
 * caller pairs a URL getter with the builder for the same action. Key spelling differs between
 * endpoints (class_id, classId, id, vid, voteId), and each spelling is part of that request, so
 * renaming a key changes what the server receives. No state is kept, and every method is static.
 */
package com.vellarex.app.common;

import com.vellarex.app.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

public class ClassesURLCreator {

	/**
	 * Paired with getNoticePubParams; the other notice getters below pair in the same way with the
	 * builder of the same action.
	 */
	public static String getNoticePubURL() {
		return URLCreator.appendServerURL("/api/uclass/notice_pub");
	}

	public static String getNoticeDetailURL() {
		return URLCreator.appendServerURL("/api/uclass/notice_detail");
	}

	public static String getNoticeUpdateURL() {
		return URLCreator.appendServerURL("/api/uclass/notice_update");
	}

	public static String getNoticeListURL() {
		return URLCreator.appendServerURL("/api/uclass/notice");
	}

	public static String getNoticeAsTopURL() {
		return URLCreator.appendServerURL("/api/uclass/notice_astop");
	}

	public static String getNoticeDelURL() {
		return URLCreator.appendServerURL("/api/uclass/notice_del");
	}

	/**
	 * Paired with getHomeworkPubParams; the getter and builder names are spelled differently, so
	 * search for both when tracing a homework call.
	 */
	public static String getHoweworkPubURL() {
		return URLCreator.appendServerURL("/api/uclass/homework_pub");
	}

	public static String getHoweworkDetailURL() {
		return URLCreator.appendServerURL("/api/uclass/homework_detail");
	}

	public static String getHoweworkUpdateURL() {
		return URLCreator.appendServerURL("/api/uclass/homework_update");
	}

	public static String getHoweworkListURL() {
		return URLCreator.appendServerURL("/api/uclass/homework");
	}
	
	/**
	 * Paired with getHomeworkWeekListParams, which sends homework_time instead of offset and
	 * limit.
	 */
	public static String getHoweworkWeekListURL() {
		return URLCreator.appendServerURL("/api/uclass/weekhomework");
	}

	public static String getHoweworkDelURL() {
		return URLCreator.appendServerURL("/api/uclass/homework_del");
	}

	/**
	 * Praise getters pair with getPraiserListParams, getPraiserPubParams and
	 * getPraiserGenresParams.
	 */
	public static String getPraiserListURL() {
		return URLCreator.appendServerURL("/api/uclass/praiser");
	}

	public static String getPraiserPubURL() {
		return URLCreator.appendServerURL("/api/uclass/praiser_pub");
	}

	public static String getPraiserGenresURL() {
		return URLCreator.appendServerURL("/api/uclass/praiser_genres");
	}

	/**
	 * The upload URL takes multipart file params from getLessonPlanUploadParams, while update uses
	 * the numbered lesson key from getLessonPlanUpdateParams.
	 */
	public static String getLessonPlanListURL() {
		return URLCreator.appendServerURL("/api/uclass/lesson_plan_list");
	}

	public static String getLessonPlanUploadURL() {
		return URLCreator.appendServerURL("/api/uclass/upload_lesson_plan");
	}

	public static String getLessonPlanUpdateURL() {
		return URLCreator.appendServerURL("/api/uclass/update_lesson_plan");
	}
	
	/**
	 * Vote getters pair with the getVote*Params builders, whose keys differ per action.
	 */
	public static String getVotePubURL() {
	    return URLCreator.appendServerURL("/api/uclass/vote_pub");
	}
    
    public static String getVoteListURL() {
        return URLCreator.appendServerURL("/api/uclass/vote");
    }

    public static String getVoteDelURL() {
        return URLCreator.appendServerURL("/api/uclass/vote_del");
    }
    
    public static String getVoteAddURL() {
        return URLCreator.appendServerURL("/api/uclass/vote_add");
    }
    
    public static String getVoteDetailURL(){
        return URLCreator.appendServerURL("/api/uclass/vote_detail");
    }
    
    public static String getVoteJoinURL(){
        return URLCreator.appendServerURL("/api/uclass/vote_join");
    }
    
	/**
	 * offset and limit are sent unchanged as decimal strings; no range check is made, so zero or
	 * negative values pass straight through.
	 */
	public static RequestParams getNoticeParams(int classId, int offset,
			int limit) {
		RequestParams params = URLCreator.getGlobalParams();
		params.add("class_id", String.valueOf(classId));
		params.add("offset", String.valueOf(offset));
		params.add("limit", String.valueOf(limit));
		return params;
	}

	/**
	 * sms, messages and top are sent as the given integers. classIds is a single string, so any
	 * joining of several class ids is done by the caller.
	 */
	public static RequestParams getNoticePubParams(String title,
			String content, String classIds, int sms, int messages, int top) {
		RequestParams params = URLCreator.getGlobalParams();
		params.add("title", title);
		params.add("content", content);
		params.add("class_ids", classIds);
		params.add("sms", String.valueOf(sms));
		params.add("messages", String.valueOf(messages));
		params.add("top", String.valueOf(top));
		return params;
	}

	public static RequestParams getNoticeDetailParams(long id, int classId) {
		RequestParams params = URLCreator.getGlobalParams();
		params.add("id", String.valueOf(id));
		params.add("class_id", String.valueOf(classId));
		return params;
	}

	/**
	 * Sends the same fields as getNoticePubParams plus id; keep the two in step when a notice
	 * field is added.
	 */
	public static RequestParams getNoticeUpdateParams(long id, String title,
			String content, String classIds, int sms, int messages, int top) {
		RequestParams params = URLCreator.getGlobalParams();
		params.add("id", String.valueOf(id));
		params.add("title", title);
		params.add("content", content);
		params.add("class_ids", classIds);
		params.add("sms", String.valueOf(sms));
		params.add("messages", String.valueOf(messages));
		params.add("top", String.valueOf(top));
		return params;
	}

	/**
	 * top is sent as given, so the caller chooses the value that pins or unpins the notice
	 * identified by id and class_id.
	 */
	public static RequestParams getNoticeAsTopParams(long id, int classId,
			int top) {
		RequestParams params = URLCreator.getGlobalParams();
		params.add("id", String.valueOf(id));
		params.add("class_id", String.valueOf(classId));
		params.add("top", String.valueOf(top));
		return params;
	}

	public static RequestParams getNoticeDelParams(long id) {
		RequestParams params = URLCreator.getGlobalParams();
		params.add("id", String.valueOf(id));
		return params;
	}

	/**
	 * homeworkTime is a preformatted string sent unchanged; no date parsing happens here.
	 */
	public static RequestParams getHomeworkPubParams(String content,
			int gradeId, String classIds, int subjectId, String homeworkTime,
			int sms, int messages) {
		RequestParams params = URLCreator.getGlobalParams();
		params.add("content", content);
		params.add("grade_id", String.valueOf(gradeId));
		params.add("class_ids", classIds);
		params.add("subject_id", String.valueOf(subjectId));
		params.add("homework_time", homeworkTime);
		params.add("sms", String.valueOf(sms));
		params.add("messages", String.valueOf(messages));
		return params;
	}

	public static RequestParams getHomeworkDetailParams(long id, int classId) {
		RequestParams params = URLCreator.getGlobalParams();
		params.add("id", String.valueOf(id));
		params.add("class_id", String.valueOf(classId));
		return params;
	}

	/**
	 * Unlike publish, the class list goes under the key ids, not class_ids, and no grade_id or
	 * homework_time is sent.
	 */
	public static RequestParams getHomeworkUpdateParams(long id,
			int subjectId, String content, String ids, int sms, int messages) {
		RequestParams params = URLCreator.getGlobalParams();
		params.add("id", String.valueOf(id));
		params.add("subject_id", String.valueOf(subjectId));
		params.add("content", content);
		params.add("ids", ids);
		params.add("sms", String.valueOf(sms));
		params.add("messages", String.valueOf(messages));
		return params;
	}

	/**
	 * createDate is passed through as text; a null value is handed to RequestParams as is.
	 */
	public static RequestParams getHomeworkListParams(int classId,
			String createDate, int offset, int limit) {
		RequestParams params = URLCreator.getGlobalParams();
		params.add("class_id", String.valueOf(classId));
		params.add("create_date", createDate);
		params.add("offset", String.valueOf(offset));
		params.add("limit", String.valueOf(limit));
		return params;
	}

	public static RequestParams getHomeworkWeekListParams(int classId, String homeworkTime) {
		RequestParams params = URLCreator.getGlobalParams();
		params.add("class_id", String.valueOf(classId));
		params.add("homework_time", homeworkTime);
		return params;
	}
	
	public static RequestParams getHomeworkDelParams(long id) {
		RequestParams params = URLCreator.getGlobalParams();
		params.add("id", String.valueOf(id));
		return params;
	}

	public static RequestParams getPraiserListParams(int classId) {
		RequestParams params = URLCreator.getGlobalParams();
		params.add("class_id", String.valueOf(classId));
		return params;
	}

	/**
	 * genres and uids are single strings, so any list joining is the caller's job.
	 */
	public static RequestParams getPraiserPubParams(String genres,
			String uids, int classId, String createDate, int sms, int messages) {
		RequestParams params = URLCreator.getGlobalParams();
		params.add("genres", genres);
		params.add("uids", uids);
		params.add("class_id", String.valueOf(classId));
		params.add("create_date", createDate);
		params.add("sms", String.valueOf(sms));
		params.add("messages", String.valueOf(messages));
		return params;
	}

	/**
	 * Adds nothing beyond the global parameters, because the genres request needs no fields of its
	 * own.
	 */
	public static RequestParams getPraiserGenresParams() {
		RequestParams params = URLCreator.getGlobalParams();
		return params;
	}

	public static RequestParams getLessonPlanListParams(int classId,
			int currentWeek) {
		RequestParams params = URLCreator.getGlobalParams();
		params.add("class_id", String.valueOf(classId));
		// -1 means no week filter and current_week is left out entirely. For example, currentWeek
		// 5 sends class_id and current_week=5, while -1 sends only class_id.
		if (currentWeek != -1) {
			params.add("current_week", String.valueOf(currentWeek));
		}
		return params;
	}

	public static RequestParams getLessonPlanUploadParams(int classId, File file)
			throws FileNotFoundException {
		RequestParams params = URLCreator.getGlobalParams();
		params.add("class_id", String.valueOf(classId));
		// RequestParams.put with a File throws FileNotFoundException when the file does not exist,
		// and this method passes that exception up to the caller.
		params.put("course_file", file);
		return params;
	}

	public static RequestParams getLessonPlanUpdateParams(long lessonPlanId,
			int updateFlag, int num, long classId, String lesson) {
		RequestParams params = URLCreator.getGlobalParams();
		params.put("lesson_plan_id", lessonPlanId);
		// The lesson key carries the slot number, so num 3 stores the text under lesson_3, and num
		// is also sent by itself.
		params.put(String.format("lesson_%d", num), lesson);
		params.put("update_flag", updateFlag);
		params.put("num", num);
		// class_id is added only when updateFlag is 1; any other flag value leaves it out.
		if (updateFlag == 1) {
			params.put("class_id", classId);
		}
		return params;
	}
	
	public static RequestParams getVotePubParams(String title, String des, String photo,int multiple,String[] options,String classIds,int visible,int anonymous,int roleLimit,int sms,int messages,int releaseFlag,String endDatetime) {
	    RequestParams params = URLCreator.getGlobalParams();
	    params.put("title", title);
	    // description and photo are sent only when StringUtils.isNotNullOrEmpty accepts them;
	    // otherwise the keys are absent rather than blank.
	    if(StringUtils.isNotNullOrEmpty(des))
	    	params.put("description", des);
	    if (StringUtils.isNotNullOrEmpty(photo)) {
	    	params.put("photo", photo);
		}
		params.put("multiple", multiple);
		// Option keys are one-based. For example, {"A","B"} becomes options[1]=A and options[2]=B.
		// A null or empty array adds no option keys.
		if (options != null && options.length > 0) {
			for (int i = 0; i < options.length; i++) {
				params.put("options[" + (i + 1)+ "]", options[i]);
			}
		}
		params.put("class_ids", classIds);
		params.put("visible", visible);
		params.put("anonymous", anonymous);
		params.put("role_limit", roleLimit);
		params.put("sms", sms);
		params.put("messages", messages);
		params.put("release_flag", releaseFlag);
		// endDatetime is sent as the caller formatted it; unlike description, it is put even when
		// null or empty.
		params.put("end_datetime", endDatetime);
	    return params;
	}

    public static RequestParams getVoteListParams(int classId, int offset, int limit) {
        RequestParams params = URLCreator.getGlobalParams();
        // This list uses the key classId, not the class_id used by the notice and homework lists.
        params.put("classId", classId);
        params.put("offset", offset);
        params.put("limit", limit);
        return params;
    }
    
    public static RequestParams getVoteDelParams(long voteId) {
        RequestParams params = URLCreator.getGlobalParams();
        // Delete identifies the vote by voteId, while add and join use id and detail uses vid.
        params.put("voteId", voteId);
        return params;
    }
    
    public static RequestParams getVoteAddParams(long voteId,String content) {
        RequestParams params = URLCreator.getGlobalParams();
        params.put("id", voteId);
        params.put("content", content);
        return params;
    }
    
    public static RequestParams getVoteDetailParams(long voteId) {
        RequestParams params = URLCreator.getGlobalParams();
        params.put("vid", voteId);
        return params;
    }
    
    public static RequestParams getVoteJoinParams(long voteId,String item,boolean anonymous){
        RequestParams params = URLCreator.getGlobalParams();
        params.put("id", voteId);
        params.put("item", item);
        // The boolean is boxed and sent as true or false, unlike the 0/1 integers used for
        // anonymous in getVotePubParams.
        params.put("anonymous", Boolean.valueOf(anonymous));
        return params;
    }
}
