/*
 * Describes one teaching resource as a flat record filled from a JSON object whose keys mostly
 * carry a "res" prefix, for example "resid" into resId and "restitle" into title. The CATALOG_TYPE
 * constants are string codes kept here; this class itself never compares any field against them.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @Description: 资源详情
 */
public class ResDetailObj implements Serializable {
	
	private static final long serialVersionUID = 7866699185005438457L;
	
	//资源分类名称
	public static final String CATALOG_TYPE_0101 = "0101"; // 预习案
	public static final String CATALOG_TYPE_0102 = "0102";	// 工作案
	public static final String CATALOG_TYPE_0103 = "0103";	// 作业案
	public static final String CATALOG_TYPE_0104 = "0104";	// 配套
	public static final String CATALOG_TYPE_SCHOOL = "SCHOOL"; // 同步学案
	public static final String CATALOG_TYPE_MP3 = "MP3"; // 同步听力
	
	/**
	 * Read from "resdel"; an absent key gives false because optBoolean defaults to false.
	 */
	public boolean del; // 是否删除 true | false
	public int resId; // 资源id
	public int coverage; // 覆盖面
	public int size; // 文件大小
	public int schoolId; // 学校id
	public int grade; // 年级
	public int subject; // 教材学科
	public int status; // 资源状态
	public int recommend; // 资源推荐度
	public int clickCount; // 被点击次数
	public int likeCount; // 喜欢人数
	public int citeCount; // 被添加次数
	public int commentCount; // 被评论次数
	public int uid; // 上传人用户id
	
	public String address; // 地址
	public String title; // 资源名称
	public String uername; // 老师名称
	public String time; // 上传时间
	public String language; // 语种
	public String book; // 书本id
	public String chapter; // 章节id
	public String type; // 资料类型
	public String thumnailUrl; // 缩略图地址
	public String suffix; // 后缀
	public String showType; // 展示类型
	public String description; // 描述
	public String catalogCode; // 分类code
	public String catalogTypeCode; // 分类名称
	public String categoryName; // 类别名称
	public String recommendTime; // 推荐时间
	public String lastUpdateTime; // 最后更新时间
	public String districtCode; // 地区码
	public String keyword; // 关键字
	
	/**
	 * Not set by the JSON constructor, so it stays null until assigned directly.
	 */
	public String htmlContent; // html内容
	
	public ResDetailObj () {
		
	}
	
	/**
	 * A null argument leaves all fields at their defaults; otherwise each present key is copied,
	 * and an absent key yields 0 for ints and "" for strings.
	 */
	public ResDetailObj (JSONObject resJObj) {
		if(resJObj != null) {
			del = resJObj.optBoolean("resdel");
			resId = resJObj.optInt("resid");
			coverage = resJObj.optInt("rescoverage");
			size = resJObj.optInt("ressize");
			schoolId = resJObj.optInt("school_id");
			grade = resJObj.optInt("resgrade");
			subject = resJObj.optInt("ressubject");
			status = resJObj.optInt("resstatus");
			recommend = resJObj.optInt("resrecommend");
			clickCount = resJObj.optInt("clcount");
			likeCount = resJObj.optInt("likecount");
			citeCount = resJObj.optInt("citecount");
			commentCount = resJObj.optInt("commentcount");
			
			// Snake-case keys such as "school_id" and "thumbnail_url" sit beside the
			// "res"-prefixed ones, so each field's key has to be matched one by one rather than
			// derived from its name.
			address = resJObj.optString("resaddress");
			title = resJObj.optString("restitle");
			uername = resJObj.optString("resuname");
			time = resJObj.optString("restime");
			language = resJObj.optString("reslanguage");
			book = resJObj.optString("resbook");
			chapter = resJObj.optString("reschapter");
			type = resJObj.optString("restype");
			thumnailUrl = resJObj.optString("thumbnail_url");
			suffix = resJObj.optString("ressuffix");
			showType = resJObj.optString("resshowtype");
			description = resJObj.optString("description");
			catalogCode = resJObj.optString("catalog_code");
			catalogTypeCode = resJObj.optString("catalog_type_code");
			categoryName = resJObj.optString("category_name");
			recommendTime = resJObj.optString("resrecommend_time");
			lastUpdateTime = resJObj.optString("last_update_time");
			districtCode = resJObj.optString("district_code");
		}
	}
}
