package com.vellarex.app.common;

import com.loopj.android.http.RequestParams;

/**
 * URL and parameter builders for messages and SMS. Most URL methods take a type and pick the
 * message path only when it is 1.
 */
public class MsgURLCreator {

	/**
	 * 是否是消息 否则是短信，这个参数表示是消息还是返回true，否则都返回false
	 * 
	 * @param type
	 * @return
	 */
	private static boolean isMsg(int type) {
		// Any value other than 1, including 0 or a negative number, selects the SMS path.
		return type == 1;
	}

	/**
	 * 获取消息或者短信收件箱
	 * 
	 * @param type
	 *            1：表示消息，否则为短信
	 * @return
	 */
	public static String getMsgReceiveURL(int type) {
		return URLCreator
				.appendServerURL(isMsg(type) ? "/api/msg/receive"
						: "/api/msg/sms_receive");
	}

	/**
	 * 获取消息或者短信发件箱
	 * 
	 * @param type
	 *            1：表示消息，否则为短信
	 * @return
	 */
	public static String getMsgOutURL(int type) {
		return URLCreator.appendServerURL(isMsg(type) ? "/api/msg/outmsg"
				: "/api/msg/outsms");
	}

	/**
	 * 对特定人发送的消息列表，用于聊天模式
	 * 
	 * @param type
	 *            1：表示消息，否则为短信
	 * @return
	 */
	public static String getMsgOutByUserURL(int type) {
		return URLCreator
				.appendServerURL(isMsg(type) ? "/api/msg/outmsg_byuser"
						: "/api/msg/outsms_byuser");
	}

	/**
	 * 返回某人对自己的聊天列表，既聊天模式
	 * 
	 * @param type
	 *            1：表示消息，否则为短信
	 * @return
	 */
	public static String getMsgRecevieFromUserUserURL(int type) {
		return URLCreator
				.appendServerURL(isMsg(type) ? "/api/msg/receive_fromuser"
						: "/api/msg/sms_receive_fromuser");
	}

	/**
	 * 获取消息或者短信收件箱的详细内容， 注意：如果是收件箱则按接收人获取详细信息，如果是发件箱按照发件内容获取详细信息
	 * 
	 * @param type
	 *            1：表示消息，否则为短信
	 * @return
	 */
	public static String getMsgReceiveDetailURL(int type) {
		return URLCreator
				.appendServerURL(isMsg(type) ? "/api/msg/recevie_detail"
						: "/api/msg/sms_receiver_detail");
	}

	/**
	 * 获取消息或者短信发件箱的详细内容，其中发件箱的详细内容按照接收人统计。 注意：如果是发件箱则按接收人获取详细信息，如果是收件箱按照收件内容获取详细信息
	 * 
	 * @param type
	 *            1：表示消息，否则为短信
	 * @return
	 */
	public static String getMsgOutDetailURL(int type) {
		return URLCreator.appendServerURL(isMsg(type) ? "/api/msg/out_detail"
				: "/api/msg/sms_send_detail");
	}

	/**
	 * 标记已读
	 * 
	 * @return
	 */
	public static String getMsgReadURL() {
		return URLCreator.appendServerURL("/api/msg/readmsg");
	}

	/**
	 * 删除接收消息或者短信的详细信息
	 * 
	 * @param type
	 *            1：表示消息，否则为短信
	 * @return
	 */
	public static String getMsgReceiveDelURL(int type) {
		return URLCreator
				.appendServerURL(isMsg(type) ? "/api/msg/recv_del"
						: "/api/msg/sms_recv_del");
	}

	/**
	 * 删除发送的消息或者短信
	 * 
	 * @param type
	 *            1：表示消息，否则为短信
	 * @return
	 */
	public static String getMsgSendDelURL(int type) {
		return URLCreator
				.appendServerURL(isMsg(type) ? "/api/msg/send_del"
						: "/api/msg/sms_send_del");
	}

	/**
	 * 发送消息或者短信
	 * 
	 * @param type
	 *            1：表示消息，否则为短信
	 * @return
	 */
	public static String getMsgSendURL(int type) {
		return URLCreator.appendServerURL(isMsg(type) ? "/api/msg/send_msg"
				: "/api/msg/send_sms");
	}

	/**
	 * 系统消息列表
	 * 
	 * @return
	 */
	public static String getSysMsgURL() {
		return URLCreator.appendServerURL("/api/msg/recvsys");
	}

	/**
	 * 获取系统消息详细内容
	 * 
	 * @return
	 */
	public static String getSysMsgDetailURL() {
		return URLCreator.appendServerURL("/api/msg/recvsys_detail");
	}

	/**
	 * 是否有新的消息或者短信
	 * 
	 * @return
	 */
	public static String getHasNewMsgURL() {
		return URLCreator.appendServerURL("/api/msg/has_newmsg");
	}

	/**
	 * 获取消息的新消息数
	 * 
	 * @return
	 */
	public static String getHasNewMsgTotalURL() {
		return URLCreator.appendServerURL("/api/msg/receive_newtotal");
	}

	/**
	 * 获取短信的新消息数
	 * 
	 * @return
	 */
	public static String getHasNewSmsTotalURL() {
		return URLCreator.appendServerURL("/api/msg/sms_receive_newtotal");
	}

	/**
	 * 获取短信的模板列表
	 * 
	 * @return
	 */
	public static String getMsgSmsTemplatesURL() {
		return URLCreator.appendServerURL("/api/msg/sms_templets");
	}

	/**
	 * 群发消息
	 * 
	 * @return
	 */
	public static String getMsgBatchSendURL() {
		return URLCreator.appendServerURL("/api/msg/batchsend");
	}

