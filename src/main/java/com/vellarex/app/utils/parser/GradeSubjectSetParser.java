/*
 * Flattens the "subject_grades" array into a GradeSubjectSetObj that holds one GradeSubjectObj per
 * subject-grade and class pair. An item without classes contributes one entry built only from the
 * item. An item with classes contributes one entry per class: each starts from the item's fields
 * and then takes school, year, section and class fields from that class. Returns null when the
 * array is missing or empty.
 */
package com.vellarex.app.utils.parser;

import com.vellarex.app.obj.GradeSubjectObj;
import com.vellarex.app.obj.GradeSubjectSetObj;

import org.json.JSONArray;
import org.json.JSONObject;

public class GradeSubjectSetParser extends AbsParser<GradeSubjectSetObj> {
	
	private static GradeSubjectSetParser mInstance;
	
	private GradeSubjectSetParser() {
		// 私有构造
	}
	
	public static GradeSubjectSetParser getInstance() {
		if (mInstance == null) {
			mInstance = new GradeSubjectSetParser();
		}
		return mInstance;
	}

	@Override
	public GradeSubjectSetObj parseData(final JSONObject response) {
		JSONArray itemsJAry = response.optJSONArray("subject_grades");
		if (itemsJAry == null || itemsJAry.length() <= 0) {
			return null;
		}
		GradeSubjectSetObj obj = new GradeSubjectSetObj();

		for (int i = 0; i < itemsJAry.length(); ++i) {
			JSONObject itemJObj = itemsJAry.optJSONObject(i);
			JSONArray classesJAry = itemJObj.optJSONArray("classes");
			if (classesJAry == null || classesJAry.length() <= 0) {
				GradeSubjectObj subjectObj = new GradeSubjectObj(itemJObj);
				obj.addGradeSubjectObj(subjectObj);
				continue;
			}
			
			// Example: an item with three classes adds three entries that share the item's data
			// but differ in classId, className and the other class fields.
			for (int j = 0; j < classesJAry.length(); ++j) {
				JSONObject classJObj = classesJAry.optJSONObject(j);

				GradeSubjectObj subjectObj = new GradeSubjectObj(itemJObj);
				subjectObj.schoolId = classJObj.optInt("schoolId");
				subjectObj.schoolYearCode = classJObj.optInt("schoolyearCode");
				subjectObj.sectionId = classJObj.optInt("sectionId");

				subjectObj.classId = classJObj.optInt("id");
				subjectObj.className = classJObj.optString("name");
				subjectObj.classNum = classJObj.optString("classnum");
				subjectObj.lastUpdateTime = classJObj.optString("lastUpdateTime");
				obj.addGradeSubjectObj(subjectObj);
			}
		}
		return obj;
	}

}
