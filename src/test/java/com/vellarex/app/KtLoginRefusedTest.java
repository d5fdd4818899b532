/*
 * Checks a refused teacher login. Each of three wrong passwords must bring up the login-failed
 * dialog in the login fragment's child manager, found by its class name tag, while the verify-code
 * field stays gone. The fourth try shows the code field and its image; a wrong code then brings
 * the server's 验证码错误 toast, and the login activity neither finishes nor starts another activity.
 */
package com.vellarex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vellarex.app.activity.LoginActivity;
import com.vellarex.app.fragment.UniversalDialogFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.server.StandInServer;

/**
 * A refused login: a wrong password fails with the login-failed dialog and the password marked; after
 * three failures the server asks for the verify code, and a wrong code shows the server's message.
 */
@RunWith(RobolectricTestRunner.class)
public class KtLoginRefusedTest {

    @Test
    public void wrongPasswordIsRefusedThenVerifyCodeIsAskedFor() throws Exception {
        StandInServer.startForApp();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Idling the main looper runs the work the activity posted during setup before the fields
        // are filled.
        shadowOf(Looper.getMainLooper()).idle();
        ((RadioGroup) login.findViewById(R.id.segmentGroup_role)).check(R.id.segment_teacher);
        ((EditText) login.findViewById(R.id.input_username)).setText("teacher01");
        EditText pwd = login.findViewById(R.id.input_pwd);
        EditText code = login.findViewById(R.id.input_verify_code);
        // The login fragment sits in container_content; the failure dialogs are shown in its child
        // manager.
        Fragment loginFragment = login.getSupportFragmentManager().findFragmentById(R.id.container_content);

        for (int i = 0; i < 3; i++) {
            pwd.setText("wrong" + i);
            login.findViewById(R.id.btn_login).performClick();
            String tag = UniversalDialogFragment.class.getName();
            // waitFor polls until the dialog is attached, as the login answer arrives later.
            KtTestApp.waitFor("the login refused", () -> loginFragment.getChildFragmentManager().findFragmentByTag(tag) != null);
            UniversalDialogFragment dialog = (UniversalDialogFragment) loginFragment.getChildFragmentManager().findFragmentByTag(tag);
            assertEquals(KTApp.getAppStr(R.string.tip_login_failed),
                    ((TextView) dialog.getView().findViewById(R.id.tv_msg)).getText().toString());
            // Each dialog is dismissed and the looper idled, so the next try starts with no dialog
            // and the lookup above cannot find the previous one.
            dialog.getView().findViewById(R.id.btn_determine).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        }
        // After three failures the code field is still hidden; only the answer to the fourth try
        // asks for it.
        assertEquals(View.GONE, code.getVisibility());

        // the fourth try: the server wants the code now, and the code field appears
        login.findViewById(R.id.btn_login).performClick();
        KtTestApp.waitFor("the verify code", () -> code.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, login.findViewById(R.id.img_verify_code).getVisibility());
        // The fourth try also shows the login-failed dialog, which is closed before the code is
        // entered.
        dismissLoginFailed(loginFragment);

        code.setText("0000");
        login.findViewById(R.id.btn_login).performClick();
        KtTestApp.waitFor("the wrong code told", () -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(!login.isFinishing());
        // No started activity means the refused code did not lead on to the home.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    /**
     * Assumes the dialog is attached under its class name tag; the lookup result is used without a
     * null check.
     */
    private static void dismissLoginFailed(Fragment loginFragment) {
        UniversalDialogFragment dialog = (UniversalDialogFragment) loginFragment.getChildFragmentManager()
                .findFragmentByTag(UniversalDialogFragment.class.getName());
        dialog.getView().findViewById(R.id.btn_determine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
