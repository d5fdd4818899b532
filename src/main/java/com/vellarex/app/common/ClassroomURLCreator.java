/*
 * Builds request addresses and parameter sets for the classroom features: exams, English textbook
 * chapters, resources and comments, homework, send records, practice records and sending. Each
 * endpoint has a getter that passes a fixed relative path through URLCreator.appendServerURL. Most
 * getters also have a matching ...Params method that starts from URLCreator.getGlobalParams() and
 * adds that endpoint's own fields, so a caller pairs the address with its parameters when it
 * issues the request. Every method is static and no state is kept. The exam-finish address is the
 * only getter that takes arguments, and it builds its parameters and the answers straight into the
 * query string.
 */
package com.vellarex.app.common;

import com.vellarex.app.utils.StringUtils;
import com.loopj.android.http.RequestParams;

import android.net.Uri;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.Map;

public class ClassroomURLCreator {
    //考试开始
    public static String getExamBeginURL() {
        // The begin and test addresses take no arguments. Their paper ids travel separately in
        // getExamBeginParams and getExamTestParams.
        return URLCreator.appendServerURL("/api/check/exam/begin");
    }

    //考试Test
    public static String getExamTestURL() {
        return URLCreator.appendServerURL("/api/check/pay/exam/test");
    }

    //考试结束
    public static String getExamFinishURL(long paperId, long startTime, long paperPublishId,  Map<Long, LinkedList<Object>> answerMap) {
        // The query string is assembled here, so the returned address already carries every
        // parameter and needs no separate RequestParams object.
        StringBuilder sb = new StringBuilder("/api/check/pay/exam/finish");
        // Reuses getExamFinishParams, so the global parameters plus id, startTime and recordId
        // come first. RequestParams.toString() renders them as an encoded key=value&key=value
        // string.
        RequestParams param = getExamFinishParams(paperId, startTime, paperPublishId);
        sb.append("?");
        sb.append(param.toString());
        // A null map yields an address with only the base parameters. Keys are visited in the
        // map's own iteration order, so the order of the answers in the URL follows whichever Map
        // type the caller passes.
        if (answerMap != null) {
            Iterator<Long> iterator = answerMap.keySet().iterator();
            while (iterator.hasNext()) {
                Long questionId = iterator.next();
                LinkedList<Object> answerList = answerMap.get(questionId);
                // A question whose answer list is null or empty adds nothing, so it is simply
                // absent from the query.
                if (answerList != null && answerList.size() > 0) {
                    for (int i = 0; i < answerList.size(); i++) {
                        // Each answer becomes its own pair keyed by the question id, so several
                        // answers repeat the key: question 5 with answers A and B appends
                        // &5=A&5=B. Only the value goes through Uri.encode, while the key is a
                        // Long and so prints as digits. A null element is sent as the text null,
                        // because String.valueOf turns it into that word.
                        sb.append("&" + String.format("%s=%s", questionId, Uri.encode(String.valueOf(answerList.get(i)))));
                    }
                }
            }
        }
        // The relative path together with its query goes through appendServerURL last, the same
        // way the plain getters do.
        return URLCreator.appendServerURL(sb.toString());
    }

    //考试show
    public static String getExamShowURL() {
        return URLCreator.appendServerURL("/api/check/pay/show");
    }

    //根据年级，返回科目；返回的科目，包括教材版本名称和教材版本代码
    public static String getGradeBookEnURL() {
        return URLCreator.appendServerURL("/api/englishtext/grade_book");
    }
    //根据科目和教材版本，获取章节列表接口
    public static String getChapterLevelOneEnURL() {
        return URLCreator.appendServerURL("/api/englishtext/chapter_levelone");
    }

    //根据父章节和父教材版本代码，获取子章节接口
    public static String getChapterChildrenEnURL() {
        return URLCreator.appendServerURL("/api/englishtext/chapter_children");
    }

    //根据教材版本id和章节代码，获取课文传送的url地址
    public static String getChapterTextEnURL() {
        return URLCreator.appendServerURL("/api/englishtext/text");
    }

    //根据科目、年级、互动答疑类型获取老师列表的网址
    public static String getResSysTutorsURL() {
        return URLCreator.appendServerURL("/api/res/syn_tutors");
    }

