/*
 * Defines the three progress states of a student paper, with integer codes 0 to 2 and display
 * titles. The Companion singleton turns a code back into its state, or tests a code against a
 * given state.
 */
package com.vellarex.app.data.model.enums;

import java.util.NoSuchElementException;

public enum StudentPaperEnum {

    DEFAULT(0, "未开始"),
    HANDING(1, "进行中"),
    COMPLETED(2, "已完成"),
    ;

    private final int value;
    private final String title;


    private StudentPaperEnum(int value, String title) {
        this.value = value;
        this.title = title;
    }


    public static final class Companion {
        private Companion() {
        }


        public final boolean equals(int value, StudentPaperEnum target) {
            return target.getValue() == value;
        }

        /**
         * Takes an int despite the name. A linear scan returns the state whose code equals value,
         * so 1 yields HANDING, while 3 or -1 fall through and throw.
         */
        public final StudentPaperEnum fromString(int value) {


            for (StudentPaperEnum status :
                    StudentPaperEnum.values()) {
                if (status.getValue() == value) {
                    return status;
                }
            }
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
    }

    public final String getTitle() {
        return this.title;
    }

    public final int getValue() {
        return this.value;
    }

    public static final Companion Companion = new StudentPaperEnum.Companion();
}
