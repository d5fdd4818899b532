/*
 * Stores and reads per-day string caches in a greenDAO table, keyed by a flag and, for signed-in
 * use, by the last logged-in account's uid and role. Readers match only rows whose date string
 * equals today's, so data saved on an earlier day is never returned. The String and JSONObject
 * save overloads fill a Cache row and pass it to saveCacheData with uniqueFlag true, which deletes
 * older rows for the same flag before inserting. The anonymous readers skip the account filter and
 * match on flag and date alone.
 */
package com.vellarex.app.utils;

import android.content.Context;

import com.vellarex.app.KTApp;
import com.vellarex.app.db.DaoManager;
import com.vellarex.app.db.dao.Account;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.db.dao.CacheDao;

import de.greenrobot.dao.query.WhereCondition;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * 缓存工具类
 *
 */
public class CacheUtils {
	/**
	 * Flag values are cache keys. The templates with %d and %s are meant for String.format, so
	 * String.format(FLAG_TEACHER_LIST, 5) yields teacher_list_5, and each filled-in value gets its
	 * own row.
	 */
	public static final String FLAG_SUBJECT_LIST = "subject_list";
	public static final String FLAG_TEACHER_LIST = "teacher_list_%d";
	public static final String FLAG_PARENT_LIST = "parent_list_%d";
	public static final String FLAG_STUDENT_LIST = "student_list_%d";
	public static final String FLAG_COMMUNICATION_USER_LIST = "communication_user_list_%d_%d";
	public static final String FLAG_ALL_USER_LIST = "all_user_list_%d";
	public static final String FLAG_CURRICULUM_LIST = "curriculum_list_%d_%d_%d";
	public static final String FLAG_HOMEWORK_LIST = "homework_list_%d_%d_%s";
	public static final String FLAG_RES_HOMEWORK_LIST = "res_homework_list_%d_%d_%s";
	public static final String FLAG_MSG_LIST = "msg_list_%d_%d_%d";
    public static final String FLAG_NOTICE_LIST = "notice_list_%d_%d";
    public static final String FLAG_NOTICE_MSG_LIST = "notice_msg_list_%d";
	public static final String FLAG_RES_TUTORS_LIST = "res_tutors_list_%d_%d_%d";
	public static final String FLAG_ME_INFO = "me_info_%d";
	public static final String FLAG_USER_INFO = "user_info_%d";
	public static final String FLAG_CHECK_VERSION = "check_version";
	public static final String FLAG_DICTIONARY_CN = "dictionary_cn";
    public static final String FLAG_DICTIONARY_CN_SEARCH_TYPE = "dictionary_cn_search_type";
	public static final String FLAG_DICTIONARY_CN_RES_DETAIL = "dictionary_cn_res_detail_%d";
	public static final String FLAG_DICTIONARY_EN = "dictionary_en";
	public static final String FLAG_SMS_TEMPLATE_LIST = "sms_template_list";
	public static final String FLAG_RES_SMS_TEMPLATE_LIST = "sms_template_list_%s_%s_%d_%d";
	public static final String FLAG_SPACE_NOTE_LIST = "space_note_list_%d_%s";
	public static final String FLAG_PRAISER_LIST = "praiser_list_%d_%d";
	public static final String FLAG_RES_READ_TEST_HOMEWORK = "res_read_test_homework_%d_%d";

    public static final String FLAG_RES_STUDENT_CHECK_RESULT = "res_student_check_result_%d";	//考勤结果
    public static final String FLAG_RES_MY_SEND_RECORD = "res_my_send_record_%d";	//答疑解惑我的发送列表

    public static final String FLAG_VOTE_LIST = "vote_list_%d";

	/**
	 * Gives the day only, so every save on the same calendar day gets the same date string. The
	 * readers' equality filter on it keeps those rows visible until the day changes.
	 */
	public static String getDateStr()
	{
		return DateUtils.dateToString(new Date(), "yyyy-MM-dd");
	}
	
	/**
	 * Returns all of today's rows for the flag saved under the last logged-in account. It returns
	 * null if the DAO is missing and an empty list if nobody has logged in.
	 */
	public static List<Cache> getCacheDataList(Context context, String flag){
		CacheDao cacheDao = DaoManager.getInstance(context).getCacheDao();
		List<Cache> cacheDataList = null;
		if (cacheDao != null)
		{
			Account account = AccountUtils.getLastLoginAcount(context);
			if (account == null)
			{
				return new ArrayList<Cache>();
			}
			cacheDataList = cacheDao.queryBuilder()
				.where(CacheDao.Properties.Uid.eq(account.getUid()), CacheDao.Properties.Role.eq(account.getRole()), CacheDao.Properties.Flag.eq(flag), CacheDao.Properties.Date.eq(getDateStr()))
				.orderDesc(CacheDao.Properties.Date)
				.build().list();
		}
		return cacheDataList;
	}
	
