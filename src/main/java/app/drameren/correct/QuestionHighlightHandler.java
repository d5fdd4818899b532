/*
 * Handles a recorded question pushed to the correction screen. When the record's coordinate is
 * type 2 and belongs to the student this fragment shows, it requests a fresh score, scrolls the
 * list to the question and flashes its row. The row's view is found through the adapter's
 * RecyclerView by layout position and its background is saved first. An AnimationEndBackground
 * listener then puts that background back when the fade ends. Any other record returns without
 * touching the screen.
 */
package app.drameren.correct;

import com.vellarex.app.ui.fragment.drameren.correct.CorrectChildFragment;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.vellarex.app.data.model.bean.drameren.QuestionCoordinate;
import com.vellarex.app.databinding.CorrectChildFragmentBinding;
import app.viewmodel.request.RecordQuestion;
import com.vellarex.app.viewmodel.request.RequestCorrectViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class QuestionHighlightHandler extends Lambda<Unit> implements Function1<RecordQuestion, Unit> {
    public final CorrectChildFragment.RecordQuestionObserver outer;

    public QuestionHighlightHandler(CorrectChildFragment.RecordQuestionObserver owner) {
        super(1);
        this.outer = owner;
    }

    @Override
    public Unit invoke(RecordQuestion recordQuestion) {
        View view;
        Intrinsics.checkNotNullParameter(recordQuestion, "data");
        QuestionCoordinate questionCoordinate = recordQuestion.questionCoordinate;
        // Both tests must pass. A different type, or a record for another student uid, skips
        // everything and returns Unit.
        if (questionCoordinate.getType() == 2 && recordQuestion.studentRecord.getStudentObj().getStudentUid() == this.outer.fragment.studentUid) {
            RequestCorrectViewModel requestViewModel = this.outer.fragment.getRequestViewModel();
            CorrectChildFragment correctChildFragment = this.outer.fragment;
            // Asks for the score of this fragment's paper and student in its current personal mode
            // before any visual work.
            RequestCorrectViewModel.requestScore$default(requestViewModel, correctChildFragment.paperId, correctChildFragment.studentUid, correctChildFragment.personalMode, false, 8);
            ((CorrectChildFragmentBinding) this.outer.fragment.getMDatabind()).recyclerView.scrollToPosition(questionCoordinate.getSort());
            BaseQuickAdapter adapter = this.outer.fragment.mAdapter;
            Drawable drawable = null;
            // An unset adapter throws before any highlighting, after the score request and scroll
            // have already run.
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
                throw null;
            }
            // The coordinate's sort value serves both as the scroll target and as the layout
            // position looked up below.
            int sort = questionCoordinate.getSort();
            RecyclerView recyclerView = adapter.getRecyclerView();
            BaseViewHolder baseViewHolder;
            // A holder exists only for a row that is already laid out. scrollToPosition does not
            // lay rows out at once, so an off-screen question can leave view null here.
            if (recyclerView != null && (baseViewHolder = (BaseViewHolder) recyclerView.findViewHolderForLayoutPosition(sort)) != null) {
                // A row without this child view also yields null.
                view = baseViewHolder.getViewOrNull(2131296774);
            } else {
                view = null;
            }
            if (view != null) {
                // Saved before recoloring so the listener can restore the original drawable rather
                // than the highlight color.
                drawable = view.getBackground();
            }
            // Flash the question's row, restoring its background when the animation ends
            if (view != null) {
                view.setBackgroundColor(ContextCompat.getColor(this.outer.fragment.requireContext(), 2131099802));
            }
            // Passing true makes the children share this set's interpolator. The set's 2000 ms
            // duration is also applied to its children, so it takes the place of the 1200 ms given
            // to the alpha animation.
            AnimationSet overlayAnimation = new AnimationSet(true);
            overlayAnimation.setDuration(2000);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.4f);
            // Mode 2 is Animation.REVERSE, and with one repeat the alpha runs 1.0 to 0.4 and back
            // to 1.0 before its end event fires.
            alphaAnimation.setRepeatMode(2);
            alphaAnimation.setRepeatCount(1);
            alphaAnimation.setDuration(1200);
            // The listener carries the row and its saved drawable, and resets the background when
            // the alpha animation ends.
            alphaAnimation.setAnimationListener(new AnimationEndBackground(view, drawable));
            overlayAnimation.addAnimation(alphaAnimation);
            // Moves the row 100 pixels to the right, in absolute units, while the fade runs.
            overlayAnimation.addAnimation(new TranslateAnimation(0.0f, 100.0f, 0.0f, 0.0f));
            // With no row view nothing animates and the listener never fires. The score request
            // and scroll have still been issued.
            if (view != null) {
                view.startAnimation(overlayAnimation);
            }
        }
        return Unit.INSTANCE;
    }
}
