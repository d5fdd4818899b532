/*
 * Maps the two marking modes to the string values they carry and to their display titles. The
 * nested Companion singleton turns a raw string back into a constant and compares a string with a
 * constant's value.
 */
package com.vellarex.app.data.model.enums;

import androidx.annotation.Keep;

import java.util.NoSuchElementException;
import java.util.Objects;

@Keep
public enum MarkTypeEnum {
    PERSONAL("personal", "普通阅卷"),
    FLOW("flow", "流水阅卷");

    private final String value;
    private final String title;


    private MarkTypeEnum(String value, String title) {
        this.value = value;
        this.title = title;
    }


    public static final class Companion {
        private Companion() {
        }

        /**
         * A null value yields false instead of throwing, because Objects.equals accepts null;
         * target itself must not be null.
         */
        public final boolean equals(String value, MarkTypeEnum target) {
            return Objects.equals(target.getValue(), value);
        }

        public final MarkTypeEnum fromString(String value) {
            for (MarkTypeEnum type :
                    MarkTypeEnum.values()) {
                if (Objects.equals(type.getValue(), value)) {
                    return type;
                }
            }
            // Reached for null or for any string that matches neither value. Matching is
            // case-sensitive, so "Flow" ends up here.
            throw new NoSuchElementException("Array contains no element matching the predicate.");
        }
    }
    public final String getTitle() {
        return this.title;
    }
    public final String getValue() {
        return this.value;
    }

    public static final Companion Companion = new MarkTypeEnum.Companion();
}
