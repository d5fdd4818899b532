/*
 * Signs in as a parent, opens account management from the more tab and taps the first of its two
 * children. It then checks that the global user, the stored uid, the role and the token all belong
 * to that child. Finally it checks that the home KT starts next shows the child's name and focus
 * count on its more tab.
 */
package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.TextView;

import com.vellarex.app.activity.KTMainActivity;
import com.vellarex.app.common.UserConfig;
import com.vellarex.app.fragment.more.AccountManageFragment;
import com.vellarex.app.fragment.more.MoreFragment;
import com.vellarex.app.obj.StudentObj;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * A parent opens account management from the more tab and picks a child: KT signs in as the child
 * (its uid, role and token stored) and the home opens again for the child.
 */
@RunWith(RobolectricTestRunner.class)
public class KtMoreAccountTest {

    @Test
    public void pickingAChildReopensTheHomeAsTheChild() throws Exception {
        KTMainActivity home = KtMoreApp.login("parent01", R.id.segment_parents).get();
        // This is read before the switch so that the token stored for the child can be shown to
        // differ from it.
        String parentToken = UserConfig.getToken(home);
        MoreFragment more = KtMoreApp.more(home);
        more.getView().findViewById(R.id.btn_account_manage).performClick();
        AccountManageFragment accounts = KtMoreApp.pushed(home, AccountManageFragment.class);
        GridView grid = accounts.getView().findViewById(R.id.gridview_account);
        assertEquals(2, grid.getAdapter().getCount());

        // The first cell is the child whose uid turns out to be 201. Picking it finishes this
        // home, which the next line waits for.
        KtMoreApp.tapInWindow(grid.getChildAt(0));
        KtMoreApp.waitFor("the home closed", home::isFinishing);
        assertTrue(KTApp.mUser instanceof StudentObj);
        assertEquals(201, KTApp.mUser.uid);
        assertEquals(201, UserConfig.getUid(home));
        assertEquals(2, UserConfig.getRole(home));
        assertNotEquals(parentToken, UserConfig.getToken(home));

        // The child's home is the activity KT asked to start after finishing the parent's. home()
        // asserts that it is a KTMainActivity.
        KTMainActivity childHome = KtMoreApp.home();
        MoreFragment childMore = KtMoreApp.more(childHome);
        assertEquals("李明同学", ((TextView) childMore.getView().findViewById(R.id.tv_name)).getText().toString());
        assertEquals("7", ((TextView) childMore.getView().findViewById(R.id.tv_focus)).getText().toString());
    }
}
