/*
 * Handles taps on the page image to select questions. A confirmed single tap, made while
 * coordinates are shown, selects the first question whose rectangle contains the tap point and
 * redraws the view. It calls the click listener only for questions marked correct or
 * student-correct. onSingleTapUp clears the selection first, so a tap that hits no question leaves
 * nothing selected.
 */
package app.drameren.util;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.vellarex.app.app.weight.drameren.PageImageView;
import com.vellarex.app.data.model.bean.drameren.StudentQuestionCoordinate;

import java.util.Iterator;

public final class PageImageGestureListener extends GestureDetector.SimpleOnGestureListener {

    private final PageImageView pageImageView;

    public PageImageGestureListener(PageImageView pageImageView) {
        this.pageImageView = pageImageView;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true here is what lets the detector go on to report the tap callbacks for this
        // gesture.
        return true;
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent event) {
        if (this.pageImageView.getShowCoordinates()) {
            // Coordinates are truncated to whole pixels, so a tap at 120.7, 40.2 is tested as 120,
            // 40.
            int x = (int) event.getX();
            int y = (int) event.getY();
            Iterator<PageImageView.QuestionInfo> iterator = this.pageImageView.getQuestions().iterator();
            PageImageView.QuestionInfo questionInfo;
            // A linear search that stops at the first match. If regions overlap, the earlier
            // question in the list wins. If nothing matches, questionInfo ends up null.
            while (true) {
                if (!iterator.hasNext()) {
                    questionInfo = null;
                    break;
                }
                questionInfo = iterator.next();
                if (questionInfo.rectRegion.contains(x, y)) {
                    break;
                }
            }

            if (questionInfo != null) {
                this.pageImageView.selectedIndex = this.pageImageView.getQuestions().indexOf(questionInfo);
                this.pageImageView.invalidate();
                // When neither flag is set, the tap still selects and redraws the question but is
                // consumed without notifying the listener.
                if (!questionInfo.question.isCorrect() && !questionInfo.question.isStudentCorrect()) {
                    return true;
                }

                PageImageView.OnQuestionClickListener listener = this.pageImageView.getOnQuestionClickListener();
                if (listener != null) {
                    int selectedIndex = this.pageImageView.selectedIndex;
                    // The same index is used in questionCoordinates, so that list must line up
                    // entry for entry with getQuestions.
                    Object obj = this.pageImageView.getQuestionCoordinates().get(this.pageImageView.selectedIndex);
                    listener.onQuestionClick(selectedIndex, (StudentQuestionCoordinate) obj);
                }

                return true;
            }
        }

        // A tap outside every region, or while coordinates are hidden, falls through to the
        // default handling.
        return super.onSingleTapConfirmed(event);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent event) {
        // This runs on every tap, including the first tap of a double tap, which never becomes
        // confirmed. So the selection is cleared before onSingleTapConfirmed can set it again.
        this.pageImageView.selectedIndex = -1;
        return super.onSingleTapUp(event);
    }
}
