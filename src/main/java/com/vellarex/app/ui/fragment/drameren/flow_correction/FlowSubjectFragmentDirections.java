/*
 * Static factories for the three actions that leave flowSubjectFragment: to the correct screen, to
 * check-out and to student marks. Each call returns a new action, and callers fill its arguments
 * by key before navigating, as FlowSubjectFragment and FlowSubjectChildFragment do. The private
 * constructor prevents instances.
 */
package com.vellarex.app.ui.fragment.drameren.flow_correction;

import androidx.annotation.NonNull;

/**
 * Factories for the actions of flowSubjectFragment, as Safe Args names them.
 */
public class FlowSubjectFragmentDirections {
  private FlowSubjectFragmentDirections() {
  }

  @NonNull
  public static FlowSubjectFragmentDirections$ActionFlowSubjectFragmentToCorrectFragment actionFlowSubjectFragmentToCorrectFragment() {
    return new FlowSubjectFragmentDirections$ActionFlowSubjectFragmentToCorrectFragment(null);
  }

  @NonNull
  public static FlowSubjectFragmentDirections$ActionFlowSubjectFragmentToFlowCompleteFragment actionFlowSubjectFragmentToFlowCompleteFragment() {
    return new FlowSubjectFragmentDirections$ActionFlowSubjectFragmentToFlowCompleteFragment(null);
  }

  @NonNull
  public static FlowSubjectFragmentDirections$ActionFlowSubjectFragmentToStudentMarkFragment actionFlowSubjectFragmentToStudentMarkFragment() {
    return new FlowSubjectFragmentDirections$ActionFlowSubjectFragmentToStudentMarkFragment(null);
  }
}
