/*
 * Defines four marking states of a student, each with a string value and a title. Lookup from a
 * string goes through the Companion singleton, and the static fromString only forwards to it.
 */
package com.vellarex.app.data.model.enums;

import java.util.NoSuchElementException;
import java.util.Objects;

public enum StudentStatusEnum {

    DEFAULT("default", "未批改"),
    MARKING("marking", "批改中"),
    MARKED("marked", "批改完成"),
    /**
     * The value is mixed case, "checkOut", so lookups must use that exact casing; "checkout"
     * throws NoSuchElementException.
     */
    CHECKOUT("checkOut", "缺考"),
    ;

    private final String value;
    private final String title;


    private StudentStatusEnum(String value, String title) {
        this.value = value;
        this.title = title;
    }


    public static final class Companion {
        private Companion() {
        }

        public final boolean equals(String value, StudentStatusEnum target) {
            return Objects.equals(target.getValue(), value);
        }

        public final StudentStatusEnum fromString(String value) {
            for (StudentStatusEnum status :
                    StudentStatusEnum.values()) {
                if (Objects.equals(status.getValue(), value)) {
                    return status;
                }
            }
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getValue() {
        return this.value;
    }

    public static final Companion Companion = new StudentStatusEnum.Companion();

    /**
     * Lets callers write StudentStatusEnum.fromString(...) without going through the Companion
     * field. It throws the same exception for null or unknown input.
     */
    public static StudentStatusEnum fromString(String value) {
        return Companion.fromString(value);
    }
}