    //老师互动详情
    public static String getResSysTutorShowURL() {
        return URLCreator.appendServerURL("/api/res/syn_tutor_show");
    }

    //通过教材版本id和章id获取资源列表（微学习、模拟自测、教学课件等）
    public static String getResRessURL() {
        return URLCreator.appendServerURL("/api/res/ress");
    }

    //根据所教年级、科目，返回发送对象树
    public static String getResSendRessURL() {
        return URLCreator.appendServerURL("/api/res/send_ress");
    }

    //根据教材版本id和章id ，获取本章节的同步辅导练习专辑及资源信息
    public static String getResSynAlbumsURL() {
        return URLCreator.appendServerURL("/api/res/syn_albums");
    }

    //获取资源详细内容
    public static String getResResDetailURL() {
        return URLCreator.appendServerURL("/api/res/res_detail");
    }

    //获取意见反馈列表
    public static String getResResCommentsURL() {
        return URLCreator.appendServerURL("/api/res/res_comments");
    }

    //发表评论
    public static String getResCommentURL() {
        return URLCreator.appendServerURL("/api/res/comment");
    }

    //评论回复
    public static String getResCommentReplyURL() {
        return URLCreator.appendServerURL("/api/res/comment_reply");
    }

    //删除评论
    public static String getResDelCommentURL() {
        return URLCreator.appendServerURL("/api/res/del_comment");
    }

    //发送老师列表查询
    public static String getResTutorsURL() {
        return URLCreator.appendServerURL("/api/res/tutors");
    }

    //英语单词列表获取接口
    public static String getResEnglishWordsURL() {
        return URLCreator.appendServerURL("/api/res/englishwords");
    }

    //作业列表
    public static String getResHomeworkURL() {
        return URLCreator.appendServerURL("/api/res/homework");
    }

    //获取已发送的作业或考核试卷结果
    public static String getResReadTestHomeworkURL() {
        return URLCreator.appendServerURL("/api/res/read_test_homework");
    }

    //获取有发送内容显示的发送记录
    public static String getResMySendRecordURL() {
        return URLCreator.appendServerURL("/api/res/my_send_record");
    }

    //获取单次发送的记录
    public static String getResShowNoticeNoReadURL() {
        return URLCreator.appendServerURL("/api/res/show_notice_noread");
    }

    //获取单次发送的内容
    public static String getResNoticeNoReadURL() {
        return URLCreator.appendServerURL("/api/res/notice_noread");
    }

    //获取练习记录
    public static String getStudentCheckRecordsURL() {
        return URLCreator.appendServerURL("/api/check/student_check_records");
    }

    //获取练习详情
    public static String getCheckRecordDetailURL() {
        return URLCreator.appendServerURL("/api/check/check_record_detail");
    }

    //获取习得率排名
    public static String getMarkRankDetailURL() {
        return URLCreator.appendServerURL("/api/check/markrank_detail");
    }

    //获取学习日记详情
    public static String getStudyRecordDetailURL() {
        return URLCreator.appendServerURL("/api/study/study_record_detail");
    }

    //获取某月有学习记录的日期
    public static String getCheckStudyRecordURL() {
        return URLCreator.appendServerURL("/api/study/check_studyrecord");
    }

    //点击发送，获取对象组树型结构数据
    public static String getSendToSendURL() {
        return URLCreator.appendServerURL("/api/send/to_send");
    }

    //发送
    public static String getSendSendURL() {
        return URLCreator.appendServerURL("/api/send/send");
    }

    //过滤获取短信模版
    public static String getSendSmsTemplateURL() {
        return URLCreator.appendServerURL("/api/send/sms_templete");
    }

    //根据教材获取章节列表接口
    public static String getResOtherChapterURL() {
        // The path here is more_tutorial. Its parameters come from getResOtherChapterParams, which
        // adds only schoolbook_code.
        return URLCreator.appendServerURL("/api/res/more_tutorial");
    }

    //考试开始参数
    public static RequestParams getExamBeginParams(long paperId) {
        // The paper id goes under the key id. getExamTestParams and getExamShowParams use that
        // same key for a publish id, so the key alone does not say which kind of id it holds.
        RequestParams param = URLCreator.getGlobalParams();
        param.add("id", String.valueOf(paperId));
        return param;
    }

