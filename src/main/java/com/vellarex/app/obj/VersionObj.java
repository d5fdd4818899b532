/*
 * Holds app update information read from a JSON object: an integer version number, a display name,
 * a download address and change notes. A null object leaves the defaults.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

import org.json.JSONObject;

/**
 * @Description: 版本信息
 */
public class VersionObj implements Serializable {
	
	private static final long serialVersionUID = -4357898264051072850L;
	
	public int version; // 版本号
	public String versionName; // 版本名称
	public String downUrl; // 更新下载链接
	public String logs; // 更新日志
	
	public VersionObj() {}
	
	public VersionObj(JSONObject jObj) {
		if(jObj != null) {
			version = jObj.optInt("version");
			versionName = jObj.optString("version_name");
			downUrl = jObj.optString("down_url");
			logs = jObj.optString("logs");
		}
	}
	
	
}
