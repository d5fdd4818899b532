package com.vellarex.app.ui.fragment.drameren

import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.navArgs
import app.data.prefs.PreferenceStore
import app.drameren.main.DrameRenBackStackListener
import app.drameren.main.DrameRenRegisterCallback
import app.drameren.main.UpdateTipClickListener
import app.viewmodel.AppViewModels
import com.lanritix.blepen.helper.HcBle
import com.vellarex.app.R
import com.vellarex.app.databinding.MainDrameRenFragmentBinding
import com.vellarex.app.ui.base.BaseFragment2
import com.vellarex.app.viewmodel.state.MainDrameRenViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Entry of the pen flow: hosts the smart_pen graph (which starts at DrameRenFragment), publishes the
 * role it was opened with, starts the pen SDK and shows the update tip once.
 */
class MainDrameRenFragment : BaseFragment2<MainDrameRenViewModel, MainDrameRenFragmentBinding>() {

    private val args: MainDrameRenFragmentArgs by navArgs()

    override fun layoutId(): Int = R.layout.main_smart_pen_fragment

    override fun initView(savedInstanceState: Bundle?) {
        // DrameRenFragment reads the role from here to choose teacher or student tabs.
        AppViewModels.getAppViewModel().role.value = args.role

        HcBle.getInstance().init(requireActivity().application)
        HcBle.getInstance().register(PEN_APP_ID, PEN_APP_SECRET, DrameRenRegisterCallback())

        childFragmentManager.addOnBackStackChangedListener(DrameRenBackStackListener(this))

        lifecycleScope.launch {
            if (!PreferenceStore.observeBoolean(PreferenceStore.updateTipKey).first()) {
                AlertDialog.Builder(requireContext())
                    .setTitle("更新提示")
                    .setMessage("智慧笔功能已更新：连接智慧笔后即可在试卷上书写批改。")
                    .setCancelable(false)
                    .setPositiveButton("知道了", UpdateTipClickListener(this@MainDrameRenFragment))
                    .show()
            }
        }
    }

    companion object {
        @JvmField
        val TAG: String = MainDrameRenFragment::class.java.simpleName

        /** The pen SDK account; an empty id makes the SDK use its local paper rules. */
        const val PEN_APP_ID = ""
        const val PEN_APP_SECRET = ""
    }
}
