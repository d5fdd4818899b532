package com.vellarex.app;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.view.ClassSwitchView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A teacher with two classes switches the class tab's class with the arrows: the next class is shown,
 * and past the last one a tip says there is no next class.
 */
@RunWith(RobolectricTestRunner.class)
public class KtMoreClassSwitchTest {

    @Test
    public void arrowsStepThroughTheTeachersClasses() throws Exception {
        KTMainActivity home = KtMoreApp.login("teacher01", R.id.segment_teacher).get();
        home.findViewById(R.id.tab_class).performClick();
        KtMoreApp.settle();
        ClassSwitchView switcher = visibleSwitcher(home.getWindow().getDecorView());
        TextView className = switcher.findViewById(R.id.tv_class_name);
        assertEquals("三年级(1)班", className.getText().toString());

        switcher.findViewById(R.id.btn_next_class).performClick();
        KtMoreApp.settle();
        assertEquals("四年级(2)班", className.getText().toString());

        switcher.findViewById(R.id.btn_next_class).performClick();
        KtMoreApp.idle();
        assertEquals(KTApp.getAppStr(R.string.tip_not_next), ShadowToast.getTextOfLatestToast());
        assertEquals("四年级(2)班", className.getText().toString());
    }

    /** The class switch on screen (the class tab's first page). */
    private static ClassSwitchView visibleSwitcher(View view) {
        if (view instanceof ClassSwitchView && view.isShown()) {
            return (ClassSwitchView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ClassSwitchView found = visibleSwitcher(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
