package com.vellarex.app;

import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.fragment.more.MoreFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/**
 * A parent on the more tab steps to the next child: the server takes the child as current and the
 * home works for that child's class from then on; past the last child a tip says so.
 */
@RunWith(RobolectricTestRunner.class)
public class KtMoreChildTest {

    @Test
    public void nextChildBecomesCurrentForTheHome() throws Exception {
        KTMainActivity home = KtMoreApp.login("parent01", R.id.segment_parents).get();
        MoreFragment more = KtMoreApp.more(home);
        TextView name = more.getView().findViewById(R.id.tv_name);
        assertEquals("李建国", name.getText().toString());
        assertEquals("45", ((TextView) more.getView().findViewById(R.id.tv_focus)).getText().toString());
        assertEquals(1301, KTApp.getAppInstance().getClassId());

        more.getView().findViewById(R.id.ibtn_next).performClick();
        KtMoreApp.waitFor("the next child", () -> KTApp.childPos == 1);
        assertEquals("李芳的家长", name.getText().toString());
        assertEquals(1402, KTApp.getAppInstance().getClassId());

        more.getView().findViewById(R.id.ibtn_next).performClick();
        KtMoreApp.idle();
        assertEquals(KTApp.getAppStr(R.string.tip_not_next_child), ShadowToast.getTextOfLatestToast());
        assertEquals(1, KTApp.childPos);
    }
}
