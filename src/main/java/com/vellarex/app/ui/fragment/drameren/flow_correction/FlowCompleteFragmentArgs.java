/*
 * Reads gradeId, paperId and paperTitle from a navigation Bundle into a map and exposes them
 * through typed getters. The constructor is private, so fromBundle is the only way to build an
 * instance, and it stores every key: 0 for missing ids and a fixed default string for a missing
 * title. equals, hashCode and toString all go through those getters, so they see the defaults as
 * well.
 */
package com.vellarex.app.ui.fragment.drameren.flow_correction;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class FlowCompleteFragmentArgs implements NavArgs {

    /**
     * Keyed by argument name, with boxed Integers for the ids and a String for the title; the int
     * getters unbox, so they rely on every key being present.
     */
    public final HashMap values;

    private FlowCompleteFragmentArgs() {
        values = new HashMap();
    }

    @NonNull
    public static FlowCompleteFragmentArgs fromBundle(@NonNull Bundle bundle) {
        FlowCompleteFragmentArgs result = new FlowCompleteFragmentArgs();
        // Uses this class's loader so the bundle can unmarshal values with the app's classes.
        bundle.setClassLoader(FlowCompleteFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("gradeId")) {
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
        if (bundle.containsKey("paperTitle")) {
            // A "paperTitle" key that is present but null throws, while a missing key gets the
            // default title below.
            String paperTitle = bundle.getString("paperTitle");
            if (paperTitle == null) {
                throw new IllegalArgumentException("Argument \"paperTitle\" is marked as non-null but was passed a null value.");
            }
            result.values.put("paperTitle", paperTitle);
        } else {
            result.values.put("paperTitle", "未知试卷");
        }
        return result;
    }

    @SuppressWarnings("unchecked")
    public int getGradeId() {
        // Unboxes the stored Integer; fromBundle guarantees it exists, defaulting to 0.
        return (int) values.get("gradeId");
    }

    @SuppressWarnings("unchecked")
    public int getPaperId() {
        return (int) values.get("paperId");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getPaperTitle() {
        return (String) values.get("paperTitle");
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        FlowCompleteFragmentArgs that = (FlowCompleteFragmentArgs) object;
        // fromBundle always stores all three keys, so these presence checks match and the value
        // comparisons decide equality.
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
        if (this.values.containsKey("paperTitle") != that.values.containsKey("paperTitle")) {
            return false;
        }
        // Null-safe string comparison, though fromBundle never stores a null title.
        if (getPaperTitle() != null ? !getPaperTitle().equals(that.getPaperTitle()) : that.getPaperTitle() != null) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // Example: gradeId 1, paperId 2 and title hash t give ((31+1)*31+2)*31+t, which is
        // 30814+t.
        result = 31 * result + getGradeId();
        result = 31 * result + getPaperId();
        result = 31 * result + (getPaperTitle() != null ? getPaperTitle().hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // Shows the values as stored, defaults included.
        return "FlowCompleteFragmentArgs{"
                + "gradeId=" + getGradeId()
                + ", paperId=" + getPaperId()
                + ", paperTitle=" + getPaperTitle()
                + "}";
    }
}
