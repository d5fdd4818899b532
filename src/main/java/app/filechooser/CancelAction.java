/*
 * Cancel-button callback for the chooser bottom sheet. It only writes -1 into the shared selection
 * slot, which means nothing was picked. Answering the web page is left to DismissAction, which
 * reads that slot when the sheet closes. The remaining fields mirror DismissAction's constructor
 * arguments.
 */
package app.filechooser;

import android.webkit.ValueCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class CancelAction extends Lambda implements Function1 {
    public final FileChooserClient client;
    public final Ref.IntRef selectIndex;
    public final Function0 cancelAction;
    public final ValueCallback filePathCallback;
    public final ValueCallback uploadFile;

    @Override
    public Object invoke(Object dialog) {
        // Generic Function1 entry point that MaterialDialogs calls; it casts the argument,
        // delegates, and returns Unit as a Kotlin lambda must.
        this.invoke((MaterialDialog) dialog);
        return Unit.INSTANCE;
    }

    public final void invoke(MaterialDialog it) {
        this.selectIndex.element = -1;
    }

    public CancelAction(FileChooserClient client, Ref.IntRef selectIndex, Function0 cancelAction, ValueCallback filePathCallback, ValueCallback uploadFile) {
        super(1);
        this.client = client;
        this.selectIndex = selectIndex;
        this.cancelAction = cancelAction;
        this.filePathCallback = filePathCallback;
        this.uploadFile = uploadFile;
    }
}
