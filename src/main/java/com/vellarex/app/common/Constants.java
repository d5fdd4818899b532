/*
 * Holds the app's shared fixed values: a server base address, relative API and page paths grouped
 * by feature, and numeric codes for grades, subjects, roles, user display types, menus and loading
 * states. It also holds local storage folders and a few setting keys. Every member is static and
 * is set when the class is first initialized, in the textual order of the declarations. Most
 * members are compile-time constants. The server base, the default avatar address, the grade map
 * and the storage folders are computed at run time, and each of them relies on fields declared
 * above it.
 */
package com.vellarex.app.common;

import android.annotation.SuppressLint;
import android.os.Environment;

import java.util.HashMap;
import java.util.Map;

/**
 * 常量类
 *
 */
public class Constants {

	/**
	 * This is a compile-time constant, so classes that read it take its value when they are built,
	 * and every class using it must be rebuilt after a change.
	 */
	public static final boolean DEBUG = false;

	/**
	 * URL
	 */
	public final static String URL_SERVER = System.getProperty("app.base.url", "http://classroom.example");
	/**
	 * Built once, at class initialization, from URL_SERVER. URL_SERVER reads the system property
	 * app.base.url and falls back to its built-in default when the property is unset. The result
	 * is that base followed by /images/portraits/01.gif. Setting the property after the class has
	 * loaded changes neither value. URL_SERVER must stay declared above this line, because
	 * referring to it by its simple name before its declaration would not compile.
	 */
	public final static String URL_DEFAULT_AVATOR = String.format("%s/images/portraits/01.gif", URL_SERVER);
	
	/**
	 * URL路径
	 */
	public final static String URL_AUTH_UUID = "/api/auth/uuid";		// 生成UUID
	/**
	 * These auth and user paths carry no scheme or host, only a path from the server root. The
	 * exact spelling, including underscores and camel case, is part of each address.
	 */
	public final static String URL_AUTH_VERIFYCODE = "/api/auth/verifycode";	// 产生验证码
	public final static String URL_AUTH_LOGIN = "/api/auth/login";			// 用户登录
	public final static String URL_AUTH_CHANGE_CHILD = "/api/auth/change_child";	// 切换孩子
	public final static String URL_USER_STUDENTS = "/api/user/students";		// 获取学生列表
	public final static String URL_USER_PARENTS = "/api/user/parents";		// 获取家长列表
	public final static String URL_USER_TEACHERS = "/api/user/teachers";		// 获取老师列表
	public final static String URL_USER_CHILD_LIST = "/api/user/child_list";	// 获取孩子列表
	public final static String URL_USER_INFO = "/api/user/userinfo";		// 获取用户详情
	public final static String URL_USER_ME = "/api/user/me";			// 获取当前用户信息
	public final static String URL_USER_CLASS_TEACHERS = "/api/user/class_teachers";//获取班级任课老师
	public final static String URL_USER_SUBJECT_LIST = "/api/user/subject_list";	// 获取老师科目
	public final static String URL_USER_ALL_USERS = "/api/user/all_users";		// 获取全班用户
	public final static String URL_USER_SET_CURRENT_CHILD = "/api/user/setCurrentChild";//切换当前学生
	
	/**
	 * Votes, notices, homework, lesson plans and teacher praise all share the /api/uclass prefix.
	 * They are told apart only by the last path segment.
	 */
	public final static String URL_VOTE_LIST = "/api/uclass/vote";			// 投票列表
	public final static String URL_VOTE_DETAIL = "/api/uclass/vote_detail";		// 投票详情
	public final static String URL_VOTE_DEL = "/api/uclass/vote_del";		// 投票删除
	public final static String URL_VOTE_PUB = "/api/uclass/vote_pub";		// 投票发布
	public final static String URL_VOTE_ADD = "/api/uclass/vote_add";		// 投票新增
	public final static String URL_VOTE_JOIN = "/api/uclass/vote_join";		// 投票参与

