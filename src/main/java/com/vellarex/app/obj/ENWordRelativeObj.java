/*
 * Group of related words with a name and an abbreviated name, read from JSON; getDescription lays
 * out the name and the words on one line.
 */
package com.vellarex.app.obj;

import org.json.JSONArray;
import org.json.JSONObject;

public class ENWordRelativeObj {
	public String name;
	public String abbrName;
	public String[] mWords;
	
	public ENWordRelativeObj(){
		
	}
	
	public ENWordRelativeObj(JSONObject obj){
		if(obj != null){
			JSONArray wordJAry = obj.optJSONArray("words");
			
			name = obj.optString("name");
			abbrName = obj.optString("abbrname");
			
			if(wordJAry!=null && wordJAry.length()>0){
				int count = wordJAry.length();
				mWords = new String[count];
				for(int i=0; i<count; i++){
					mWords[i] = wordJAry.optString(i);
				}
			}
		}
	}
	
	/**
	 * Returns an empty string when mWords is null, as it is when the words array is missing or
	 * empty. For example, name n with words a and b gives "n   a   b   ", with trailing spaces.
	 */
	public String getDescription(){
		String str = "";
		
		if(mWords != null && mWords.length > 0){
			StringBuffer sb = new StringBuffer();
			
			sb.append(name);
			sb.append("   ");
			
			for(int i=0; i<mWords.length; i++){
				sb.append(mWords[i]);
				sb.append("   ");
			}
			
			str = sb.toString();
		}
		
		return str;
	}
}
