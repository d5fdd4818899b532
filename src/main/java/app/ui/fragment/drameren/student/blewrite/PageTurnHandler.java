/*
 * Handles a question-results update for the write screen. When the view model's loading flag is
 * set, which UploadProgressListener does when the last page uploads, it clears the flag and
 * refetches the paper's question code. Otherwise it moves the stroke pager one page forward,
 * wrapping at the end.
 */
package app.ui.fragment.drameren.student.blewrite;

import androidx.viewpager2.widget.ViewPager2;

import com.vellarex.app.app.weight.drameren.PenStrokeContainerView;
import com.vellarex.app.ui.fragment.drameren.student.BleWriteFragment;
import com.vellarex.app.ui.fragment.drameren.student.BleWriteFragment$QuestionResultsObserver;
import com.vellarex.app.ui.fragment.drameren.student.BleWriteViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PageTurnHandler extends Lambda implements Function1 {
   public final BleWriteFragment$QuestionResultsObserver this$0;

   public PageTurnHandler(BleWriteFragment$QuestionResultsObserver $receiver) {
      super(1);
      this.this$0 = $receiver;
   }

   @Override
   public Object invoke(Object it) {
      // Loading is compared against Boolean.TRUE, so a null value takes the page-turn branch.
      if (Intrinsics.areEqual(this.this$0.this$0.getMViewModel().getLoadingLiveData().getValue(), Boolean.TRUE)) {
         // Clearing the flag first means the next results update turns a page instead of fetching
         // again.
         this.this$0.this$0.getMViewModel().getLoadingLiveData().setValue(Boolean.FALSE);
         BleWriteViewModel viewModel = this.this$0.this$0.getMViewModel();
         BleWriteFragment fragment = this.this$0.this$0;
         viewModel.fetchQuestionCode(fragment.getArgs().getPaperId());
      } else {
         PenStrokeContainerView container = this.this$0.this$0.getMDatabind().strokeContainer;
         ViewPager2 vpContainer = container.mDatabind.vpContainer;
         int currentItem = vpContainer.getCurrentItem();
         vpContainer = container.mDatabind.vpContainer;
         // go to the next page, or back to the first one
         if (currentItem < container.fragments.size() - 1) {
            ++currentItem;
         } else {
            currentItem = 0;
         }

         vpContainer.setCurrentItem(currentItem);
      }

      return Unit.INSTANCE;
   }
}
