package com.vellarex.app.activity.base;

/**
 * 
 * 实时保存接口
 *
 */
public interface IConfigChangeInstance {

	/**
	 * 实时保存
	 */
	public void onSave();
}