	/**
	 * Does the same lookup without the uid and role filter, so rows saved under any account, or
	 * under none, are returned.
	 */
	public static List<Cache> getAnonymousCacheDataList(Context context, String flag){
		CacheDao cacheDao = DaoManager.getInstance(context).getCacheDao();
		List<Cache> cacheDataList = null;
		if (cacheDao != null)
		{
			cacheDataList = cacheDao.queryBuilder()
				.where(CacheDao.Properties.Flag.eq(flag), CacheDao.Properties.Date.eq(getDateStr()))
				.orderDesc(CacheDao.Properties.Date)
				.build().list();
		}
		return cacheDataList;
	}
	
	public static Cache getCacheData(Context context, String flag){
		CacheDao cacheDao = DaoManager.getInstance(context).getCacheDao();
		Cache cacheData = null;
		if (cacheDao != null)
		{
			Account account = AccountUtils.getLastLoginAcount(context);
			if (account == null)
			{
				// No logged-in account gives null, the same as a cache miss.
				return null;
			}
			List<Cache> cacheDataList = cacheDao.queryBuilder()
				.where(CacheDao.Properties.Uid.eq(account.getUid()), CacheDao.Properties.Role.eq(account.getRole()), CacheDao.Properties.Flag.eq(flag), CacheDao.Properties.Date.eq(getDateStr()))
				.orderDesc(CacheDao.Properties.Date)
				.build().list();
			// The first row after the descending sort is returned; with no row for today the
			// result stays null.
			if (cacheDataList != null && !cacheDataList.isEmpty())
			{
				cacheData = cacheDataList.get(0);
			}
		}
		return cacheData;
	}
	
	public static Cache getAnonymousCacheData(Context context, String flag){
		CacheDao cacheDao = DaoManager.getInstance(context).getCacheDao();
		Cache cacheData = null;
		if (cacheDao != null)
		{
			List<Cache> cacheDataList = cacheDao.queryBuilder()
				.where(CacheDao.Properties.Flag.eq(flag), CacheDao.Properties.Date.eq(getDateStr()))
				.orderDesc(CacheDao.Properties.Date)
				.build().list();
			if (cacheDataList != null && !cacheDataList.isEmpty())
			{
				cacheData = cacheDataList.get(0);
			}
		}
		return cacheData;
	}
	
	/**
	 * 保存缓存
	 * @param context
	 * @param uniqueFlag 是否为唯一标记，即保证只有同一个标记的缓存只有一份，如果有多份只保留最后更新的。
	 * @param cacheData
	 * @return
	 */
	public static boolean saveCacheData(Context context, boolean uniqueFlag, Cache cacheData){
		CacheDao cacheDao = DaoManager.getInstance(context).getCacheDao();
		
		if (cacheDao != null)
		{
			// Without KTApp.mUser only the flag is matched, so the delete removes that flag's rows
			// for every account. The delete has no date condition, so earlier days' rows go too.
			if (uniqueFlag){
				List<WhereCondition> conditionList = new ArrayList<WhereCondition>();
				conditionList.add(CacheDao.Properties.Flag.eq(cacheData.getFlag()));
				if (KTApp.mUser != null){
					conditionList.add(CacheDao.Properties.Uid.eq(KTApp.mUser.uid));
					conditionList.add(CacheDao.Properties.Role.eq(KTApp.mUser.role));
				}
				cacheDao.deleteWithWhere(conditionList);
			}
			// insert returns the new row id, so a positive value counts as success.
			if (cacheDao.insert(cacheData) > 0)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * jObj must be non-null, since toString is called on it directly; the JSON text is stored as
	 * the row data.
	 */
	public static boolean saveCacheData(Context context, String flag, JSONObject jObj)
	{
		String newData = jObj.toString();
		return saveCacheData(context, flag, newData);
	}
	
	/**
	 * 保存缓存
	 * @param context
	 * @param flag 缓存标记
	 * @param content
	 * @return
	 */
	public static boolean saveCacheData(Context context, String flag, String content){
		Cache cacheData = new Cache();
		Account account = AccountUtils.getLastLoginAcount(context);
		// With no logged-in account the row is saved without uid and role being set. The anonymous
		// readers, which ignore both, can still find it.
		if (account != null){
			cacheData.setUid(account.getUid());
			cacheData.setRole(account.getRole());
		}
		cacheData.setFlag(flag);
		cacheData.setDate(getDateStr());
		cacheData.setData(content);
		return saveCacheData(context, true, cacheData);
	}
}
