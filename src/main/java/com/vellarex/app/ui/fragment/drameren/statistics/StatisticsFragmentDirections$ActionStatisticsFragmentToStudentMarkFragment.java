/*
 * Carries the arguments of one navigation action and turns them into a Bundle for the Navigation
 * component. The class has no setters, so values reach it only through the public arguments map
 * under type, classId, studentUid and paperId. Navigation reads getActionId and getArguments,
 * while the getters, equals, hashCode and toString read the same map. Missing keys get defaults
 * only while the Bundle is built: PERSONAL for type and 0 for each id.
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

public class StatisticsFragmentDirections$ActionStatisticsFragmentToStudentMarkFragment implements NavDirections {
    /**
     * Callers must put each id as an Integer and type as a MarkTypeEnum, because the getters and
     * getArguments cast them. Any other value type makes them throw ClassCastException.
     */
    public final HashMap arguments;

    private StatisticsFragmentDirections$ActionStatisticsFragmentToStudentMarkFragment() {
        arguments = new HashMap();
    }

    // The marker parameter only selects this public entry point.
    public StatisticsFragmentDirections$ActionStatisticsFragmentToStudentMarkFragment(EmptyStub emptyStub) {
        this();
    }

    public int getClassId() {
        // Requires an Integer under "classId". An absent key reads as 0, as in
        // getArguments.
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
        // Returns null while no type has been put, although the Bundle falls back to PERSONAL.
        return (MarkTypeEnum) arguments.get("type");
    }

    @Override
    public int getActionId() {
        return R.id.action_statisticsFragment_to_studentMarkFragment;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
        Bundle bundle = new Bundle();
        // Parcelable is chosen if MarkTypeEnum implements it or the stored value is null;
        // otherwise the value goes in as Serializable.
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
        // Each absent id is written as 0, so the receiving screen always finds all four keys.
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
        StatisticsFragmentDirections$ActionStatisticsFragmentToStudentMarkFragment other = (StatisticsFragmentDirections$ActionStatisticsFragmentToStudentMarkFragment) obj;
        // Both presence and value must match. A map holding classId 0 is not equal to one with no
        // classId, although both getters return 0.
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
        // Same folding with 31 as getArguments' keys suggest: with nothing put, (0 + 31) * 31 =
        // 961, growing to 28629151 before the action id is added, wrapping on int overflow.
        return (((((((((getType() != null ? getType().hashCode() : 0) + 31) * 31) + getClassId()) * 31) + getStudentUid()) * 31) + getPaperId()) * 31) + getActionId();
    }

    @Override
    public String toString() {
        // Reads every value through its getter, so absent ids print as 0 and an absent type prints
        // as null.
        StringBuilder sb = new StringBuilder();
        sb.append("ActionStatisticsFragmentToStudentMarkFragment(actionId=");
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
