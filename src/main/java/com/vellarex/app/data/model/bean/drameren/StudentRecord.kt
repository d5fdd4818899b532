/*
 * Pairs a Record with a StudentObj in one immutable value.
 */
package com.vellarex.app.data.model.bean.drameren

data class StudentRecord(
    val record: Record,
    val studentObj: StudentObj
)
