/*
 * Turns a paged JSON response of student check records into a list of record objects, each joining
 * one item with its exam paper and its student. parseData first builds two lookup maps from the
 * response's top-level "albums" and "students" arrays, then walks "page.items" and attaches the
 * matching paper by album_id and the matching student by uid. The result is null when the
 * response, "page" or a non-empty "items" array is missing. A single shared instance is created
 * lazily by getInstance.
 */
package com.vellarex.app.utils.parser;

import android.annotation.SuppressLint;

import com.vellarex.app.obj.BaseUserObj;
import com.vellarex.app.obj.ExamPaperObj;
import com.vellarex.app.obj.ExamPaperResultObj;
import com.vellarex.app.obj.StudentCheckRecordObj;
import com.vellarex.app.obj.StudentObj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class StudentCheckRecordListParser extends AbsParser<List<StudentCheckRecordObj>> {

	private static StudentCheckRecordListParser mInstance;

	private StudentCheckRecordListParser() {
	}

	public static StudentCheckRecordListParser getInstance() {
		if (null == mInstance) {
			mInstance = new StudentCheckRecordListParser();
		}
		return mInstance;
	}

	@Override
	public List<StudentCheckRecordObj> parseData(JSONObject response) {
		// Stays null unless items exist, so callers get null rather than an empty list for an
		// empty page.
		List<StudentCheckRecordObj> recordList = null;
		if (response != null) {
			JSONObject pageJObj = response.optJSONObject("page");
			if (pageJObj != null) {
				JSONArray itemsJAry = pageJObj.optJSONArray("items");
				if (itemsJAry != null && itemsJAry.length() > 0) {
					int count = itemsJAry.length();
					recordList = new ArrayList<StudentCheckRecordObj>();
					// 试题ID 对应 试题
					JSONArray albumJAry = response.optJSONArray("albums");
					// Built once per response so each item links by a hash lookup; when "albums"
					// is absent the map is empty and every record gets a null paper.
					Map<Long, ExamPaperObj> albumMap = parseAlbumsMap(albumJAry);
					// 学生ID 对应 学生
					JSONArray studentsJAry = response.optJSONArray("students");
					Map<Integer, BaseUserObj> studentMap = parseStudentMap(studentsJAry);
					// 解析试卷记录列表
					for (int i = 0; i < count; i++) {
						JSONObject itemJObj = itemsJAry.optJSONObject(i);
						// optLong yields 0 when the key is missing, which then matches only an
						// album whose id is 0.
						long albumId = itemJObj.optLong("album_id");
						
						// The result carries the album id as its own id, so result and paper share
						// one key.
						ExamPaperResultObj examPaperResult = new ExamPaperResultObj();
						examPaperResult.id = albumId;
						examPaperResult.mark = itemJObj.optInt("mark");
						examPaperResult.compositeMark = itemJObj.optInt("composite_mark");
						examPaperResult.spendTime = itemJObj.optInt("elapse_time");
						examPaperResult.errorQuestion = itemJObj.optString("error_question");
						
						StudentCheckRecordObj recordObj = new StudentCheckRecordObj();
						recordObj.recordId = itemJObj.optInt("id");
						// A missing album leaves the paper null, but the record is still added.
						recordObj.mExamPaperObj = albumMap.get(albumId);
						// Read as int so the boxed Integer matches the Integer keys of studentMap;
						// a Long here would never match.
						recordObj.mStudentObj = studentMap.get(itemJObj.optInt("uid"));
						recordObj.mExamPaperResultObj = examPaperResult;
						
						recordList.add(recordObj);
					}
				}
			}
		}
		return recordList;
	}

	@SuppressLint("UseSparseArrays")
	private Map<Long, ExamPaperObj> parseAlbumsMap(JSONArray albumJAry) {
		Map<Long, ExamPaperObj> albumMap = new HashMap<Long, ExamPaperObj>();
		if (null != albumJAry && albumJAry.length() > 0) {
			int count = albumJAry.length();
			for (int i = 0; i < count; i++) {
				JSONObject albumJObj = albumJAry.optJSONObject(i);
				ExamPaperObj examPaperObj = new ExamPaperObj();
				examPaperObj.id = albumJObj.optLong("id");
				examPaperObj.title = albumJObj.optString("title");
				examPaperObj.schoolbookName = albumJObj.optString("schoolbook_name");
				examPaperObj.chapterName = albumJObj.optString("chapter_name");
				examPaperObj.questionCount = albumJObj.optInt("question_count");
				examPaperObj.mark = albumJObj.optInt("mark_sum");
				examPaperObj.presetTime = albumJObj.optInt("preset_time_sum");
				// Keyed by the paper id; a duplicate id replaces the earlier entry.
				albumMap.put(examPaperObj.id, examPaperObj);
			} // end for
		} // end if
		return albumMap;
	}

	@SuppressLint("UseSparseArrays")
	private Map<Integer, BaseUserObj> parseStudentMap(JSONArray studentJAry) {
		Map<Integer, BaseUserObj> studentMap = new HashMap<Integer, BaseUserObj>();
		if (null != studentJAry && studentJAry.length() > 0) {
			int count = studentJAry.length();
			for (int i = 0; i < count; i++) {
				JSONObject studentJObj = studentJAry.optJSONObject(i);
				StudentObj studentObj = new StudentObj();
				studentObj.uid = studentJObj.optInt("uid");
				studentObj.role = studentJObj.optInt("role");
				studentObj.name = studentJObj.optString("name");
				studentObj.portraits = studentJObj.optString("portraits_code");
				// Stored as BaseUserObj, so readers needing student fields must cast back to
				// StudentObj.
				studentMap.put(studentObj.uid, studentObj);
			} // end for
		} // end if
		return studentMap;
	}
} // end class
