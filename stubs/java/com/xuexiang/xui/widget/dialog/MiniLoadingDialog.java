// Stand-in for XUI's MiniLoadingDialog: the loading dialog with the spinner alone.
package com.xuexiang.xui.widget.dialog;

import android.content.Context;

public class MiniLoadingDialog extends LoadingDialog {

    public MiniLoadingDialog(Context context) {
        super(context, null);
    }
}
