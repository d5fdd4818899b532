package com.vellarex.app.fragment.base;

import com.vellarex.app.KTApp;
import com.vellarex.app.db.dao.Cache;
import com.vellarex.app.utils.CacheUtils;

import org.json.JSONObject;

/**
 * 带缓存的请求处理
 * 
 */
public abstract class BaseLoadingCacheFragment extends BaseLoadingFragment {

	/**
	 * Thread handle data
	 * @param isRefreshing Whether is refreshing
	 * @param requestCode Request Code
	 * @param tag Action Tag
	 * @param response
	 */
	protected abstract void parseData(final boolean isRefreshing, final int requestCode, final Object tag, final JSONObject response);
	
	/**
	 * Cache Unique Key
	 * Note : the key can be used on all data need to cache.
	 * @return Cache Unique Key
	 */
	protected abstract String getCacheKey();
	
	/**
	 * This three-argument form does nothing here, and cached subclasses implement the
	 * four-argument variant with isRefreshing instead.
	 */
	@Override
	protected void parseData(final int requestCode, final Object tag, final JSONObject response) {
		
	}
	
	/**
	 * 可重载,默认使用缓存
	 * @return
	 */
	protected boolean useCacheFirst() {
	    return true;
	}
	
	/**
	 * 可重载,默认实现为读本地缓存
	 */
	protected Cache getCache(){
	    // When useCacheFirst() returns false, nothing is read from storage and the result is null.
	    return (useCacheFirst() ? CacheUtils.getCacheData(KTApp.getAppInstance(), getCacheKey()) : null);
	}
	
	/**
	 * 保存缓存,可重载,默认实现为写本地缓存
	 */
	protected boolean saveCache(final JSONObject response){
	    // The data is written under the same getCacheKey() value that getCache() reads from, so
	    // the two must agree.
	    return CacheUtils.saveCacheData(KTApp.getAppInstance(), getCacheKey(), response);
	}

}
