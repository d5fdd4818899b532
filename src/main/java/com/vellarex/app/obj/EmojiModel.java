/*
 * Describes one emoji by tab and index, with a tag and description, and builds the URL of its GIF
 * on the app server.
 */
package com.vellarex.app.obj;

import com.vellarex.app.common.URLCreator;

/**
 * 字段说明
 * <br>{1=默认, 2=花, 3=天气, 4=节日}
 * 
 */
public class EmojiModel {
	public static final int TAB_DEFAULT = 1;
	public static final int TAB_FLOWER = 2;
	public static final int TAB_WEATHER = 3;
	public static final int TAB_HOLIDAY = 4;
	
	public int tab = TAB_DEFAULT;
	public int index = 1;
	public String tag;
	public String desc;
	
	public EmojiModel(int tab, int index, String tag, String desc){
		this.tab = tab;
		this.index = index;
		this.tag = tag;
		this.desc = desc;
	}
	
	/**
	 * For example, tab 2 and index 5 give /images/faces/2/face_2_5.gif, which
	 * URLCreator.appendServerURL then turns into a server URL.
	 */
	public String getEmojiUrl(){
		return URLCreator.appendServerURL(String.format("/images/faces/%d/face_%d_%d.gif", tab, tab, index));
	}
}