    //考试Test参数
    public static RequestParams getExamTestParams(long paperPubilshId) {
        RequestParams param = URLCreator.getGlobalParams();
        param.add("id", String.valueOf(paperPubilshId));
        return param;
    }

    //考试结束参数
    public static RequestParams getExamFinishParams(long paperId, long startTime, long paperPublishId) {
        RequestParams param = URLCreator.getGlobalParams();
        param.add("id", String.valueOf(paperId));
        // startTime is sent as its decimal text, with no unit conversion here.
        param.add("startTime", String.valueOf(startTime));
        // paperPublishId is sent under the key recordId.
        param.add("recordId", String.valueOf(paperPublishId));
        return param;
    }

    //考试show参数
    public static RequestParams getExamShowParams(long paperPublishId, String errorMessage) {
        RequestParams param = URLCreator.getGlobalParams();
        param.add("id", String.valueOf(paperPublishId));
        // q is added only for a non-null, non-empty message. A blank error leaves the request with
        // just the global parameters and the id.
        if (StringUtils.isNotNullOrEmpty(errorMessage)) {
            param.add("q", errorMessage);
        }
        return param;
    }

    //根据年级，返回科目，包括教材版本名称和教材版本代码 参数
    public static RequestParams getGradeBookEnParams(int gradeid) {
        RequestParams param = URLCreator.getGlobalParams();
        param.add("gradeId", String.valueOf(gradeid));
        return param;
    }

    //根据科目、教材版本获取章节列表的接口的参数
    public static RequestParams getChapterLevelOneEnParams(String schoolBookCode) {
        RequestParams param = URLCreator.getGlobalParams();
        param.add("schoolbookCode", schoolBookCode);
        return param;
    }

    //根据父章节和父教材版本代码，获取子章节接口的参数
    public static RequestParams getChapterChildrenEnParams(String schoolBookCode, String chapterCode) {
        RequestParams param = URLCreator.getGlobalParams();
        param.add("schoolbookCode", schoolBookCode);
        param.add("chapterCode", chapterCode);
        return param;
    }

    //根据教材版本id和章节代码，获取课文传送的url地址的参数
    public static RequestParams getChapterTextEnParams(String schoolBookCode, String chapterCode) {
        // Delegates to the children parameters, so text requests and children requests send the
        // same schoolbookCode and chapterCode pair.
        return getChapterChildrenEnParams(schoolBookCode, chapterCode);
    }

    //根据科目、年级、互动答疑类型获取老师列表的网址参数
    public static RequestParams getResSysTutorsParams(int gradeId, int subjectId, int detailId, String to){
        // Sends the same four keys as getResTutorsParams; only the address paired with each
        // differs.
        RequestParams param = URLCreator.getGlobalParams();
        param.add("grade_id", String.valueOf(gradeId));
        param.add("subject_id", String.valueOf(subjectId));
        param.add("detail_id", String.valueOf(detailId));
        param.add("to", to);
        return param;
    }

    //老师互动详情参数
    public static RequestParams getResSysTutorShowParams(String schoolbookCode, String ccode){
        RequestParams param = URLCreator.getGlobalParams();
        param.add("sbc", schoolbookCode);
        param.add("ccode", ccode);
        return param;
    }

    //通过教材版本id和章id获取资源列表（微学习、模拟自测、教学课件等）参数
    public static RequestParams getResRessParams(String sbc, String ccode, String utilType, int offset, int limit){
        RequestParams param = URLCreator.getGlobalParams();
        param.add("sbc", sbc);
        param.add("ccode", ccode);
        // utilType is sent under the key code, while offset and limit page the list.
        param.add("code", utilType);
        param.add("offset", String.valueOf(offset));
        param.add("limit", String.valueOf(limit));
        return param;
    }

    //根据所教年级、科目，返回发送对象树参数
    public static RequestParams getResSendRessParams(int gradeId, int subjectId){
        RequestParams param = URLCreator.getGlobalParams();
        param.add("grade_id", String.valueOf(gradeId));
        param.add("subject_id", String.valueOf(subjectId));
        return param;
    }