	public final static String URL_NOTICE_LIST = "/api/uclass/notice";		// 通知公告列表
	public final static String URL_NOTICE_DETAIL = "/api/uclass/notice_detail";	// 通知公告详情
	public final static String URL_NOTICE_DEL = "/api/uclass/notice_del";		// 通知公告删除
	public final static String URL_NOTICE_PUB = "/api/uclass/notice_pub";		// 通知公告发布
	public final static String URL_NOTICE_UPDATE = "/api/uclass/notice_update";	// 通知公告更新
	public final static String URL_NOTICE_AS_TOP = "/api/uclass/notice_astop";	// 通知公告置顶
	
	public final static String URL_HOMEWORK_LIST = "/api/uclass/homework";		// 作业列表
	public final static String URL_HOMEWORK_DETAIL = "/api/uclass/homework_detail";	// 作业详情
	public final static String URL_HOMEWORK_DEL = "/api/uclass/homework_del";	// 作业删除
	public final static String URL_HOMEWORK_PUB = "/api/uclass/homework_pub";	// 作业发布
	public final static String URL_HOMEWORK_UPDATE = "/api/uclass/homework_update";	// 作业更新
	public static final String URL_HOMEWORK_WEEK_LIST = "/api/uclass/weekhomework";	// 作业首页列表

	public static final String URL_LESSON_PLAN_LIST = "/api/uclass/lesson_plan_list";	// 备课列表
	public static final String URL_LESSON_PLAN_UPDATE = "/api/uclass/update_lesson_plan";	// 备课更新
	public static final String URL_LESSON_PLAN_UPLOAD = "/api/uclass/upload_lesson_plan";	// 备课上传
	
	/**
	 * Message paths all sit under /api/msg. Irregular spellings inside the path strings, such as
	 * recevie_detail or sms_templets, are the addresses themselves, so editing them sends requests
	 * to a different path.
	 */
	public static final String URL_HAS_NEW_MSG = "/api/msg/has_newmsg";
	public static final String URL_RECEIVE_NEW_TOTAL = "/api/msg/receive_newtotal";	//消息-站内信统计数量
	public final static String URL_MSG_RECEIVE = "/api/msg/receive";			//消息-站内信收件箱
	public final static String URL_RECEIVE_SYS = "/api/msg/recvsys";			//消息-系统消息
	public final static String URL_MSG_SEND = "/api/msg/send_msg";			//消息-站内信发送短信
	public final static String URL_MSG_OUT = "/api/msg/outmsg";			//消息-短信发件箱
	public static final String URL_MSG_RECEIVE_FROM_USER = "/api/msg/receive_fromuser";// 消息-站内信收件箱-按用户列出
	public static final String URL_MSG_OUT_BY_USER = "/api/msg/outmsg_byuser";// 消息-站内信发件箱-按用户列出
	public final static String URL_MSG_BATCH_SEND = "/api/msg/batchsend";		//群发站内信
	public static final String URL_MSG_SMS_TEMPLATES = "/api/msg/sms_templets";// 消息-短信发件箱模板
	public final static String URL_MSG_BATCH_SEND_SMS = "/api/msg/mass_send_sms";//群发短信
	public static final String URL_MSG_RECEIVE_DETAIL = "/api/msg/recevie_detail";// 消息-收件箱-详情
	public static final String URL_MSG_OUT_DETIAL = "/api/msg/out_detail";// 消息-发件箱-详情
	public static final String URL_RECEIVE_SYS_DETAIL = "/api/msg/recvsys_detail";// 消息-系统消息-详情
	public static final String URL_MSG_READ = "/api/msg/readmsg";// 消息-发件箱-详情-标记已读状态
	public static final String URL_MSG_SEND_DEL = "/api/msg/send_del";// 消息-发件箱-删除
	public static final String URL_MSG_RECEIVE_DEL = "/api/msg/recv_del";// 消息-收件箱-删除
	public static final String URL_SMS_RECEIVE = "/api/msg/sms_receive";// 消息-短信收件箱
	public static final String URL_SMS_SEND = "/api/msg/send_sms";// 消息-短信发送短信
	public static final String URL_SMS_OUT = "/api/msg/outsms";// 消息-短信发件箱
	public static final String URL_RECEIVE_NEW_TOTAL_SMS = "/api/msg/sms_receive_newtotal";// 短信消息-收件箱-获取未读消息条数
	public static final String URL_SMS_RECEIVE_DETAIL = "/api/msg/sms_receiver_detail";	// 消息-短信收件箱-详情
	public static final String URL_SMS_SEND_DETIAL = "/api/msg/sms_send_detail";// 消息-短信发件箱-详情
	public static final String URL_SMS_RECEIVE_DEL = "/api/msg/sms_recv_del";// 消息-短信收件箱-删除
	public static final String URL_SMS_SEND_DEL = "/api/msg/sms_send_del";// 消息-短信发件箱-删除
	public static final String URL_SMS_OUT_BY_USER = "/api/msg/outsms_byuser";// 消息-短信发件箱-按用户列出
	public static final String URL_SMS_RECEIVE_FROM_USER = "/api/msg/sms_receive_fromuser";// 消息-短信收件箱-按用户列出
	
