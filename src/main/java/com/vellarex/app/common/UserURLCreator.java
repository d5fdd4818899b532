/*
 * Builds server URLs for the user and auth API endpoints, and the request parameters sent with
 * them. Each URL getter appends a fixed path to the server base through
 * URLCreator.appendServerURL. Each params builder starts from URLCreator.getGlobalParams() and
 * adds its own fields as strings. A caller pairs a URL getter with the matching params builder.
 */
package com.vellarex.app.common;

import com.loopj.android.http.RequestParams;

public class UserURLCreator {
    public static String getUserClassTeachersURL() {
        return URLCreator.appendServerURL("/api/user/class_teachers");
    }

    public static String getUserTeachersURL() {
        return URLCreator.appendServerURL("/api/user/teachers");
    }

    public static String getUserParentsURL() {
        return URLCreator.appendServerURL("/api/user/parents");
    }

    public static String getUserChildListURL() {
        return URLCreator.appendServerURL("/api/user/child_list");
    }




    public static String getUserStudentsURL() {
        return URLCreator.appendServerURL("/api/user/students");
    }

    public static String getUserAllUsersURL() {
        return URLCreator.appendServerURL("/api/user/all_users");
    }

    public static String getUserSubjectListURL() {
        return URLCreator.appendServerURL("/api/user/subject_list");
    }

    public static String getUserTeacherSMSSetURL() {
        return URLCreator.appendServerURL("/api/user/teacher_smssetset");
    }

    public static String getUserTeacherSMSSettingURL() {
        return URLCreator.appendServerURL("/api/user/teacher_sms_setting");
    }

    public static String getUserParentSMSSetURL() {
        return URLCreator.appendServerURL("/api/user/parent_smssetset");
    }

    public static String getUserParentSMSSettingURL() {
        return URLCreator.appendServerURL("/api/user/parent_smsset_set");
    }


    public static String getUserInfoURL() {
        return URLCreator.appendServerURL("/api/user/userinfo");
    }

    public static String getUserChangeChildURL() {
        // This path sits under /api/auth, not /api/user like the other getters.
        return URLCreator.appendServerURL("/api/auth/change_child");
    }


    /**
     * The class id is sent as its decimal text, so 12 becomes "12".
     */
    public static RequestParams getUserStudentsParams(int class_id) {
        RequestParams params = URLCreator.getGlobalParams();
        params.add("class_id", String.valueOf(class_id));
        return params;
    }

    public static RequestParams getUserAllUsersParams(int type) {
        RequestParams params = URLCreator.getGlobalParams();
        params.add("type", String.valueOf(type));
        return params;
    }


    public static RequestParams getUserTeacherSMSSettingParams(int status, int notifySms) {
        RequestParams params = URLCreator.getGlobalParams();
        params.add("status", String.valueOf(status));
        params.add("notify_sms", String.valueOf(notifySms));
        return params;
    }


    public static RequestParams getUserParentSMSSetParams(long childUid) {
        RequestParams params = URLCreator.getGlobalParams();
        // A childUid of zero or less leaves out child_uid, so only the global parameters are sent.
        // For example, 0 sends no child_uid and 42 sends child_uid=42.
        if (childUid > 0){
            params.add("child_uid", String.valueOf(childUid));
        }
        return params;
    }

    public static RequestParams getUserParentSMSSettingParams(String smsName, int smsValue, long childUid) {
        RequestParams params = URLCreator.getGlobalParams();
        // smsName is a String, so String.valueOf takes the Object overload, and a null name is
        // sent as the text "null".
        params.add("sms_name", String.valueOf(smsName));
        params.add("sms_value", String.valueOf(smsValue));
        // Unlike getUserParentSMSSetParams, child_uid is always added here, even when it is 0.
        params.add("child_uid", String.valueOf(childUid));
        return params;
    }

    public static RequestParams getUserChangeChildParams(int childUid) {
        RequestParams params = URLCreator.getGlobalParams();
        // The key here is childUid, not the child_uid used by the SMS builders, and the id is an
        // int rather than a long.
        params.add("childUid", String.valueOf(childUid));
        return params;
    }

}
