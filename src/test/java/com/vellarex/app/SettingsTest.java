/*
 * Robolectric tests of the pen settings screens. Each test starts a new pen session, powers on a
 * StandInPen and builds a TeacherApp. Settings are reached by navigating with the generated
 * home-to-settings action after a MarkTypeEnum type and a role have been put into its arguments
 * map. The results are read back from the preference fragment, the default SharedPreferences, the
 * pen's connection state and the navigation controller's current destination.
 */
package com.vellarex.app;

import static com.vellarex.app.TeacherApp.idle;
import static com.vellarex.app.TeacherApp.until;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import androidx.preference.Preference;
import androidx.preference.PreferenceFragmentCompat;
import androidx.preference.PreferenceManager;
import androidx.preference.SwitchPreferenceCompat;

import app.viewmodel.AppViewModels;

import com.vellarex.app.data.model.enums.MarkTypeEnum;
import com.vellarex.app.ui.fragment.drameren.DrameRenFragment;
import com.vellarex.app.ui.fragment.drameren.DrameRenFragmentDirections$ActionDrameRenFragmentToSettingsFragment;
import com.vellarex.app.ui.fragment.drameren.settings.SettingsPreferenceFragment;
import com.vellarex.app.ui.fragment.drameren.settings.SettingsStudentFragment;

import java.io.IOException;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.pen.StandInPen;

/** The teacher's pen settings, opened from the pen home. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private StandInPen pen;
    private TeacherApp app;

    @Before
    public void startPenHomeAsTeacher() throws IOException {
        // A new pen session is started before the pen is powered on and the app is built.
        TeacherApp.newPenSession();
        pen = StandInPen.powerOn(RuntimeEnvironment.getApplication(), "3inNut-0001", "C0:FF:EE:00:00:01");
        app = new TeacherApp();
    }

    @Test
    public void switchingThePatternChangesThePenHomeAndTheStoredDefault() {
        DrameRenFragment home = until(() -> app.find(DrameRenFragment.class));
        // The home is awaited first; with the stored default, its title shows pattern_deduct.
        until(() -> app.main.getString(R.string.pattern_deduct).equals(home.getMDatabind().penStateLayout.title.getText().toString()));

        SwitchPreferenceCompat patternSwitch = openSettings(MarkTypeEnum.PERSONAL).findPreference("smart_pan_pattern");
        // In PERSONAL marking, the pattern switch is enabled.
        assertTrue(patternSwitch.isEnabled());
        patternSwitch.performClick();
        idle();
        // The click must store false under smart_pan_pattern; the getBoolean default of true means
        // a missing key also fails this check.
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app.main).getBoolean("smart_pan_pattern", true));

        // Going back to the home must pick up the new setting, which turns the title into
        // pattern_plus.
        app.nav.popBackStack();
        until(() -> app.main.getString(R.string.pattern_plus).equals(home.getMDatabind().penStateLayout.title.getText().toString()));
    }

    @Test
    public void inFlowMarkingThePatternIsLocked() {
        SwitchPreferenceCompat patternSwitch = openSettings(MarkTypeEnum.FLOW).findPreference("smart_pan_pattern");
        // In FLOW marking, the same switch is disabled.
        assertFalse(patternSwitch.isEnabled());
    }

    @Test
    public void disconnectDropsThePen() {
        // The scan screen publishes the pen it connected.
        AppViewModels.getAppViewModel().userInfo.setValue(app.connectPen());

        Preference disconnect = openSettings(MarkTypeEnum.PERSONAL).findPreference("disconnect");
        // With a pen published, the disconnect entry is visible; a click on it must drop the pen's
        // connection.
        assertTrue(disconnect.isVisible());
        disconnect.performClick();
        until(() -> !pen.isConnected());
        // After the disconnect, navigation rests on drameRenFragment.
        assertEquals(R.id.drameRenFragment, app.nav.getCurrentDestination().getId());
    }

    @Test
    public void theStudentsAllStrokeSwitchShowsThePenSetting() {
        // The stored all-stroke setting is set to false before the screen opens, so the switch is
        // expected to read it back as unchecked.
        App.getInstance().getConfigSP().setAllStroke(false);
        DrameRenFragmentDirections$ActionDrameRenFragmentToSettingsFragment action =
                new DrameRenFragmentDirections$ActionDrameRenFragmentToSettingsFragment(null);
        // The action is built with a null argument and its arguments map is filled in directly;
        // with role student, the screen awaited is SettingsStudentFragment.
        action.arguments.put("type", MarkTypeEnum.PERSONAL);
        action.arguments.put("role", "student");
        app.nav.navigate(action);
        SwitchPreferenceCompat allStroke = until(() -> app.find(SettingsStudentFragment.class)).findPreference("smart_pan_all_stroke");
        assertFalse(allStroke.isChecked());
    }

    /**
     * Navigates with role teacher and the given marking type, then waits for
     * SettingsPreferenceFragment to be found and returns it.
     */
    private PreferenceFragmentCompat openSettings(MarkTypeEnum type) {
        DrameRenFragmentDirections$ActionDrameRenFragmentToSettingsFragment action =
                new DrameRenFragmentDirections$ActionDrameRenFragmentToSettingsFragment(null);
        action.arguments.put("type", type);
        action.arguments.put("role", "teacher");
        app.nav.navigate(action);
        return until(() -> app.find(SettingsPreferenceFragment.class));
    }
}