    //根据教材版本id和章id ，获取本章节的同步辅导练习专辑及资源信息参数
    public static RequestParams getResSynAlbumsParams(String sbc, String ccode){
        RequestParams param = URLCreator.getGlobalParams();
        param.add("sbc", sbc);
        param.add("ccode", ccode);
        return param;
    }

    //获取资源详细内容参数
    public static RequestParams getResResDetailParams(int resid){
        RequestParams param = URLCreator.getGlobalParams();
        param.add("resid", String.valueOf(resid));
        return param;
    }

    //获取意见反馈列表参数
    public static RequestParams getResResCommentsParams(int resid, int offset, int limit){
        RequestParams param = URLCreator.getGlobalParams();
        param.add("resid", String.valueOf(resid));
        param.add("offset", String.valueOf(offset));
        param.add("limit", String.valueOf(limit));
        return param;
    }

    //发表评论参数
    public static RequestParams getResCommentParams(int resid, int rtype, String content){
        RequestParams param = URLCreator.getGlobalParams();
        // The resource id goes under rid here, whereas the comment list and the delete call send
        // it as resid.
        param.add("rid", String.valueOf(resid));
        param.add("rtype", String.valueOf(rtype));
        param.add("content", content);
        return param;
    }

    //删除评论参数
    public static RequestParams getResDelCommentParams(int resid, int commentid){
        RequestParams param = URLCreator.getGlobalParams();
        param.add("resid", String.valueOf(resid));
        param.add("commentid", String.valueOf(commentid));
        return param;
    }

    //发送老师列表查询参数
    public static RequestParams getResTutorsParams(int gradeId, int subjectId, int detailId, String to){
        RequestParams param = URLCreator.getGlobalParams();
        param.add("grade_id", String.valueOf(gradeId));
        param.add("subject_id", String.valueOf(subjectId));
        param.add("detail_id", String.valueOf(detailId));
        param.add("to", to);
        return param;
    }

    //英语单词列表获取接口参数
    public static RequestParams getResEnglishWordsParams(String sbc, String ccode){
        RequestParams param = URLCreator.getGlobalParams();
        param.add("sbc", sbc);
        param.add("ccode", ccode);
        return param;
    }

    //作业列表参数
    public static RequestParams getResHomeworkParams(int subjectId, String status, int offset){
        // Homework paging sends only an offset; no limit key is added here.
        RequestParams param = URLCreator.getGlobalParams();
        param.add("subject_id", String.valueOf(subjectId));
        param.add("status", status);
        param.add("offset", String.valueOf(offset));
        return param;
    }

    //获取已发送的作业或考核试卷结果参数
    public static RequestParams getResReadTestHomeworkParams(int toid){
        RequestParams param = URLCreator.getGlobalParams();
        // From here on, values are set with put, which accepts the int directly instead of
        // converting it with String.valueOf as the earlier add calls do.
        param.put("toid", toid);
        return param;
    }

    //获取有发送内容显示的发送记录参数
    public static RequestParams getResMySendRecordParams(int offset, int limit){
        RequestParams param = URLCreator.getGlobalParams();
        param.put("offset", offset);
        param.put("limit", limit);
        return param;
    }

    //获取单次发送的记录参数
    public static RequestParams getResShowNoticeNoReadParams(int typeid){
        RequestParams param = URLCreator.getGlobalParams();
        // typeid is sent under the key srid.
        param.put("srid", typeid);
        return param;
    }

    //获取单次发送的内容参数
    public static RequestParams getResNoticeNoReadParams(int typeid, String type, String msg2Parent, String msg2student){
        RequestParams param = URLCreator.getGlobalParams();
        param.put("srid", typeid);
        param.put("type", type);
        // A null message is left out entirely, but an empty string is still sent. The signature
        // takes the parent message before the student one, so the caller's argument order decides
        // which key each string lands under.
        if (msg2student != null)
            param.put("msg2student", msg2student);
        if (msg2Parent != null)
            param.put("msg2parent", msg2Parent);
        return param;
    }

