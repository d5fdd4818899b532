/*
 * Dialog click listener that starts a write of true under the update tip key in the fragment's
 * lifecycle scope, then closes the dialog.
 */
package app.drameren.main

import android.content.DialogInterface
import androidx.lifecycle.lifecycleScope
import app.data.prefs.PreferenceStore
import com.vellarex.app.ui.fragment.drameren.MainDrameRenFragment
import kotlinx.coroutines.launch

/**
 * 更新提示对话框点击事件，保存更新提示标记后关闭对话框
 */
class UpdateTipClickListener(val fragment: MainDrameRenFragment) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        fragment.lifecycleScope.launch {
            PreferenceStore.writeValue(PreferenceStore.updateTipKey, true)
        }
        // Runs at once, without waiting for the launched write to finish.
        dialog.dismiss()
    }

}
