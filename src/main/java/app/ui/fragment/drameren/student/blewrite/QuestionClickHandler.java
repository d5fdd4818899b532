/*
 * Click listener for question regions on a page image: it builds a detail URL from the fragment's
 * paper id and the clicked coordinate's question id, then opens that URL in a web bottom sheet
 * with a fixed title.
 */
package app.ui.fragment.drameren.student.blewrite;

import com.vellarex.app.app.weight.drameren.PageImageView.OnQuestionClickListener;
import com.vellarex.app.data.model.bean.drameren.StudentQuestionCoordinate;
import com.vellarex.app.ui.fragment.drameren.student.WritePageFragment;
import app.data.prefs.ApiUrl;
import app.utils.AppUtils;

import kotlin.jvm.internal.Intrinsics;

public final class QuestionClickHandler implements OnQuestionClickListener {
   public final WritePageFragment fragment;

   @Override
   public void onQuestionClick(int index, StudentQuestionCoordinate coordinate) {
      Intrinsics.checkNotNullParameter(coordinate, "coordinate");
      WritePageFragment fragment = this.fragment;
      // The paper id is read from the fragment at click time, so it reflects whatever value the
      // fragment holds then.
      int paperId = fragment.paperId;
      int questionId = coordinate.getQuestionId();
      // The URL is host plus detail path, then '/' paperId '/' questionId; for example, paper 12
      // and question 305 end the URL in /12/305.
      StringBuilder url = (new StringBuilder()).append(ApiUrl.BASE_HOST.getUrl()).append(ApiUrl.URL_STUDENT_QUESTION_DETAIL.getUrl()).append('/').append(paperId).append('/').append(questionId);
      Intrinsics.checkNotNullExpressionValue(url, "url.toString()");
      AppUtils.showWebBottomSheet(fragment, url.toString(), "题目详情");
   }

   public QuestionClickHandler(WritePageFragment fragment) {
      this.fragment = fragment;
   }
}
