/*
 * Shows the student-side settings screen from an XML preference tree, with two switches and the
 * pen bind and disconnect entries. Each switch starts from a shared value and writes changes back
 * through one of two shared listener instances. The guide switch writes to the app-wide view model
 * and the all-stroke switch writes to the pen config. The binding entries are filled from the
 * current device and refreshed by an observer when it changes. Clicks either open the scan screen
 * or disconnect the pen and go back.
 */
package com.vellarex.app.ui.fragment.drameren.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.SwitchPreferenceCompat
import com.lanritix.blepen.helper.BleManagerHelper
import com.vellarex.app.App
import com.vellarex.app.R
import com.clj.fastble.data.BleDevice
import app.utils.AppUtils.getDeviceName
import app.viewmodel.appViewModel
import es.dmoral.toasty.Toasty
import me.hgj.jetpackmvvm.base.appContext

class SettingsStudentFragment : PreferenceFragmentCompat() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        val fragmentPreference = findPreference<Preference>("fragment")
        val disconnectPreference = findPreference<Preference>("disconnect")
        val smartPanAllStrokePreference = findPreference<SwitchPreferenceCompat>("smart_pan_all_stroke")
        val smartPanCoordinateSwitch = findPreference<SwitchPreferenceCompat>("smart_pan_coordinate")

        smartPanCoordinateSwitch?.apply {
            // Starts from the app-wide guide flag; the non-null assertion throws if that flag has
            // no value yet.
            isChecked = appViewModel.showGuide.value!!
            // Listeners hold only an index, so a single shared instance can serve every screen.
            setOnPreferenceChangeListener(PreferenceChangeListener.liveDataSetter)
        }
        smartPanAllStrokePreference?.apply {
            // The switch shows the pen config value, and bleConfigSetter writes changes back to it.
            isChecked = App.getInstance().configSP.isAllStroke
            setOnPreferenceChangeListener(PreferenceChangeListener.bleConfigSetter)
        }
        fragmentPreference?.onPreferenceClickListener = PreferenceClickListener(0, this)
        disconnectPreference?.onPreferenceClickListener = PreferenceClickListener(1, this)

        // Fills the entries from the current device first, then the observer keeps them current as
        // the device is bound, changed or cleared.
        appViewModel.userInfo.value.apply {
            updateBindingState(this, fragmentPreference, disconnectPreference)
        }
        appViewModel.userInfo.observeInFragment(this) { userInfo ->
            updateBindingState(userInfo, fragmentPreference, disconnectPreference)
        }
        return view
    }

    private fun updateBindingState(
        userInfo: BleDevice?,
        fragmentPreference: Preference?,
        disconnectPreference: Preference?
    ) {
        // A non-null device gives the change-pen title, names the device in the summary and shows
        // disconnect; null gives the add-pen title and the no-device summary and hides disconnect.
        if (userInfo != null) {
            fragmentPreference?.title = "更换智慧笔"
            fragmentPreference?.summary = "当前绑定设备：${userInfo.getDeviceName()}"
            disconnectPreference?.isVisible = true
        } else {
            fragmentPreference?.title = "添加智慧笔"
            fragmentPreference?.summary = "暂未绑定设备"
            disconnectPreference?.isVisible = false
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // The resource must define the keys fragment, disconnect, smart_pan_all_stroke and
        // smart_pan_coordinate for the lookups in onCreateView; any absent key yields null and is
        // skipped.
        setPreferencesFromResource(R.xml.student_preferences, rootKey)
    }

    // index 0 stores the value in the shared view model, index 1 in the pen config
    private class PreferenceChangeListener private constructor(private val index:Int):
        Preference.OnPreferenceChangeListener {
        /**
         * The private constructor makes these two the only instances.
         */
        companion object {
            val liveDataSetter= PreferenceChangeListener(0)
            val bleConfigSetter = PreferenceChangeListener(1)

        }

        /**
         * The new value is cast to Boolean, so these listeners fit only switch preferences;
         * returning true lets the switch keep the change.
         */
        override fun onPreferenceChange(preference: Preference?, newValue: Any?): Boolean {
            when(index) {
                0 -> {
                    appViewModel.showGuide.value = newValue as Boolean
                }
                1 -> {
                    App.getInstance().configSP.isAllStroke = newValue as Boolean
                }
                else -> throw NullPointerException()
            }
            return true
        }
    }

    // index 0 opens the device screen, index 1 disconnects the pen and goes back
    private class PreferenceClickListener(private val index:Int,private val fragment: Fragment) : Preference.OnPreferenceClickListener {
        override fun onPreferenceClick(preference: Preference): Boolean {
            // Any index other than 0 or 1 throws, and returning true marks the click as handled.
            when(index) {
                0 -> fragment.findNavController().navigate(R.id.action_settingsFragment_to_drameRenScanFragment)
                1 -> {
                    // Disconnects the pen, shows a brief notice, then leaves the settings screen.
                    BleManagerHelper.getInstance().disconnectBleDevice()
                    Toasty.info(appContext, "正在断开智慧笔连接...", Toast.LENGTH_SHORT, true).show()
                    fragment.findNavController().popBackStack()
                }
                else -> throw NullPointerException()
            }
            return true
        }
    }
}
