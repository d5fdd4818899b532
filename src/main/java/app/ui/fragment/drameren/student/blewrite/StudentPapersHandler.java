/*
 * Success callback for the student paper list. It logs the fragment's grade and subject ids with
 * the payload. Then it either shows an empty view in the fragment's loadsir or shows the success
 * view and gives the papers to the fragment's adapter. Everything it touches belongs to the
 * fragment reached through the PaperCallback.
 */
package app.ui.fragment.drameren.student.blewrite;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.vellarex.app.data.model.bean.drameren.StudentPapers;
import com.vellarex.app.ui.fragment.drameren.student.StudentPaperListFragment;
import com.vellarex.app.ui.fragment.drameren.student.StudentPaperListFragment.PaperCallback;
import com.orhanobut.logger.Logger;
import app.utils.AppUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class StudentPapersHandler extends Lambda<Unit> implements Function1<StudentPapers, Unit> {
   public final PaperCallback callback;

   public Unit invoke(StudentPapers papers) {
      Intrinsics.checkNotNullParameter(papers, "data");
      String message = "gradeId:" + this.callback.fragment.gradeId + " subjectId:" + this.callback.fragment.subjectId + " data:" + papers.toString();
      Intrinsics.checkNotNullParameter(message, "message");
      Object[] args = new Object[0];
      Logger.d(message, args);
      // An empty list gets the empty-state view with fixed texts, and the adapter's current list
      // is left unchanged.
      if (papers.getPapers().isEmpty()) {
         AppUtils.showEmptyWithDefaults(this.callback.fragment.loadsir, "暂无试卷", "该学科没有试卷哦~");
      } else {
         // The success view is shown before the list is set; mAdapter must already be initialised
         // by the fragment, or the branch below throws.
         this.callback.fragment.loadsir.showSuccess();
         BaseQuickAdapter adapter = this.callback.fragment.mAdapter;
         if (adapter != null) {
            adapter.setList(papers.getPapers());
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
         }
      }

      return Unit.INSTANCE;
   }

   public StudentPapersHandler(PaperCallback callback) {
      super(1);
      this.callback = callback;
   }
}
