/*
 * On a click, fills a text view with the names from the statistics fragment's studentMarks and
 * shows the XUIPopup as a tip next to the clicked view. The popup is laid out by writing its
 * fields directly: content size, horizontal position clamped to the screen, above or below the
 * anchor, which arrow is shown and where, and the animation style. Finally it is shown at screen
 * coordinates and tied to the anchor's attach state.
 */
package app.ui.fragment.drameren.statistics.observer;

import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.vellarex.app.R;
import com.vellarex.app.data.model.bean.drameren.StudentMark;
import com.vellarex.app.ui.fragment.drameren.statistics.StatisticsFragment;
import com.xuexiang.xui.widget.popupwindow.popup.XUIPopup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

public final class NamePopupClickListener implements View.OnClickListener {
    public final TextView $textView;
    public final XUIPopup $tipPopup;
    public final StatisticsFragment fragment;

    public NamePopupClickListener(StatisticsFragment statisticsFragment, TextView textView, XUIPopup tipPopup) {
        this.fragment = statisticsFragment;
        this.$textView = textView;
        this.$tipPopup = tipPopup;
    }

    @Override
    public final void onClick(View view) {
        // When studentMarks is null the list stays empty, the joined text is an empty string, and
        // the message is formatted with no names.
        List names = new ArrayList();
        Iterable studentMarks = this.fragment.studentMarks;
        if (studentMarks != null) {
            Iterator markIterator = studentMarks.iterator();
            while (markIterator.hasNext()) {
                names.add(((StudentMark) markIterator.next()).getName());
            }
        }
        // Names are joined with a full-width comma; prefix, postfix, limit, truncation and
        // transform keep their defaults, so nothing is truncated. The resource text is parsed as HTML in legacy mode (0).
        this.$textView.setText(HtmlCompat.fromHtml(this.fragment.getString(R.string.paper_missing_join_names, CollectionsKt.joinToString(names, "，", "", "", -1, "...", null)), 0));
        XUIPopup tipPopup = this.$tipPopup;
        // The popup's content must have been set beforehand; otherwise this throws after the text
        // view has already been updated and nothing is shown.
        if (tipPopup.mRootViewWrapper == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        // Transparent background (colour 0) and wrap-content (-2) width and height, so the window
        // takes the measured content size.
        tipPopup.mWindow.setBackgroundDrawable(new ColorDrawable(0));
        tipPopup.mWindow.setWidth(-2);
        tipPopup.mWindow.setHeight(-2);
        tipPopup.mWindow.setTouchable(true);
        tipPopup.mWindow.setFocusable(true);
        tipPopup.mWindow.setOutsideTouchable(true);
        tipPopup.mWindow.setContentView(tipPopup.mRootViewWrapper);
        // The screen size is read again on every show, so rotation between clicks is accounted
        // for.
        tipPopup.mWindowManager.getDefaultDisplay().getSize(tipPopup.mScreenSize);
        // The cached size is reused only when caching is on and both dimensions are non-zero;
        // otherwise the content is measured again.
        if (tipPopup.mWindowWidth == 0 || tipPopup.mWindowHeight == 0 || !tipPopup.mNeedCacheSize) {
            tipPopup.mRootView.measure(-2, -2);
            tipPopup.mWindowWidth = tipPopup.mRootView.getMeasuredWidth();
            tipPopup.mWindowHeight = tipPopup.mRootView.getMeasuredHeight();
        }
        if (view != null) {
            int[] anchorCoors = new int[2];
            view.getLocationOnScreen(anchorCoors);
            // Horizontal centre of the anchor on screen: an anchor at x 100 and 80 wide gives 140.
            tipPopup.mArrowCenter = (anchorCoors[0] + (view.getWidth() / 2)) - 0;
            // In the left half, the popup is centred on the anchor and clamped at 0. With a 1080
            // screen and a 400 wide window, a centre of 140 gives 140 - 200 = -60, so mX is 0.
            if (tipPopup.mArrowCenter < tipPopup.mScreenSize.x / 2) {
                tipPopup.mX = Math.max(tipPopup.mArrowCenter - (tipPopup.mWindowWidth / 2), 0);
            } else if (tipPopup.mArrowCenter + (tipPopup.mWindowWidth / 2) < tipPopup.mScreenSize.x + 0) {
                tipPopup.mX = tipPopup.mArrowCenter - (tipPopup.mWindowWidth / 2);
            } else {
                // No room to centre at the right edge, so the window is right-aligned: a centre of
                // 1000 with a 400 wide window gives 1080 - 400 = 680.
                tipPopup.mX = (tipPopup.mScreenSize.x - 0) - tipPopup.mWindowWidth;
            }
            // Direction 0 places the window above the anchor, 1 below it, and 2 level with the
            // anchor's top; 0 and 1 may be swapped below when they do not fit.
            tipPopup.mDirection = tipPopup.mPreferredDirection;
            switch (tipPopup.mDirection) {
                case 0:
                    tipPopup.mY = (anchorCoors[1] - tipPopup.mWindowHeight) - 0;
                    // no room above the anchor: show below it instead
                    if (tipPopup.mY < 0) {
                        tipPopup.mY = anchorCoors[1] + view.getHeight();
                        tipPopup.mDirection = 1;
                    }
                    break;
                case 1:
                    tipPopup.mY = anchorCoors[1] + view.getHeight() + 0;
                    // would run past the screen bottom: show above the anchor instead
                    if (tipPopup.mY + tipPopup.mWindowHeight > tipPopup.mScreenSize.y - 0) {
                        tipPopup.mY = anchorCoors[1] - tipPopup.mWindowHeight;
                        tipPopup.mDirection = 0;
                    }
                    break;
                case 2:
                    tipPopup.mY = anchorCoors[1];
                    break;
            }
        } else {
            // Without an anchor the window is centred on screen and direction 2 hides both arrows.
            tipPopup.mX = (tipPopup.mScreenSize.x - tipPopup.mWindowWidth) / 2;
            tipPopup.mY = (tipPopup.mScreenSize.y - tipPopup.mWindowHeight) / 2;
            tipPopup.mDirection = 2;
        }
        View arrow = null;
        // Below the anchor (1) the up arrow points at it; above (0) the down arrow does; direction
        // 2 leaves arrow null so no margin is set.
        switch (tipPopup.mDirection) {
            case 1:
                tipPopup.setViewVisibility(tipPopup.mArrowUp, true);
                tipPopup.setViewVisibility(tipPopup.mArrowDown, false);
                arrow = tipPopup.mArrowUp;
                break;
            case 0:
                tipPopup.setViewVisibility(tipPopup.mArrowDown, true);
                tipPopup.setViewVisibility(tipPopup.mArrowUp, false);
                arrow = tipPopup.mArrowDown;
                break;
            case 2:
                tipPopup.setViewVisibility(tipPopup.mArrowUp, false);
                tipPopup.setViewVisibility(tipPopup.mArrowDown, false);
                break;
        }
        if (arrow != null) {
            ((ViewGroup.MarginLayoutParams) arrow.getLayoutParams()).leftMargin = (tipPopup.mArrowCenter - tipPopup.mX) - (tipPopup.mArrowDown.getMeasuredWidth() / 2);
        }
        int screenWidth = tipPopup.mScreenSize.x;
        // arrowX is the arrow's left edge on screen, used only to choose the animation for style
        // 4.
        int arrowX = tipPopup.mArrowCenter;
        ImageView arrowDown = tipPopup.mArrowDown;
        if (arrowDown != null) {
            arrowX -= arrowDown.getMeasuredWidth() / 2;
        }
        // onTop is true only for direction 0, which selects the pop-up animations; directions 1
        // and 2 both get the pop-down ones.
        boolean onTop = tipPopup.mDirection == 0;
        switch (tipPopup.mAnimStyle) {
            case 1:
                tipPopup.mWindow.setAnimationStyle(onTop ? R.style.XUI_Animation_PopUpMenu_Left : R.style.XUI_Animation_PopDownMenu_Left);
                break;
            case 2:
                tipPopup.mWindow.setAnimationStyle(onTop ? R.style.XUI_Animation_PopUpMenu_Right : R.style.XUI_Animation_PopDownMenu_Right);
                break;
            case 3:
                tipPopup.mWindow.setAnimationStyle(onTop ? R.style.XUI_Animation_PopUpMenu_Center : R.style.XUI_Animation_PopDownMenu_Center);
                break;
            case 4:
                // Style 4 chooses by arrow position in screen quarters. On a 1080 screen the
                // bounds are 270 and 270 * 3 = 810, so an arrowX of 500 picks the centre
                // animation.
                if (arrowX <= screenWidth / 4) {
                    tipPopup.mWindow.setAnimationStyle(onTop ? R.style.XUI_Animation_PopUpMenu_Left : R.style.XUI_Animation_PopDownMenu_Left);
                } else if (arrowX > screenWidth / 4 && arrowX < (screenWidth / 4) * 3) {
                    tipPopup.mWindow.setAnimationStyle(onTop ? R.style.XUI_Animation_PopUpMenu_Center : R.style.XUI_Animation_PopDownMenu_Center);
                } else {
                    tipPopup.mWindow.setAnimationStyle(onTop ? R.style.XUI_Animation_PopUpMenu_Right : R.style.XUI_Animation_PopDownMenu_Right);
                }
                break;
        }
        Point point = new Point(tipPopup.mX + 0, tipPopup.mY + 0);
        // Gravity 0 makes point.x and point.y offsets from the screen's top-left corner, matching
        // the screen coordinates computed above.
        tipPopup.mWindow.showAtLocation(view, 0, point.x, point.y);
        view.addOnAttachStateChangeListener(new XUIPopup.AnchorDetachListener(tipPopup));
    }
}
