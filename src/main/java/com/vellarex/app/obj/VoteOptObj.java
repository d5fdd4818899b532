/*
 * A vote option with an id and text. toString prints it as {id:…, content:…}, and a null content
 * prints as null.
 */
package com.vellarex.app.obj;

import java.io.Serializable;

/**
 * 投票选项
 */
public class VoteOptObj implements Serializable {

	private static final long serialVersionUID = 4390652371843752218L;

	public long id;
	public String content;

	@Override
	public String toString() {
		return "{id:" + id + ", content:" + content + "}";
	}
}