	/**
	 * 群发短信
	 * 
	 * @return
	 */
	public static String getMsgBatchSendSmsURL() {
		return URLCreator.appendServerURL("/api/msg/mass_send_sms");
	}

	/**
	 * 消息或者短信收件箱与发件箱参数
	 * 
	 * @return
	 */
	public static RequestParams getMsgListParams(int offset, int limit) {
		RequestParams params = URLCreator.getGlobalParams();
		params.put("offset", offset);
		params.put("limit", limit);
		return params;
	}

	/**
	 * 根据特定的用户id获取消息或者短信参数
	 * 
	 * @return
	 */
	public static RequestParams getMsgByUserListParams(int offset, int limit,
			long fromuid) {
		RequestParams params = URLCreator.getGlobalParams();
		params.put("offset", offset);
		params.put("limit", limit);
		// fromuid is a long, so uids beyond the int range pass through intact.
		params.put("from_uid", fromuid);
		return params;
	}

	/**
	 * 获取消息或者短信收件箱与发件箱详细内容必备的参数
	 * 
	 * @param msgid
	 *            必备
	 * @return
	 */
	public static RequestParams getMsgDetailParams(int msgid) {
		RequestParams params = URLCreator.getGlobalParams();
		params.put("msgid", msgid);
		return params;
	}

	/**
	 * msg标记已读参数（支持多个读取）
	 * 
	 * @param ids
	 *            必备
	 * @return
	 */
	public static RequestParams getMsgReadParams(String ids) {
		RequestParams params = URLCreator.getGlobalParams();
		// All ids travel in this one string, so several ids must already be joined by the caller.
		params.put("ids", ids);
		return params;
	}

	/**
	 * 消息与短信的删除接口
	 * 
	 * @param ids
	 * @return
	 */
	public static RequestParams getMsgDelParams(String ids) {
		RequestParams params = URLCreator.getGlobalParams();
		params.put("ids", ids);
		return params;
	}

	/**
	 * 清除接收消息与发送消息的短信
	 * 
	 * @param type
	 *            类型可以是接收或者发送
	 * @return
	 */
	public static RequestParams getMsgCleanParams(int type) {
		RequestParams params = URLCreator.getGlobalParams();
		// clean is always 1. Only type varies between calls.
		params.put("clean", 1);
		params.put("type", type);
		return params;
	}

	/**
	 * 消息与短信发送参数
	 * 
	 * @param touid
	 *            必填
	 * @param stu
	 *            为0时不传
	 * @param content
	 *            内容必填
	 * @return
	 */
	public static RequestParams getMsgSendParams(long touid, long stu,
			String content) {
		RequestParams params = URLCreator.getGlobalParams();
		params.put("touid", touid);
		params.put("content", content);
		// source is fixed at 2 for every send made through this method.
		params.put("source", 2);
		// A stu of 0 leaves the field out entirely instead of sending "0".
		if (stu != 0) {
			params.add("stu", String.valueOf(stu));
		}
		return params;
	}

	/**
	 * 获取系统消息详细内容参数
	 * 
	 * @param noticeid
	 *            必须
	 * @return
	 */
	public static RequestParams getSysMsgDetailParams(int noticeid) {
		RequestParams params = URLCreator.getGlobalParams();
		params.put("noticeid", noticeid);
		return params;
	}

	/**
	 * 群发消息参数
	 * 
	 * @param personClass
	 *            人员分类 0：全部 1：班级 2：职位 3：自定义
	 * @param style
	 *            消息显示方式 1：短信 2：消息 3：短信+消息 4：短信+消息+邮件
	 * @param destClassIds
	 *            目标班级id自定义时#需要
	 * @param destStudentUids
	 *            目标学生的uid自定义时#需要
	 * @param destParentIds
	 *            目标家长的uid自定义时#需要
	 * @param sms
	 *            短息发送内容必填
	 * @return
	 */
	public static RequestParams getMsgBatchSendParams(int personClass,
			int style, int[] destClassIds, int[] destStudentUids,
			int[] destParentIds, String sms) {
		RequestParams params = URLCreator.getGlobalParams();
		params.put("personClass", personClass);
		params.put("style", style);
		// Each array adds one entry per element under its key, in array order. For example,
		// destClassIds {3, 7} sends destClassIds=3 and destClassIds=7. A null or empty array adds
		// nothing, so the targets can be null when personClass is not custom.
		params = URLCreator.addIntArrayParams(params, destClassIds,
				"destClassIds");
		params = URLCreator.addIntArrayParams(params, destStudentUids,
				"destStudentUids");
		params = URLCreator.addIntArrayParams(params, destParentIds,
				"destParentIds");
		params.put("sms", sms);
		return params;
	}

	/**
	 * 群发短信参数
	 * 
	 * @param chkprop
	 *            按"chkprop"逐个添加的int数组参数
	 * @param content
	 *            短信内容
	 * @return
	 */
	public static RequestParams getMsgBatchSendSmsParams(int[] chkprop,
			String content, int appendP, int appendT, int sendTimer,
			String day, int hour, int minute, String catId) {
		RequestParams params = URLCreator.getGlobalParams();
		// chkprop follows the same repeated-key rule. A null or empty array sends no chkprop at
		// all.
		params = URLCreator.addIntArrayParams(params, chkprop, "chkprop");
		// content, day and catId are strings passed as given. appendP, appendT, sendTimer, hour
		// and minute are sent as numbers.
		params.put("content", content);
		params.put("appendP", appendP);
		params.put("appendT", appendT);
		params.put("sendTimer", sendTimer);
		params.put("day", day);
		params.put("hour", hour);
		params.put("minute", minute);
		params.put("catId", catId);
		return params;
	}
}
