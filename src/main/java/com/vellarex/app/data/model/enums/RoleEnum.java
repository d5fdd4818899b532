package com.vellarex.app.data.model.enums;

/**
 * Who uses the pen flow; the web page names it "teacher" or "student".
 */
public enum RoleEnum {
    TEACHER,
    STUDENT
}