	/**
	 * Study records live under /api/study and exam results under /api/check. The two detail paths
	 * below differ in their last segment even though their trailing remarks match.
	 */
	public static final String URL_STUDY_RECORD_CHECK = "/api/study/check_studyrecord";	// 查看学生学习记录
	public static final String URL_STUDY_RECORD_DETAIL = "/api/study/study_record_detail";// 查看学生学习记录详情
	public static final String URL_STUDENT_CHECK_RECORDS = "/api/check/student_check_records";	// 获取学生考试成绩
	public static final String URL_MARKRANK_DETAIL = "/api/check/markrank_detail";		// 查看学生成绩报告详情
	public static final String URL_CHECK_RECORD_DETAIL = "/api/check/check_record_detail";	// 查看学生成绩报告详情
	
	/**
	 * Learning-resource paths share the /api/res prefix. Notice the similar pairs, such as tutors
	 * and syn_tutors, or notice_noread and show_notice_noread, which are distinct addresses.
	 */
	public static final String URL_RES_OTHER_CHAPTER = "/api/res/more_tutorial";// 获取代练,获取其他学习资源-同步课程
	public static final String URL_RES_MY_SEND_RECORD = "/api/res/my_send_record";// 发布学习资源记录列表	
	public static final String URL_RES_NOTICE_NOREAD = "/api/res/notice_noread";// 九宫格-时时通知-未读数 
	public static final String URL_RES_TUTORS = "/api/res/tutors";// 获取代练,获取辅导教材-同步辅导
	public static final String URL_RES_SYN_TUTORS = "/api/res/syn_tutors";// 同步辅导
	public static final String URL_RES_SEND_RESS = "/api/res/send_ress";// 发布学习资源
	public static final String URL_RES_RESS = "/api/res/ress";// 获取代练-获取其他学习资源
	public static final String URL_RES_SYN_ALBUMS = "/api/res/syn_albums";//获取代练-其他资源-综合素质评价 
	public static final String URL_RES_SYN_TUTOR_SHOW = "/api/res/syn_tutor_show";// 获取代练-同步辅导 
	public static final String URL_RES_SHOW_NOTICE_NOREAD = "/api/res/show_notice_noread";//九宫格-时时通知-同步辅导/综合素质-详情 
	public static final String URL_RES_RES_DETAIL = "/api/res/res_detail";	// 获取代练-其他学习资源-详情
	public static final String URL_RES_ENGLISH_WORDS = "/api/res/englishwords";//九宫格-本周学英语-获取代练,课本单词列表
	/**
	 * Unlike its neighbours, this is an /m/ page path ending in .form, not an /api path.
	 */
	public static final String URL_RES_THISWEEK_WORD = "/m/english_words.form";//九宫格-本周学英语-获取本周学英语
	public static final String URL_RES_READ_TEST_HOMEWORK = "/api/res/read_test_homework";	// 九宫格-练习试题页-设置为已读
	public static final String URL_RES_RES_COMMENTS = "/api/res/res_comments";	// 九宫格-评论/资源-评论列表
	public static final String URL_RES_COMMENT_REPLY = "/api/res/comment_reply";	// 家长回复
	public static final String URL_RES_COMMENT = "/api/res/comment";	// 家长评论
	public static final String URL_RES_DEL_COMMENT = "/api/res/del_comment";// 教师删除评论
	public static final String URL_RES_HOMEWORK = "/api/res/homework";	// 九宫格-练习试题页
	
