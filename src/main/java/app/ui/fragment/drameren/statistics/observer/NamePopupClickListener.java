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
import com.xuexiang.xui.R$style;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Fills the tip text with the names in the fragment's studentMarks, then shows the tip popup next
 * to the clicked view with an arrow pointing at it.
 */
public final class NamePopupClickListener implements View.OnClickListener {
    public final TextView $textView;
    public final e.p.b.d.l.g.d $tipPopup;
    public final StatisticsFragment fragment;

    public NamePopupClickListener(StatisticsFragment statisticsFragment, TextView textView, e.p.b.d.l.g.d tipPopup) {
        this.fragment = statisticsFragment;
        this.$textView = textView;
        this.$tipPopup = tipPopup;
    }

    @Override
    public final void onClick(View view) {
        Iterable $this$map$iv;
        // A null studentMarks leaves this list empty, and the popup is still shown with no names.
        List names = new ArrayList();
        Iterable $this$mapTo$iv$iv = this.fragment.studentMarks;
        if ($this$mapTo$iv$iv != null) {
            $this$map$iv = $this$mapTo$iv$iv;
            Iterator it2 = $this$map$iv.iterator();
            while (it2.hasNext()) {
                names.add(((StudentMark) it2.next()).getName());
            }
        }
        // Names are joined with a full-width comma. Mask 62 leaves prefix, postfix, limit,
        // truncation and transform at their defaults, so the 0 is ignored and nothing is
        // truncated. The resource text is parsed as HTML in legacy mode (0).
        this.$textView.setText(HtmlCompat.fromHtml(this.fragment.getString(R.string.paper_missing_join_names, CollectionsKt.joinToString$default(names, "，", null, null, 0, null, null, 62, null)), 0));
        e.p.b.d.l.g.d tipPopup = this.$tipPopup;
        // Checked before any popup setting changes, so a missing content view leaves the popup
        // untouched.
        if (tipPopup.c == null) {
            throw new IllegalStateException("setContentView was not called with a view to display.");
        }
        // Transparent background; -2 is WRAP_CONTENT for both width and height.
        tipPopup.b.setBackgroundDrawable(new ColorDrawable(0));
        tipPopup.b.setWidth(-2);
        tipPopup.b.setHeight(-2);
        tipPopup.b.setTouchable(true);
        tipPopup.b.setFocusable(true);
        tipPopup.b.setOutsideTouchable(true);
        tipPopup.b.setContentView(tipPopup.c);
        tipPopup.e.getDefaultDisplay().getSize(tipPopup.g);
        // The cached measured size is reused only while both values are nonzero and the flag is
        // set. Otherwise the view is measured again.
        if (tipPopup.i == 0 || tipPopup.h == 0 || !tipPopup.j) {
            tipPopup.d.measure(-2, -2);
            tipPopup.i = tipPopup.d.getMeasuredWidth();
            tipPopup.h = tipPopup.d.getMeasuredHeight();
        }
        if (view != null) {
            int[] anchorCoors = new int[2];
            view.getLocationOnScreen(anchorCoors);
            // Horizontal placement starts from the anchor's centre. With a screen 1080 wide and a
            // measured width of 400, centre 300 gives 100 (clamped at 0) and centre 700 gives 500.
            // Centre 900 would overrun, so it gives 680, flush with the right edge.
            tipPopup.r = (anchorCoors[0] + (view.getWidth() / 2)) - 0;
            if (tipPopup.r < tipPopup.g.x / 2) {
                tipPopup.p = Math.max(tipPopup.r - (tipPopup.i / 2), 0);
            } else if (tipPopup.r + (tipPopup.i / 2) < tipPopup.g.x + 0) {
                tipPopup.p = tipPopup.r - (tipPopup.i / 2);
            } else {
                tipPopup.p = (tipPopup.g.x - 0) - tipPopup.i;
            }
            tipPopup.o = tipPopup.n;
            switch (tipPopup.o) {
                case 0:
                    tipPopup.q = (anchorCoors[1] - tipPopup.h) - 0;
                    // no room above the anchor: show below it instead
                    if (tipPopup.q < 0) {
                        tipPopup.q = anchorCoors[1] + view.getHeight();
                        tipPopup.o = 1;
                    }
                    break;
                case 1:
                    tipPopup.q = anchorCoors[1] + view.getHeight() + 0;
                    // would start below the screen: show above the anchor instead
                    if (tipPopup.q > tipPopup.g.y - 0) {
                        tipPopup.q = anchorCoors[1] - tipPopup.h;
                        tipPopup.o = 0;
                    }
                    break;
                case 2:
                    tipPopup.q = anchorCoors[1];
                    break;
            }
        } else {
            // Without an anchor, the popup is centred on screen and shows no arrow.
            tipPopup.p = (tipPopup.g.x - tipPopup.i) / 2;
            tipPopup.q = (tipPopup.g.y - tipPopup.h) / 2;
            tipPopup.o = 2;
        }
        View arrow = null;
        switch (tipPopup.o) {
            case 0:
                tipPopup.a(tipPopup.l, true);
                tipPopup.a(tipPopup.k, false);
                arrow = tipPopup.l;
                break;
            case 1:
                tipPopup.a(tipPopup.k, true);
                tipPopup.a(tipPopup.l, false);
                arrow = tipPopup.k;
                break;
            case 2:
                tipPopup.a(tipPopup.l, false);
                tipPopup.a(tipPopup.k, false);
                break;
        }
        if (arrow != null) {
            ((ViewGroup.MarginLayoutParams) arrow.getLayoutParams()).leftMargin = (tipPopup.r - tipPopup.p) - (tipPopup.k.getMeasuredWidth() / 2);
        }
        int screenWidth = tipPopup.g.x;
        int arrowX = tipPopup.r;
        ImageView arrowDown = tipPopup.k;
        if (arrowDown != null) {
            arrowX -= arrowDown.getMeasuredWidth() / 2;
        }
        // Only the above-anchor case uses the pop-up animations; centred and below use pop-down
        // ones.
        boolean onTop = tipPopup.o == 0;
        switch (tipPopup.m) {
            case 1:
                tipPopup.b.setAnimationStyle(onTop ? R$style.XUI_Animation_PopUpMenu_Left : R$style.XUI_Animation_PopDownMenu_Left);
                break;
            case 2:
                tipPopup.b.setAnimationStyle(onTop ? R$style.XUI_Animation_PopUpMenu_Right : R$style.XUI_Animation_PopDownMenu_Right);
                break;
            case 3:
                tipPopup.b.setAnimationStyle(onTop ? R$style.XUI_Animation_PopUpMenu_Center : R$style.XUI_Animation_PopDownMenu_Center);
                break;
            case 4:
                // Picks the animation by arrow position in quarters of the screen width. With
                // 1080, up to 270 is left, below 810 is centre, and anything else is right.
                if (arrowX <= screenWidth / 4) {
                    tipPopup.b.setAnimationStyle(onTop ? R$style.XUI_Animation_PopUpMenu_Left : R$style.XUI_Animation_PopDownMenu_Left);
                } else if (arrowX > screenWidth / 4 && arrowX < (screenWidth / 4) * 3) {
                    tipPopup.b.setAnimationStyle(onTop ? R$style.XUI_Animation_PopUpMenu_Center : R$style.XUI_Animation_PopDownMenu_Center);
                } else {
                    tipPopup.b.setAnimationStyle(onTop ? R$style.XUI_Animation_PopUpMenu_Right : R$style.XUI_Animation_PopDownMenu_Right);
                }
                break;
        }
        Point point = new Point(tipPopup.p + 0, tipPopup.q + 0);
        // Gravity 0 makes x and y offsets from the window's top-left corner.
        tipPopup.b.showAtLocation(view, 0, point.x, point.y);
        view.addOnAttachStateChangeListener(new e.p.b.d.l.g.b(tipPopup));
    }
}
