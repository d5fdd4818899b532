/*
 * Flattens three optional arrays of a response into one mixed list of resource, tutor and paper
 * objects. Resources come first, then tutors, then papers, so callers must tell entries apart by
 * type. The result is null when the response is null or all three arrays are missing or empty. A
 * single shared instance is created lazily by getInstance.
 */
package com.vellarex.app.utils.parser;

import com.vellarex.app.obj.ExamPaperObj;
import com.vellarex.app.obj.ResDetailObj;
import com.vellarex.app.obj.SysTutorObj;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SyncCounselingListParser extends AbsParser<List<Object>> {

	private static SyncCounselingListParser mInstance;

	private SyncCounselingListParser() {
	}

	public static SyncCounselingListParser getInstance() {
		if (null == mInstance) {
			mInstance = new SyncCounselingListParser();
		}
		return mInstance;
	}

	@Override
	public List<Object> parseData(JSONObject response) {
		if (null == response) {
			return null;
		}
		JSONArray tutorsJAry = response.optJSONArray("tutors");
		JSONArray ressJAry = response.optJSONArray("send_ress");
		JSONArray albumJAry = response.optJSONArray("checkAlbums");
		boolean hasTutors = tutorsJAry != null && tutorsJAry.length() > 0;
		boolean hasRess = ressJAry != null && ressJAry.length() > 0;
		boolean hasAlbum = albumJAry != null && albumJAry.length() > 0;
		// A response with nothing in any array returns null instead of an empty list.
		if (!hasTutors && !hasRess && !hasAlbum) {
			return null;
		}
		List<Object> list = new ArrayList<Object>();
		
		// The order of these three blocks fixes the order of the list.
		if (hasRess) {
			for (int i = 0; i < ressJAry.length(); i++) {
				JSONObject resJObj = ressJAry.optJSONObject(i);
				ResDetailObj resObj = new ResDetailObj();
				resObj.resId = resJObj.optInt("resid");
				resObj.title = resJObj.optString("srtitle");
				resObj.categoryName = resJObj.optString("type_name");
				list.add(resObj);
			} // end for
		}
		if (hasTutors) {
			for (int i = 0; i < tutorsJAry.length(); i++) {
				// SysTutorObj reads its own fields from the item in its constructor.
				SysTutorObj tutorObj = new SysTutorObj(tutorsJAry.optJSONObject(i));
				list.add(tutorObj);
			} // end for
		}
		if (hasAlbum) {
			for (int i = 0; i < albumJAry.length(); i++) {
				JSONObject albumJObj = albumJAry.optJSONObject(i);
				// Same keys as parseAlbumsMap in StudentCheckRecordListParser, so a field added in
				// one is worth checking in the other.
				ExamPaperObj paperObj = new ExamPaperObj();
				paperObj.schoolbookName = albumJObj.optString("schoolbook_name");
				paperObj.chapterName = albumJObj.optString("chapter_name");
				paperObj.title = albumJObj.optString("title");
				paperObj.id = albumJObj.optLong("id");
				paperObj.questionCount = albumJObj.optInt("question_count");
				paperObj.mark = albumJObj.optInt("mark_sum");
				paperObj.presetTime = albumJObj.optLong("preset_time_sum");
				list.add(paperObj);
			} // end for
		}
		return list;
	}
} // end class
