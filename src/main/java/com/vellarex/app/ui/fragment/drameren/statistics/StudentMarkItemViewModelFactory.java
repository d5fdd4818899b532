/*
 * Builds view models that need a paper id and a student id by calling the requested class's public
 * (int, int) constructor reflectively with the values held here.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import kotlin.jvm.internal.Intrinsics;

public final class StudentMarkItemViewModelFactory implements ViewModelProvider.Factory {
  public StudentMarkItemViewModelFactory(int paperId, int studentUid) {
    this.paperId = paperId;
    this.studentUid = studentUid;
  }

  @Override
  public <T extends ViewModel> T create(Class<T> modelClass) {
    try {
      Intrinsics.checkNotNullParameter(modelClass, "modelClass");
      // A class without a public (int, int) constructor fails with NoSuchMethodException.
      // Failures, including that one, pass unchanged through rethrow rather than being wrapped.
      return modelClass.getConstructor(int.class, int.class).newInstance(this.paperId, this.studentUid);
    } catch (Throwable throwable) {
      throw rethrow(throwable);
    }
  }

  // Rethrows any throwable without declaring it as checked
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    throw (T) thrown;
  }

  public final int paperId;

  public final int studentUid;
}
