/*
 * Runs whenever the chooser sheet closes and, if no row was chosen, answers WebView's pending file
 * request with null. It shares the selectIndex slot with ItemSelectAction and CancelAction: -1
 * means cancelled, and any other value means a row handler now owns the callbacks.
 */
package app.filechooser;

import android.webkit.ValueCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class DismissAction extends Lambda implements Function1 {
    public final FileChooserClient client;
    public final Ref.IntRef selectIndex;
    public final Function0 cancelAction;
    public final ValueCallback filePathCallback;
    public final ValueCallback uploadFile;

    @Override
    public Object invoke(Object dialog) {
        this.invoke((MaterialDialog) dialog);
        return Unit.INSTANCE;
    }

    public final void invoke(MaterialDialog it) {
        // ItemSelectAction stores the row index before it dismisses, so a picked row skips this
        // block and its callbacks stay open for the listener.
        if (this.selectIndex.element == -1) {
            // Called without a null check; both callers of binder set mask bit 8, which makes this
            // NoOpAction.
            this.cancelAction.invoke();
            ValueCallback valueCallback = this.filePathCallback;
            if (valueCallback != null) {
                // Null tells WebView the request was cancelled, so the page can open a chooser
                // again.
                valueCallback.onReceiveValue(null);
            }

            valueCallback = this.uploadFile;
            if (valueCallback != null) {
                valueCallback.onReceiveValue(null);
            }
        }

    }

    public DismissAction(FileChooserClient client, Ref.IntRef selectIndex, Function0 cancelAction, ValueCallback filePathCallback, ValueCallback uploadFile) {
        super(1);
        this.client = client;
        this.selectIndex = selectIndex;
        this.cancelAction = cancelAction;
        this.filePathCallback = filePathCallback;
        this.uploadFile = uploadFile;
    }
}
