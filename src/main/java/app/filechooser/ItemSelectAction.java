/*
 * Row-click handler for the chooser sheet. It records the picked index in the shared slot, closes
 * the sheet, and hands the pending WebView callbacks and accept types to the client's
 * ChooserListener.
 */
package app.filechooser;

import android.webkit.ValueCallback;

import com.afollestad.materialdialogs.MaterialDialog;
import kotlin.Unit;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

public final class ItemSelectAction extends Lambda implements Function3 {
    public final FileChooserClient client;
    public final Ref.IntRef selectIndex;
    public final ValueCallback filePathCallback;
    public final ValueCallback uploadFile;
    public final String[] acceptTypes;

    @Override
    public Object invoke(Object dialog, Object index, Object item) {
        // The index arrives boxed as a Number and the item is the row's label text.
        this.invoke((MaterialDialog) dialog, ((Number) index).intValue(), (CharSequence) item);
        return Unit.INSTANCE;
    }

    public final void invoke(MaterialDialog dialog, int index, CharSequence item) {
        // Must come before dismiss: DismissAction runs on close and would answer the callbacks
        // with null while the slot still held -1.
        this.selectIndex.element = index;
        dialog.dismiss();
        this.client.callback.onItemSelected(index, item, this.filePathCallback, this.uploadFile, this.acceptTypes);
    }

    public ItemSelectAction(FileChooserClient client, Ref.IntRef selectIndex, ValueCallback filePathCallback, ValueCallback uploadFile, String[] acceptTypes) {
        super(3);
        this.client = client;
        this.selectIndex = selectIndex;
        this.filePathCallback = filePathCallback;
        this.uploadFile = uploadFile;
        this.acceptTypes = acceptTypes;
    }
}
