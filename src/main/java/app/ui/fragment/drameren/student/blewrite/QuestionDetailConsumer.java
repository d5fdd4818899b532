/*
 * Success callback for a question detail result: it only checks that the detail is non-null and
 * then returns Unit with no further handling; the one shared INSTANCE serves all calls.
 */
package app.ui.fragment.drameren.student.blewrite;

import com.vellarex.app.data.model.bean.drameren.StudentQuestionDetail;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class QuestionDetailConsumer extends Lambda<Unit> implements Function1<StudentQuestionDetail, Unit> {
   public static final QuestionDetailConsumer INSTANCE = new QuestionDetailConsumer();

   public Unit invoke(StudentQuestionDetail detail) {
      Intrinsics.checkNotNullParameter(detail, "data");
      return Unit.INSTANCE;
   }

   public QuestionDetailConsumer() {
      super(1);
   }
}
