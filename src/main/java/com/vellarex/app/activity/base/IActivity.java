package com.vellarex.app.activity.base;

/**
 * 
 * Activity 公共接口
 *
 */
public interface IActivity {
	
	/**
	 * 刷新
	 */
	public void refreshContent();
	
	/**
	 * 界面通知
	 */
	public void onActivityNotify(Object obj);
}
