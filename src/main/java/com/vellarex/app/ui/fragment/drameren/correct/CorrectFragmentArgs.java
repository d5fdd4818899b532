/*
 * Turns the Bundle handed to a navigation destination into typed arguments: a MarkTypeEnum type
 * and the int ids classId, studentUid and paperId. The constructor is private, so fromBundle is
 * the only way to build an instance, and it stores all four keys, putting in MarkTypeEnum.PERSONAL
 * or 0 for any key the bundle lacks. The getters read that map, and equals, hashCode and toString
 * go through the getters.
 */
package com.vellarex.app.ui.fragment.drameren.correct;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.vellarex.app.data.model.enums.MarkTypeEnum;

import java.io.Serializable;
import java.util.HashMap;

public class CorrectFragmentArgs implements NavArgs {

    /**
     * Keyed by argument name, holding a MarkTypeEnum under "type" and boxed Integers under the id
     * keys; the int getters unbox, so they rely on fromBundle having stored every key.
     */
    public final HashMap values;

    private CorrectFragmentArgs() {
        values = new HashMap();
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public static CorrectFragmentArgs fromBundle(@NonNull Bundle bundle) {
        CorrectFragmentArgs result = new CorrectFragmentArgs();
        // Uses this class's loader so the bundle can unmarshal the app's own classes, such as the
        // enum, when it is read.
        bundle.setClassLoader(CorrectFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("type")) {
            // Passes whenever MarkTypeEnum is Parcelable or Serializable, which every Java enum
            // is.
            if (!Parcelable.class.isAssignableFrom(MarkTypeEnum.class) && !Serializable.class.isAssignableFrom(MarkTypeEnum.class)) {
                throw new UnsupportedOperationException(MarkTypeEnum.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
            // A "type" key that is present but holds null is rejected, while a missing key falls
            // back to PERSONAL below.
            MarkTypeEnum type = (MarkTypeEnum) bundle.get("type");
            if (type == null) {
                throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
            }
            result.values.put("type", type);
        } else {
            result.values.put("type", MarkTypeEnum.PERSONAL);
        }
        if (bundle.containsKey("classId")) {
            // getInt is only reached when the key exists; for example a bundle with no "classId"
            // gives getClassId() == 0.
            int classId = bundle.getInt("classId");
            result.values.put("classId", classId);
        } else {
            result.values.put("classId", 0);
        }
        if (bundle.containsKey("studentUid")) {
            int studentUid = bundle.getInt("studentUid");
            result.values.put("studentUid", studentUid);
        } else {
            result.values.put("studentUid", 0);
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
    @NonNull
    public MarkTypeEnum getType() {
        return (MarkTypeEnum) values.get("type");
    }

    @SuppressWarnings("unchecked")
    public int getClassId() {
        return (int) values.get("classId");
    }

    @SuppressWarnings("unchecked")
    public int getStudentUid() {
        return (int) values.get("studentUid");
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
        CorrectFragmentArgs that = (CorrectFragmentArgs) object;
        // Instances from fromBundle always hold all four keys, so these presence checks match and
        // the value checks decide.
        if (this.values.containsKey("type") != that.values.containsKey("type")) {
            return false;
        }
        // Null-safe comparison of the two type values.
        if (getType() != null ? !getType().equals(that.getType()) : that.getType() != null) {
            return false;
        }
        if (this.values.containsKey("classId") != that.values.containsKey("classId")) {
            return false;
        }
        if (getClassId() != that.getClassId()) {
            return false;
        }
        if (this.values.containsKey("studentUid") != that.values.containsKey("studentUid")) {
            return false;
        }
        if (getStudentUid() != that.getStudentUid()) {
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
        // Standard 31-multiplier combination; with all three ids 0 and a type hash h it works out
        // to 31*31*31*(31+h).
        result = 31 * result + (getType() != null ? getType().hashCode() : 0);
        result = 31 * result + getClassId();
        result = 31 * result + getStudentUid();
        result = 31 * result + getPaperId();
        return result;
    }

    @Override
    public String toString() {
        // Builds text from the getters, so it shows the defaults that fromBundle filled in.
        return "CorrectFragmentArgs{"
                + "type=" + getType()
                + ", classId=" + getClassId()
                + ", studentUid=" + getStudentUid()
                + ", paperId=" + getPaperId()
                + "}";
    }
}