    //获取练习记录参数
    public static RequestParams getStudentCheckRecordsParams(int offset, int limit){
        RequestParams param = URLCreator.getGlobalParams();
        param.put("offset", offset);
        param.put("limit", limit);
        return param;
    }

    //获取练习详情参数
    public static RequestParams getCheckRecordDetailParams(long checkRecordId){
        RequestParams param = URLCreator.getGlobalParams();
        // The long record id goes under record_id.
        param.put("record_id", checkRecordId);
        return param;
    }

    //获取习得率排名参数
    public static RequestParams getMarkRankDetailParams(String schoolBookCode, int type, int districtid, int markType, int finishFlag){
        RequestParams param = URLCreator.getGlobalParams();
        param.put("schoolbook_code", schoolBookCode);
        // type travels as districtflag and finishFlag as flag. The other three keys stay close to
        // their parameter names.
        param.put("districtflag", type);
        param.put("district_id", districtid);
        param.put("mark_type", markType);
        param.put("flag", finishFlag);
        return param;
    }


    //获取学习日记详情参数
    public static RequestParams getStudyRecordDetailParams(String beginDate){
        RequestParams param = URLCreator.getGlobalParams();
        param.add("selected_date", beginDate);
        return param;
    }

    //获取某月有学习记录的日期参数
    public static RequestParams getCheckStudyRecordParams(String beginDate, String endDate){
        RequestParams param = URLCreator.getGlobalParams();
        // Both dates are passed through as the caller formatted them; no format check is done
        // here.
        param.add("begin_date", beginDate);
        param.add("end_date", endDate);
        return param;
    }

    //点击发送参数
    public static RequestParams getSendToSendParams(int grade, int type, String schoolbookCode, String chapterCode){
        RequestParams param = URLCreator.getGlobalParams();
        param.put("id", grade);
        param.put("type", type);
        // Only type 2 sends the schoolbook and chapter codes. For any other type the request
        // carries just id and type, with the grade under the key id.
        if (type == 2) {
            param.put("schoolbook_code", schoolbookCode);
            param.put("chapter_code", chapterCode);
        }
        return param;
    }

    //发送参数
    public static RequestParams getSendSendParams(int style, int type, int[] sourceclassId, int[] sourcestuId, int[] destclassId, int[] deststuId,
                                                  boolean flag, String smsMessage, String schoolbookCode, int id, String title, String url, int subject,
                                                  int grade, int uid, String res_type, String chapCode){
        RequestParams param = URLCreator.getGlobalParams();
        param.put("style", style);
        param.put("type", type);
        // addIntArrayParams returns the params object it filled, and that result is assigned back
        // so the later puts land on whatever object it hands back.
        param = URLCreator.addIntArrayParams(param, sourceclassId, "sourceClassIds");
        param = URLCreator.addIntArrayParams(param, sourcestuId, "sourceStudentIds");
        param = URLCreator.addIntArrayParams(param, destclassId, "destClassIds");
        param = URLCreator.addIntArrayParams(param, deststuId, "destStudentIds");
        // The parent-SMS switch and its text go under mobileMsgToParent and msgToParent.
        param.put("mobileMsgToParent", Boolean.valueOf(flag));
        param.put("msgToParent", smsMessage);
        param.put("id", id);
        param.put("title", title);
        param.put("url", url);
        param.put("subject", subject);
        // grade is sent as section, and res_type as typeName.
        param.put("section", grade);
        param.put("uid", uid);
        param.put("typeName", res_type);
        param.put("schoolbook", schoolbookCode);
        param.put("chapter", chapCode);
        return param;
    }

    //过滤获取短信模版
    public static RequestParams getSendSmsTemplateParams(String message, String abbr, int grade, int type){
        RequestParams param = URLCreator.getGlobalParams();
        // Keys are filled as follows: message goes under schoolbook, abbr under chapter, grade
        // under section and type under subject.
        param.put("schoolbook", message);
        param.put("chapter", abbr);
        param.put("section", grade);
        param.put("subject", type);
        return param;
    }

    //根据教材获取章节列表接口
    public static RequestParams getResOtherChapterParams(String schoolbookCode){
        RequestParams param = URLCreator.getGlobalParams();
        param.put("schoolbook_code", schoolbookCode);
        return param;
    }

}
