/*
 * Reads gradeId and paperId from a navigation Bundle, storing 0 for any key that is missing, and
 * exposes them as ints. The constructor is private, so fromBundle is the only way to build an
 * instance; equals, hashCode and toString all compare and print through the getters.
 */
package com.vellarex.app.ui.fragment.drameren.flow_correction;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FlowSubjectFragmentArgs implements NavArgs {

    /**
     * Holds boxed Integers under "gradeId" and "paperId"; the getters unbox, so both keys have to
     * be present, which fromBundle ensures.
     */
    public final HashMap values;

    private FlowSubjectFragmentArgs() {
        values = new HashMap();
    }

    @NonNull
    public static FlowSubjectFragmentArgs fromBundle(@NonNull Bundle bundle) {
        FlowSubjectFragmentArgs result = new FlowSubjectFragmentArgs();
        // Uses this class's loader so the bundle can unmarshal with the app's classes.
        bundle.setClassLoader(FlowSubjectFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("gradeId")) {
            // getInt runs only when the key exists; a bundle without "gradeId" gives getGradeId()
            // == 0.
            int gradeId = bundle.getInt("gradeId");
            result.values.put("gradeId", gradeId);
        } else {
            result.values.put("gradeId", 0);
        }
        if (bundle.containsKey("paperId")) {
            int paperId = bundle.getInt("paperId");
            result.values.put("paperId", paperId);
        } else {
            result.values.put("paperId", 0);
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public int getGradeId() {
        return (int) values.get("gradeId");
    }

    @SuppressWarnings("unchecked")
    public int getPaperId() {
        return (int) values.get("paperId");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        FlowSubjectFragmentArgs that = (FlowSubjectFragmentArgs) object;
        // Both keys are always present in instances from fromBundle, so in practice the int
        // comparisons decide.
        if (this.values.containsKey("gradeId") != that.values.containsKey("gradeId")) {
            return false;
        }
        if (getGradeId() != that.getGradeId()) {
            return false;
        }
        if (this.values.containsKey("paperId") != that.values.containsKey("paperId")) {
            return false;
        }
        if (getPaperId() != that.getPaperId()) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: gradeId 3 and paperId 5 give (31+3)*31+5, which is 1059.
        result = 31 * result + getGradeId();
        result = 31 * result + getPaperId();
        return result;
    }

    @Override
    public String toString() {
        return "FlowSubjectFragmentArgs{"
                + "gradeId=" + getGradeId()
                + ", paperId=" + getPaperId()
                + "}";
    }
}
