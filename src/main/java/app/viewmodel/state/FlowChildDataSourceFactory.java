/*
 * Zero-argument factory that captures a grade id; each invoke builds a fresh FlowChildDataSource
 * for that grade, so every call returns a new instance.
 */
package app.viewmodel.state;

import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowChildDataSource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FlowChildDataSourceFactory extends Lambda<FlowChildDataSource> implements Function0<FlowChildDataSource> {
   public final int gradeId;

   public FlowChildDataSource invoke() {
      return new FlowChildDataSource(this.gradeId);
   }

   public FlowChildDataSourceFactory(int gradeId) {
      super(0);
      this.gradeId = gradeId;
   }
}