	//体检，开关
	public static final String URL_EXAM_FINISH = "/api/check/pay/exam/finish";//体检完成验证接口 
	/**
	 * Of the four exam paths, only this one lacks the /pay segment.
	 */
	public static final String URL_EXAM_BEIGN = "/api/check/exam/begin";//体检开关检测接口 
	public static final String URL_EXAM_TEST = "/api/check/pay/exam/test";//体检测试接口
	public static final String URL_EXAM_SHOW = "/api/check/pay/show";//体检开关
	
	/**
	 * This path and the next differ only by one underscore, parent_smsset_set against
	 * parent_smssetset, so they must not be swapped.
	 */
	public static final String URL_USER_PARENT_SMS_SETTING = "/api/user/parent_smsset_set";// 短信配置-显示
	public static final String URL_USER_PARENT_SMSSET_SET = "/api/user/parent_smssetset";// 短信配置-设置
	
	public static final String URL_USER_TEACHER_SMS_SETTING = "/api/user/teacher_sms_setting";
	public static final String URL_USER_TEACHER_SMSSET_SET = "/api/user/teacher_smssetset";
	
	/**
	 * Another /m/ page path, ending in .vm, next to the /api/vas purchase path.
	 */
	public final static String URL_PERMISSION_SELF_BUY = "/m/permission/selfbuy.vm";// 家长自助开通服务
	public final static String URL_PURCHASE = "/api/vas/purchase";
	
	/**
	 * Questionnaire sending paths share the /api/send prefix.
	 */
	public static final String URL_SEND_SEND = "/api/send/send";		//发送调查问卷
	public static final String URL_SEND_TO_SEND = "/api/send/to_send";		//未发送调查问卷
	public static final String URL_SEND_SMS_TEMPLATE = "/api/send/sms_templete";		//短信模板
	
	/**
	 * Teacher praise paths: the list, the common-phrase genres, and publishing a new entry.
	 */
	public static final String URL_PRAISER_LIST = "/api/uclass/praiser";// 老师评语列表
	public static final String URL_PRAISER_GENRES = "/api/uclass/praiser_genres";// 老师评语常用语列表
	public static final String URL_PRAISER_PUB = "/api/uclass/praiser_pub";// 老师新增评语
	
	public static final String URL_PHOTO_SAVE = "/api/photo/save";
	
	//我爱拍
	public static final String URL_HOTOGRAPH_MY = "/api/photograph/myphotograph";			// 我爱拍-首页
	/**
	 * Photograph paths share the /api/photograph prefix. The field names use the HOTOGRAPH prefix
	 * as written.
	 */
	public static final String URL_HOTOGRAPH_READ = "/api/photograph/read_photograph";		// 我爱拍-详情页-标记为已读
	public static final String URL_HOTOGRAPH_DEL = "/api/photograph/del_photograph";		// 我爱拍-首页-删除
	public static final String URL_HOTOGRAPH_DETAIL = "/api/photograph/photograph_detail";		// 我爱拍-详情页
	public static final String URL_HOTOGRAPH_REPLY = "/api/photograph/reply_photograph";		// 我爱拍-详情页-评论
	public static final String URL_HOTOGRAPH_PRAISE = "/api/photograph/good_photograph";		// 我爱拍-详情页-点赞
	public static final String URL_HOTOGRAPH_DEL_REPLY = "/api/photograph/del_photograph_reply";		// 我爱拍-详情页-删除评论
	public static final String URL_HOTOGRAPH_REPLY_LIST = "/api/photograph/note_reply_list";		// 我爱拍-回复列表
	public static final String URL_HOTOGRAPH_ANSWER = "/api/photograph/photograph_answer";		// 我爱拍-详情页-点击条目-批改作业时跳转
	public static final String URL_HOTOGRAPH_SAVE = "/api/photograph/save_photograph";		// 我爱拍-上传图片

