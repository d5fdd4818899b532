/*
 * Holds one character record read from an org.json object, plus a list of detail entries that is
 * created lazily. The JSON constructor uses opt getters, so missing keys become 0 or an empty
 * string. A null object leaves the ints at 0 and the strings null. Details are added one at a time
 * and read back by index with bounds checks.
 */
package com.vellarex.app.obj;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @Description: 汉字信息（部首、笔画、笔顺）及其读音释义
 */
public class CNHanZiObj implements Serializable {

	private static final long serialVersionUID = 3468223817326554729L;

	public int id;
	public String hanzi;
	public String bushou;
	public int buwaibihua;
	public int zongbihua;
	public String bishun_hanzi;
	public String bishun_num;

	public List<CNHanZiDetailObj> mDetailList;

	public CNHanZiObj() {

	}

	public CNHanZiObj(JSONObject obj) {
		if (obj != null) {
			id = obj.optInt("id");
			hanzi = obj.optString("hanzi");
			bushou = obj.optString("bushou");
			buwaibihua = obj.optInt("buwaibihua");
			zongbihua = obj.optInt("zongbihua");
			bishun_hanzi = obj.optString("bishun_hanzi");
			bishun_num = obj.optString("bishun_num");
		}
	}

	/**
	 * Null details are ignored. The list is created on the first non-null add, so a record that
	 * never gets a detail keeps mDetailList null.
	 */
	public void addDetail(CNHanZiDetailObj detail) {
		if (detail != null) {
			if (mDetailList == null) {
				mDetailList = new ArrayList<CNHanZiDetailObj>();
			}

			mDetailList.add(detail);
		}
	}

	public int getDetailCount() {
		return mDetailList == null ? 0 : mDetailList.size();
	}

	/**
	 * Returns null for any index outside 0 to count-1, and for every index while the list is null.
	 * With two details, positions 0 and 1 return entries, while 2 or -1 return null.
	 */
	public CNHanZiDetailObj getDetailAtPos(int position) {
		return (position >= 0 && position < getDetailCount()) ? mDetailList.get(position) : null;
	}
}
