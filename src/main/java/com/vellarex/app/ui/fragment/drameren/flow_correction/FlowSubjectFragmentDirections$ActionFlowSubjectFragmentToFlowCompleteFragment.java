/*
 * Builds the navigation request for one action that carries gradeId, paperId and paperTitle, held
 * in a public untyped map. getArguments fills any missing int with 0 and a missing title with a
 * fixed literal, so the Bundle always has all three keys. The getters read the map directly, and
 * equals, hashCode and toString build on them plus the action id.
 */
package com.vellarex.app.ui.fragment.drameren.flow_correction;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.vellarex.app.R;

import app.drameren.flowcorrection.listeners.EmptyMarker;

import java.util.HashMap;

public class FlowSubjectFragmentDirections$ActionFlowSubjectFragmentToFlowCompleteFragment implements NavDirections {
  public final HashMap arguments = new HashMap<>();

  @SuppressWarnings("unchecked")
  private FlowSubjectFragmentDirections$ActionFlowSubjectFragmentToFlowCompleteFragment() {
  }

  // The marker argument only makes the private constructor reachable from outside.
  public FlowSubjectFragmentDirections$ActionFlowSubjectFragmentToFlowCompleteFragment(EmptyMarker marker) {
    // No argument is recorded, so the map starts empty.
    this();
  }

  @Override
  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle getArguments() {
    Bundle __outBundle = new Bundle();
    if (arguments.containsKey("gradeId")) {
      // A present key whose value is null throws NullPointerException on unboxing; only a missing
      // key takes the 0 branch.
      int gradeId = (Integer) arguments.get("gradeId");
      __outBundle.putInt("gradeId", gradeId);
    } else {
      __outBundle.putInt("gradeId", 0);
    }
    if (arguments.containsKey("paperId")) {
      int paperId = (Integer) arguments.get("paperId");
      __outBundle.putInt("paperId", paperId);
    } else {
      __outBundle.putInt("paperId", 0);
    }
    if (arguments.containsKey("paperTitle")) {
      String paperTitle = (String) arguments.get("paperTitle");
      // A present title is passed through as it is, a null value included.
      __outBundle.putString("paperTitle", paperTitle);
    } else {
      // The map is not changed here, so this literal never shows up through getPaperTitle.
      __outBundle.putString("paperTitle", "未知试卷");
    }
    return __outBundle;
  }

  @Override
  public int getActionId() {
    return R.id.action_flowSubjectFragment_to_flowCompleteFragment;
  }

  @SuppressWarnings("unchecked")
  public int getGradeId() {
    return arguments.get("gradeId") != null ? (int) arguments.get("gradeId") : 0;
  }

  @SuppressWarnings("unchecked")
  public int getPaperId() {
    return arguments.get("paperId") != null ? (int) arguments.get("paperId") : 0;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getPaperTitle() {
    // The value comes straight from the map, so this returns null when paperTitle was never put.
    return (String) arguments.get("paperTitle");
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    FlowSubjectFragmentDirections$ActionFlowSubjectFragmentToFlowCompleteFragment that = (FlowSubjectFragmentDirections$ActionFlowSubjectFragmentToFlowCompleteFragment) object;
    if (arguments.containsKey("gradeId") != that.arguments.containsKey("gradeId")) {
      return false;
    }
    if (getGradeId() != that.getGradeId()) {
      return false;
    }
    if (arguments.containsKey("paperId") != that.arguments.containsKey("paperId")) {
      return false;
    }
    if (getPaperId() != that.getPaperId()) {
      return false;
    }
    // A missing title and a title put as null are unequal here, although getPaperTitle returns
    // null for both.
    if (arguments.containsKey("paperTitle") != that.arguments.containsKey("paperTitle")) {
      return false;
    }
    if (getPaperTitle() != null ? !getPaperTitle().equals(that.getPaperTitle()) : that.getPaperTitle() != null) {
      return false;
    }
    if (getActionId() != that.getActionId()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // With an empty map the steps give 31, 961, 29791, and then 923521 plus the action id, since a
    // null title adds 0.
    result = 31 * result + getGradeId();
    result = 31 * result + getPaperId();
    result = 31 * result + (getPaperTitle() != null ? getPaperTitle().hashCode() : 0);
    result = 31 * result + getActionId();
    return result;
  }

  @Override
  public String toString() {
    return "ActionFlowSubjectFragmentToFlowCompleteFragment(actionId=" + getActionId() + "){"
        + "gradeId=" + getGradeId()
        + ", paperId=" + getPaperId()
        + ", paperTitle=" + getPaperTitle()
        + "}";
  }
}
