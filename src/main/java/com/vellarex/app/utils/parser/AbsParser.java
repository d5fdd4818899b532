package com.vellarex.app.utils.parser;

import org.json.JSONObject;

/**
 * Turns one server JSON response into a typed result T.
 */
public abstract class AbsParser<T> {
	
	/**
	 * 数据解析
	 * @param response
	 * @return
	 */
	public abstract T parseData(final JSONObject response);
	
}