	public static final String URL_CHECK_VERSION = "/api/auth/check_version";		// 检查升级
	//知识库
	public final static String URL_CHINESE_SEARCH_ACCURATE = "/api/dictionary/accurate_search";// 查询-字查询(新华字典)
	/**
	 * This is a String.format template rather than a fixed path. Formatting it with "a1" gives
	 * /resource/zidian/audio/a1.mp3, so callers must supply exactly one argument.
	 */
	public final static String URL_CHINESE_PINYIN_SOUND = "/resource/zidian/audio/%s.mp3";
	public final static String URL_CHINESE_SEARCH_LIKE = "/api/dictionary/like_search";// 查询-模糊查询(新华字典)
	/**
	 * Dictionary search paths for type, radical and pinyin lookups, plus the Chinese and English
	 * index paths, share the /api/dictionary prefix.
	 */
	public static final String URL_CHINESE_SEARCH_TYPE = "/api/dictionary/chinese_search_type";
	public static final String URL_CHINESE_SEARCH_BUSHOU = "/api/dictionary/bushou_search";
	public static final String URL_CHINESE_SEARCH_PINYIN = "/api/dictionary/pinyin_search";
	public static final String URL_CHINESE_INDEX = "/api/dictionary/chinese_index";
	public static final String URL_ENGLISH_SEARCH_TRANS = "/api/dictionary/english_search";// 查询-新牛津字典
	public static final String URL_ENGLISH_INDEX = "/api/dictionary/english_index";
	
	/**
	 * English textbook paths under /api/englishtext: chapter children, first-level chapters, the
	 * book for a grade, and text.
	 */
	public static final String URL_EN_CHAPTER_CHILDREN = "/api/englishtext/chapter_children";
	public static final String URL_EN_CHAPTER_LEVELONE = "/api/englishtext/chapter_levelone";
	public static final String URL_EN_GRADE_BOOK = "/api/englishtext/grade_book";
	public static final String URL_EN_TEXT = "/api/englishtext/text";
	
	/**
	 * GRADE_ALL has no entry in mGradeMap, so looking it up there returns null.
	 */
	public static final int GRADE_ALL = 0;
	/**
	 * Grade codes form two runs of consecutive values, 11 to 16 and then 21 to 23, so arithmetic
	 * on them only works inside one run. For example, GRADE_6 + 1 gives 17, which matches no
	 * grade, while the next code is GRADE_7 = 21.
	 */
	public static final int GRADE_1 = 11;
	public static final int GRADE_2 = 12;
	public static final int GRADE_3 = 13;
	public static final int GRADE_4 = 14;
	public static final int GRADE_5 = 15;
	public static final int GRADE_6 = 16;
	public static final int GRADE_7 = 21;
	public static final int GRADE_8 = 22;
	public static final int GRADE_9 = 23;

	/**
	 * SuppressLint stops Android lint from recommending a SparseArray for the Integer keys. The
	 * map is public and mutable, and get returns null for any code not put in the static block
	 * below.
	 */
	@SuppressLint("UseSparseArrays")
	public static final Map<Integer, String> mGradeMap = new HashMap<Integer, String>();

	static {
		// This static block runs after the field initializers above it, so the GRADE constants and
		// the empty map already exist. mGradeMap.get(GRADE_3), that is get(13), returns the
		// third-grade label.
		mGradeMap.put(GRADE_1, "一年级");
		mGradeMap.put(GRADE_2, "二年级");
		mGradeMap.put(GRADE_3, "三年级");
		mGradeMap.put(GRADE_4, "四年级");
		mGradeMap.put(GRADE_5, "五年级");
		mGradeMap.put(GRADE_6, "六年级");
		mGradeMap.put(GRADE_7, "初一");
		mGradeMap.put(GRADE_8, "初二");
		mGradeMap.put(GRADE_9, "初三");
	}
	
	/**
	 * Subject codes run from 1 to 3.
	 */
	public static final int SUBJECT_CHINESE = 1;
	public static final int SUBJECT_ENGLISH = 2;
	public static final int SUBJECT_MATH = 3;
	
	public static final String PRODUCT_KEY = "tbkt-android";
	public static final String API_VERSION = "1.0";
	/**
	 * A charset name held as a String, for APIs that take a charset by name, such as
	 * URLEncoder.encode.
	 */
	public static final String ENCODE = "UTF-8";
	
	public final static String WX_APPID = "YOUR_WX_APPID";
	public final static String WX_KEY = "YOUR_WX_KEY";
	
	/**
	 * Role codes run from 1 to 3.
	 */
	public static final int ROLE_PARENTS = 1;
	public static final int ROLE_STUDENT = 2;
	public static final int ROLE_TEACHER = 3;
	
