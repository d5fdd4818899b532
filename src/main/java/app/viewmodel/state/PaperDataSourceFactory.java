/*
 * Zero-argument factory that captures grade, subject and class ids plus a pattern flag; each
 * invoke builds a new PaperDataSource from those four values.
 */
package app.viewmodel.state;

import com.vellarex.app.data.repository.request.PaperDataSource;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PaperDataSourceFactory extends Lambda<PaperDataSource> implements Function0<PaperDataSource> {
   public final int classId;
   public final int gradeId;
   public final boolean pattern;
   public final int subjectId;

   public PaperDataSource invoke() {
      // Arguments are passed in the order grade, subject, class, then pattern, matching this
      // factory's constructor and not the field declaration order.
      return new PaperDataSource(this.gradeId, this.subjectId, this.classId, this.pattern);
   }

   public PaperDataSourceFactory(int gradeId, int subjectId, int classId, boolean pattern) {
      super(0);
      this.gradeId = gradeId;
      this.subjectId = subjectId;
      this.classId = classId;
      this.pattern = pattern;
   }
}
