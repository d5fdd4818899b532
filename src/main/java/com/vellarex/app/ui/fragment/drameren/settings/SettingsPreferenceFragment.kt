/*
 * Shows the smart pen settings screen from an XML preference tree and keeps three entries in step
 * with shared state: the pattern-guide switch, the bind/change entry and the disconnect entry.
 * onCreate must run first, because it builds the activity-scoped view model and reads the mark
 * type from the arguments, and onCreateView relies on both. onCreateView then looks up preferences
 * by key, sets titles from stored values and attaches listeners. It also subscribes to the bound
 * device so the binding entries refresh whenever the device changes. Switch changes are pushed
 * both to this screen's view model and to the app-wide view model.
 */
package com.vellarex.app.ui.fragment.drameren.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import androidx.preference.Preference
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import androidx.preference.SwitchPreferenceCompat
import com.lanritix.blepen.helper.BleManagerHelper
import com.vellarex.app.R
import com.vellarex.app.data.model.bean.Event
import com.vellarex.app.data.model.enums.MarkTypeEnum
import app.utils.AppUtils.getDeviceName
import com.clj.fastble.data.BleDevice
import app.viewmodel.appViewModel
import es.dmoral.toasty.Toasty
import me.hgj.jetpackmvvm.base.appContext
import me.hgj.jetpackmvvm.util.get

class SettingsPreferenceFragment : PreferenceFragmentCompat() {
    /**
     * Set in onCreate; the switch listener uses it, so it must exist before any toggle can happen.
     */
    private lateinit var viewModel: SettingsViewModel
    /**
     * Defaults to personal marking and is replaced by the type argument in onCreate, which runs
     * before onCreateView checks it.
     */
    private var markType = MarkTypeEnum.PERSONAL
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)

        val fragmentPreference = findPreference<Preference>("fragment")
        val disconnectPreference = findPreference<Preference>("disconnect")
        val smartPanPattern = findPreference<SwitchPreferenceCompat>("smart_pan_pattern")

        val sp = PreferenceManager.getDefaultSharedPreferences(context)
        // The title follows the stored switch value, defaulting to true when nothing is saved, so
        // it matches what the switch shows when the screen first opens.
        smartPanPattern?.title = getString(if (sp.getBoolean("smart_pan_pattern", true))
            R.string.tip_show_paper_pattern_guide else R.string.tip_hide_paper_pattern_guide)

        // Returning true lets the switch save the new value; the same Boolean goes to this
        // screen's view model wrapped in an Event and to the app-wide flag.
        smartPanPattern?.onPreferenceChangeListener =
            Preference.OnPreferenceChangeListener { preference, newValue ->
                preference.title = if (newValue as Boolean) getString(
                    R.string.tip_show_paper_pattern_guide
                ) else getString(R.string.tip_hide_paper_pattern_guide)
                viewModel.statusLiveData.value = Event(newValue)
                appViewModel.smartPanPattern.value = newValue
                true
            }

        fragmentPreference?.onPreferenceClickListener = PreferenceClickListener(0, this)
        disconnectPreference?.onPreferenceClickListener = PreferenceClickListener(1, this)

        // Applies the current device once so the entries are right before the first observer
        // callback, then the observer keeps them in step on later changes.
        appViewModel.userInfo.value.apply {
            updateBindingState(this, fragmentPreference, disconnectPreference)
        }
        appViewModel.userInfo.observeInFragment(this@SettingsPreferenceFragment) { userInfo ->
            updateBindingState(userInfo, fragmentPreference, disconnectPreference)
        }

        // In flow marking the switch is disabled and given fixed text, which overrides the title
        // set above; both summaries are the same, so the text does not depend on the switch state.
        if (markType == MarkTypeEnum.FLOW) {
            smartPanPattern?.title = "批改模式"
            smartPanPattern?.isEnabled = false
            smartPanPattern?.summaryOff = "流水阅卷仅支持加分模式"
            smartPanPattern?.summaryOn = "流水阅卷仅支持加分模式"
        }
        return view
    }

    private fun updateBindingState(
        userInfo: BleDevice?,
        fragmentPreference: Preference?,
        disconnectPreference: Preference?
    ) {
        // A bound device turns the first entry into a change-pen entry naming the device and
        // reveals disconnect; null means nothing is bound, so disconnect is hidden.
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

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so other fragments in the same activity share this instance and
        // its preferences-backed state.
        viewModel = ViewModelProvider(
            requireActivity(), SettingsViewModelFactory(
                PreferenceManager.getDefaultSharedPreferences(
                    requireActivity()
                )
            )
        ).get(SettingsViewModel::class.java)

        arguments?.apply {
            // The non-null assertion throws if the lookup yields null.
            markType = get("type", MarkTypeEnum.PERSONAL)!!
        }
    }

    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        // Inflated during the library's onCreate, so the findPreference calls in onCreateView find
        // these keys; a missing key gives null and the safe calls skip it.
        setPreferencesFromResource(R.xml.root_preferences, rootKey)
    }

    // index 0 opens the device screen, index 1 disconnects the pen and goes back
    private class PreferenceClickListener(val index: Int, val fragment: Fragment) :
        Preference.OnPreferenceClickListener {
        /**
         * Returning true marks the click as handled; an index other than 0 or 1 throws.
         */
        override fun onPreferenceClick(preference: Preference): Boolean {
            when (index) {
                0 -> fragment.findNavController().navigate(R.id.action_settingsFragment_to_drameRenScanFragment)
                1 -> {
                    // The pen is disconnected, a short notice is shown, and this screen is popped
                    // off the back stack.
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
