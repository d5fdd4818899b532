/*
 * One recorded change of a lesson slot's subject, old and new, tied to a lesson plan by
 * lessonPlanId.
 */
package com.vellarex.app.obj;

import org.json.JSONObject;

public class LessonEditObj {
	public long id;
	public long lessonPlanId;
	public long uid;
	public int position;
	public String oldSubject;
	public String newSubject;
	public String createTime;

	public LessonEditObj() {
	}

	public LessonEditObj(JSONObject jObj) {
		if (jObj != null) {
			// position comes from the courseNum key; LessonPlansObj.getLessonEditList matches on
			// it together with lessonPlanId.
			this.position = jObj.optInt("courseNum");
			this.id = jObj.optLong("id");
			this.lessonPlanId = jObj.optLong("lessonPlanId");
			this.uid = jObj.optLong("uid");
			this.newSubject = jObj.optString("newSubject");
			this.oldSubject = jObj.optString("oldSubject");
			this.createTime = jObj.optString("createTime");
		}
	}
}
