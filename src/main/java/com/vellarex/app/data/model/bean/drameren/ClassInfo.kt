/*
 * Identifies a class by id; name defaults to a placeholder label when omitted.
 */
package com.vellarex.app.data.model.bean.drameren

data class ClassInfo(
  val classId: Int,
  val name: String ="获取班级中"
) {
  override fun toString(): String {
    return "ClassInfo(classId=$classId, name='$name')"
  }
}
