/*
 * Collects the arguments of one navigation action in a public map and turns them into a Bundle for
 * the Navigation component. A caller builds an instance through the public constructor, chains the
 * setters, and hands it to navigation, which reads getActionId and getArguments. The setters,
 * getters, getArguments, equals, hashCode and toString all share the same map, keyed by type,
 * classId, studentUid and paperId. Keys that were never set get defaults only when the Bundle is
 * built: PERSONAL for type and 0 for each id.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vellarex.app.R;
import com.vellarex.app.data.model.enums.MarkTypeEnum;

import app.ui.fragment.drameren.statistics.observer.EmptyStub;

import java.io.Serializable;
import java.util.HashMap;

public class StatisticsFragmentDirections$ActionStatisticsFragmentToCorrectFragment implements NavDirections {
    /**
     * Raw map keyed by argument name. Ids are stored boxed, so the getters and getArguments cast
     * them back to Integer, and a value of another type put here directly makes them throw
     * ClassCastException.
     */
    public final HashMap arguments;

    private StatisticsFragmentDirections$ActionStatisticsFragmentToCorrectFragment() {
        arguments = new HashMap();
    }

    // The marker parameter only selects this public entry point.
    public StatisticsFragmentDirections$ActionStatisticsFragmentToCorrectFragment(EmptyStub emptyStub) {
        this();
    }

    public int getClassId() {
        // An unset classId reads as 0, as in getArguments. The same holds for the other int
        // getters.
        return arguments.get("classId") != null ? (Integer) arguments.get("classId") : 0;
    }

    public int getPaperId() {
        return arguments.get("paperId") != null ? (Integer) arguments.get("paperId") : 0;
    }

    public int getStudentUid() {
        return arguments.get("studentUid") != null ? (Integer) arguments.get("studentUid") : 0;
    }

    @NonNull
    public MarkTypeEnum getType() {
        // Returns null while type has never been set, whereas getArguments falls back to PERSONAL
        // for the same state.
        return (MarkTypeEnum) arguments.get("type");
    }

    @NonNull
    public StatisticsFragmentDirections$ActionStatisticsFragmentToCorrectFragment setClassId(int i) {
        arguments.put("classId", i);
        return this;
    }

    @NonNull
    public StatisticsFragmentDirections$ActionStatisticsFragmentToCorrectFragment setPaperId(int i) {
        arguments.put("paperId", i);
        return this;
    }

    @NonNull
    public StatisticsFragmentDirections$ActionStatisticsFragmentToCorrectFragment setStudentUid(int i) {
        arguments.put("studentUid", i);
        return this;
    }

    @NonNull
    public StatisticsFragmentDirections$ActionStatisticsFragmentToCorrectFragment setType(@NonNull MarkTypeEnum markTypeEnum) {
        // A null type is rejected here, so this setter never leaves a null stored under type.
        if (markTypeEnum != null) {
            arguments.put("type", markTypeEnum);
            return this;
        }
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
    }

    @Override
    public int getActionId() {
        return R.id.action_statisticsFragment_to_correctFragment;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Type is written as Parcelable if MarkTypeEnum implements Parcelable or the stored value
        // is null, and otherwise as Serializable. The exception is reached only when MarkTypeEnum
        // implements neither interface.
        if (arguments.containsKey("type")) {
            MarkTypeEnum markTypeEnum = (MarkTypeEnum) arguments.get("type");
            if (Parcelable.class.isAssignableFrom(MarkTypeEnum.class) || markTypeEnum == null) {
                bundle.putParcelable("type", (Parcelable) Parcelable.class.cast(markTypeEnum));
            } else if (Serializable.class.isAssignableFrom(MarkTypeEnum.class)) {
                bundle.putSerializable("type", (Serializable) Serializable.class.cast(markTypeEnum));
            } else {
                throw new UnsupportedOperationException(MarkTypeEnum.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            bundle.putSerializable("type", MarkTypeEnum.PERSONAL);
        }
        // Absent ids are written as 0, so the Bundle always carries all four keys whatever was
        // set.
        if (arguments.containsKey("classId")) {
            bundle.putInt("classId", (Integer) arguments.get("classId"));
        } else {
            bundle.putInt("classId", 0);
        }
        if (arguments.containsKey("studentUid")) {
            bundle.putInt("studentUid", (Integer) arguments.get("studentUid"));
        } else {
            bundle.putInt("studentUid", 0);
        }
        if (arguments.containsKey("paperId")) {
            bundle.putInt("paperId", (Integer) arguments.get("paperId"));
        } else {
            bundle.putInt("paperId", 0);
        }
        return bundle;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StatisticsFragmentDirections$ActionStatisticsFragmentToCorrectFragment other = (StatisticsFragmentDirections$ActionStatisticsFragmentToCorrectFragment) obj;
        // Key presence counts as well as value. An instance given setClassId(0) is not equal to
        // one whose classId was never set, even though getClassId returns 0 for both.
        if (arguments.containsKey("type") != other.arguments.containsKey("type")) {
            return false;
        }
        if (getType() == null ? other.getType() == null : getType().equals(other.getType())) {
            if (arguments.containsKey("classId") != other.arguments.containsKey("classId") || getClassId() != other.getClassId() || arguments.containsKey("studentUid") != other.arguments.containsKey("studentUid") || getStudentUid() != other.getStudentUid() || arguments.containsKey("paperId") != other.arguments.containsKey("paperId") || getPaperId() != other.getPaperId() || getActionId() != other.getActionId()) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Folds the four arguments and the action id with multiplier 31 in int arithmetic, which
        // wraps on overflow. With nothing set: (0 + 31) * 31 = 961, then 29791, then 923521, then
        // 28629151 plus the action id. Key presence is ignored here, so the two unequal instances
        // described in equals still share a hash code.
        return (((((((((getType() != null ? getType().hashCode() : 0) + 31) * 31) + getClassId()) * 31) + getStudentUid()) * 31) + getPaperId()) * 31) + getActionId();
    }

    @Override
    public String toString() {
        // Reads every value through its getter, so an absent id shows as 0.
        StringBuilder sb = new StringBuilder();
        sb.append("ActionStatisticsFragmentToCorrectFragment(actionId=");
        sb.append(getActionId());
        sb.append("){type=");
        sb.append(getType());
        sb.append(", classId=");
        sb.append(getClassId());
        sb.append(", studentUid=");
        sb.append(getStudentUid());
        sb.append(", paperId=");
        sb.append(getPaperId());
        sb.append("}");
        return sb.toString();
    }
}
