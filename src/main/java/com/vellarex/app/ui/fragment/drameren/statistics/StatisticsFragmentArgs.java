/*
 * Typed holder for four integer navigation arguments of the statistics screen, parsed from a
 * Bundle by fromBundle. Each id goes into the untyped arguments map under its own name and
 * defaults to 0 when the bundle lacks the key, so every getter finds a value after fromBundle. The
 * getters unbox values from the map, and equals, hashCode and toString are built from those four
 * values.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class StatisticsFragmentArgs implements NavArgs {
    /**
     * Holds boxed Integers keyed by argument name; a getter throws NullPointerException on
     * unboxing if its key was never put.
     */
    public final HashMap arguments = new HashMap();
    private StatisticsFragmentArgs() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public static StatisticsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        StatisticsFragmentArgs __result = new StatisticsFragmentArgs();
        bundle.setClassLoader(StatisticsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("classId")) {
            int classId;
            // getInt gives 0 when the value under the key is not an int, the same as the
            // missing-key default, so a stored 0 cannot be told apart from an absent id.
            classId = bundle.getInt("classId");
            __result.arguments.put("classId", classId);
        } else {
            // Autoboxed to Integer before it goes into the map.
            __result.arguments.put("classId", 0);
        }
        if (bundle.containsKey("paperId")) {
            int paperId;
            paperId = bundle.getInt("paperId");
            __result.arguments.put("paperId", paperId);
        } else {
            __result.arguments.put("paperId", 0);
        }
        if (bundle.containsKey("studentId")) {
            int studentId;
            studentId = bundle.getInt("studentId");
            __result.arguments.put("studentId", studentId);
        } else {
            __result.arguments.put("studentId", 0);
        }
        if (bundle.containsKey("subjectId")) {
            int subjectId;
            subjectId = bundle.getInt("subjectId");
            __result.arguments.put("subjectId", subjectId);
        } else {
            __result.arguments.put("subjectId", 0);
        }
        return __result;
    }

    @SuppressWarnings("unchecked")
    public int getClassId() {
        // The cast to int unboxes the stored Integer; for example, classId 7 from the bundle comes
        // back as 7.
        return (int) arguments.get("classId");
    }

    @SuppressWarnings("unchecked")
    public int getPaperId() {
        return (int) arguments.get("paperId");
    }

    @SuppressWarnings("unchecked")
    public int getStudentId() {
        return (int) arguments.get("studentId");
    }

    @SuppressWarnings("unchecked")
    public int getSubjectId() {
        return (int) arguments.get("subjectId");
    }

    @Override
    @SuppressWarnings("unchecked")
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        StatisticsFragmentArgs that = (StatisticsFragmentArgs) object;
        // fromBundle puts all four keys, so these presence checks differ only when a map has been
        // changed directly.
        if (arguments.containsKey("classId") != that.arguments.containsKey("classId")) {
            return false;
        }
        if (getClassId() != that.getClassId()) {
            return false;
        }
        if (arguments.containsKey("paperId") != that.arguments.containsKey("paperId")) {
            return false;
        }
        if (getPaperId() != that.getPaperId()) {
            return false;
        }
        if (arguments.containsKey("studentId") != that.arguments.containsKey("studentId")) {
            return false;
        }
        if (getStudentId() != that.getStudentId()) {
            return false;
        }
        if (arguments.containsKey("subjectId") != that.arguments.containsKey("subjectId")) {
            return false;
        }
        if (getSubjectId() != that.getSubjectId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Combines the ids in fixed order with multiplier 31; for ids 1, 2, 3, 4: 31+1=32,
        // 32*31+2=994, 994*31+3=30817, 30817*31+4=955331. Large ids wrap around silently on int
        // overflow.
        result = 31 * result + getClassId();
        result = 31 * result + getPaperId();
        result = 31 * result + getStudentId();
        result = 31 * result + getSubjectId();
        return result;
    }

    @Override
    public String toString() {
        return "StatisticsFragmentArgs{"
                + "classId=" + getClassId()
                + ", paperId=" + getPaperId()
                + ", studentId=" + getStudentId()
                + ", subjectId=" + getSubjectId()
                + "}";
    }
}