	// 全班用户类型
	public static final int ALL_USER_PARENT = 1;
	/**
	 * These two share their numbers with ROLE_PARENTS and ROLE_STUDENT: 1 for parent and 2 for
	 * student.
	 */
	public static final int ALL_USER_STUDENT = 2;
	//老师的显示。
	public static final int TYPE_HEAD_TEACHER = 0;
	/**
	 * Display types use a different numbering from the ROLE codes. Here 2 means parent and 3 means
	 * student, while ROLE_STUDENT is 2 and ROLE_TEACHER is 3. The two sets therefore cannot be
	 * swapped for each other.
	 */
	public static final int TYPE_TEACHER = 1;
	public static final int TYPE_PARENT = 2;
	public static final int TYPE_STUDENT = 3;
	/**
	 * The only negative display type, outside the 0 to 3 range of the others.
	 */
	public static final int TYPE_IGONRE = -1;
	
	/**
	 * The leading slash lets this be appended straight to the storage root without adding a
	 * separator.
	 */
	public static final String HEAD_DIRECTORY = "/ketang";
	/**
	 * Computed once, when the class is first initialized, by calling
	 * Environment.getExternalStorageDirectory. A later change in the storage root is not picked
	 * up. For example, a root of /storage/emulated/0 gives /storage/emulated/0/ketang.
	 */
	public static final String DIRECTORY = new StringBuilder(Environment.getExternalStorageDirectory().getAbsolutePath()).append(HEAD_DIRECTORY).toString();
	/**
	 * Each subfolder ends with a slash, so a file name can be appended directly. For example, the
	 * example root above gives /storage/emulated/0/ketang/images/, and adding a.jpg yields
	 * /storage/emulated/0/ketang/images/a.jpg.
	 */
	public static final String IMAGES_DIRECTORY = new StringBuilder(DIRECTORY).append("/images/").toString();
	public static final String APK_DIRECTORY = new StringBuilder(DIRECTORY).append("/apk/").toString();
	public static final String AUDIO_DIRECTORY = new StringBuilder(DIRECTORY).append("/audio/").toString();
	public static final String RESS_DIRECTORY = new StringBuilder(DIRECTORY).append("/ress/").toString();
	public static final String LOG_DIRECTORY = new StringBuilder(DIRECTORY).append("/log/").toString();
	
	/**
	 * Setting keys, held as plain strings.
	 */
	public static final String SETTING_TEACHER_NOTICE = "teacher_notice";
	public static final String SETTING_TEACHER_SYN = "teacher_syn";
	public static final String SETTING_SYS_SYN = "sys_syn";
	public static final String SETTING_SYS_NOTICE = "sys_notice";
	
	/**
	 * The declaration order fixes each constant's ordinal() and the order that values() returns.
	 * Inserting or moving a constant shifts the ordinals of the ones after it.
	 */
	public enum MainTabType {
		TAB_CLASSROOM, TAB_LANGUAGE, TAB_CLASS, 
		TAB_MESSAGE, TAB_MORE, TAB_MORE_TAKE_PHOTO, 
		TAB_MORE_DICTIONARY,TAB_MORE_SETTING
	}
	
	/**
	 * Menu codes run from 1 to 6, one per menu entry.
	 */
	public final static int MENU_TAKE_PHOTO = 1;
	public final static int MENU_PUBLIC_NOTICE = 2;
	public final static int MENU_SEND_GROUP_SMS = 3;
	public final static int MENU_SEND_GROUP_MSG = 4;
	public final static int MENU_PUBLIC_QUESTIONNAIRE = 5;
	public final static int MENU_EDIT = 6;
	
	/**
	 * FAILURE is the only negative status. The other statuses run from 0 to 3.
	 */
	public final static int LOADING_STATUS_FAILURE = -2;
	public final static int LOADING_STATUS_INIT = 0;
	public final static int LOADING_STATUS_LOADING = 1;
	public final static int LOADING_STATUS_SUCCESS = 2;
	public final static int LOADING_STATUS_EMPTY = 3;
	
	/**
	 * Week direction strings: back, current and forward.
	 */
	public static final String WEEK_BACK = "back";
	public static final String WEEK_CURRENT = "current";
	public static final String WEEK_FORWARD = "forward";
}
