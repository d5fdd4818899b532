/*
 * Intercepts WebView file-chooser requests, both onShowFileChooser and the older openFileChooser
 * form, and shows a bottom-sheet list of sources instead. binder builds the rows from the accepted
 * MIME types, wires three callbacks that share one selection slot, and opens the sheet. A picked
 * row goes to ChooserListener along with the still-pending WebView callbacks. Closing without a
 * pick answers those callbacks with null.
 */
package app.filechooser;

import android.net.Uri;
import android.util.Log;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.LayoutMode;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.bottomsheets.BottomSheet;
import com.afollestad.materialdialogs.callbacks.DialogCallbackExtKt;
import com.afollestad.materialdialogs.internal.list.PlainListDialogAdapter;
import com.afollestad.materialdialogs.list.DialogListExtKt;
import com.just.agentweb.MiddlewareWebChromeBase;
import com.vellarex.app.ui.fragment.main.MainFragment;

import app.utils.AppUtils;

import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Ref;
import kotlin.text.StringsKt;

public final class FileChooserClient extends MiddlewareWebChromeBase {
    public final MainFragment fragment;
    /**
     * Receives the picked row together with the unanswered callbacks and must answer them itself.
     */
    public final ChooserListener callback;

    public FileChooserClient(MainFragment fragment, ChooserListener callback) {
        super();
        this.fragment = fragment;
        this.callback = callback;
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback<Uri[]> filePathCallback,
                                     WebChromeClient.FileChooserParams fileChooserParams) {
        String[] acceptTypes;
        if (fileChooserParams != null) {
            acceptTypes = fileChooserParams.getAcceptTypes();
        } else {
            acceptTypes = null;
        }

        // Mask 10 is bits 8 and 2, so uploadFile is forced to null and cancel becomes NoOpAction.
        // Bits 1 and 4 are clear, so filePathCallback and acceptTypes pass through unchanged. Null
        // params give null acceptTypes, which yields a one-row list.
        binder(this, filePathCallback, null, acceptTypes, null, 10);
        // Returning true tells WebView the app will answer filePathCallback, either in the
        // listener or in DismissAction.
        return true;
    }

    @Override
    public void openFileChooser(ValueCallback<Uri> uploadFile, String acceptType, String capture) {
        super.openFileChooser(uploadFile, acceptType, capture);

        String newAcceptType = acceptType;
        if (acceptType == null || acceptType.length() == 0) {
            newAcceptType = "*/*";
        }

        // Mask 9 is bits 8 and 1, so filePathCallback is nulled, uploadFile is kept and NoOpAction
        // is the cancel action.
        binder(this, null, uploadFile, new String[]{newAcceptType}, null, 9);
    }

    /**
     * Uses Kotlin default-argument form: mask bits 1, 2, 4 and 8 select the defaults for
     * filePathCallback, uploadFile, acceptTypes and the cancel action. The cancel action is taken
     * from bit 8 alone.
     */
    public static void binder(FileChooserClient client,
                              ValueCallback filePathCallback,
                              ValueCallback uploadFile,
                              String[] acceptTypes,
                              Function0 cancelAction,
                              int mask) {
        // Each set bit of mask replaces the matching argument by its default value
        if ((mask & 1) != 0) {
            filePathCallback = null;
        }
        if ((mask & 2) != 0) {
            uploadFile = null;
        }
        if ((mask & 4) != 0) {
            acceptTypes = new String[]{"*/*"};
        }
        Function0 cancel = (mask & 8) != 0 ? NoOpAction.INSTANCE : null;

        // The file row is added first, so it always has index 0; camera and album follow at 1 and
        // 2 when they are added.
        Collection target = CollectionsKt.mutableListOf("文件");
        if (acceptTypes != null) {
            int length = acceptTypes.length;

            for (int i = 0; i < length; ++i) {
                String type = acceptTypes[i];
                // The match is case-sensitive, and an empty entry also counts. For example,
                // ["image/png", "image/jpeg"] adds camera and album twice, leaving five entries.
                if (StringsKt.contains(type, "image", false) || type.length() == 0) {
                    CollectionsKt.addAll(target, new String[]{"相机", "相册"});

                    if (type.length() == 0) {
                        acceptTypes[i] = "*/*";
                    }
                }
            }
        }

        // Shared by the three callbacks: it is -1 until a row is picked, ItemSelectAction sets it
        // to the row index, and CancelAction resets it to -1.
        final Ref.IntRef selectIndex = new Ref.IntRef();
        selectIndex.element = -1;

        final MaterialDialog dialog = new MaterialDialog(client.fragment.requireContext(), new BottomSheet(LayoutMode.WRAP_CONTENT));
        // distinct keeps first occurrences in order, so the five-entry example becomes file,
        // camera, album.
        List items = CollectionsKt.distinct(target);
        Function3 itemsCallback = new ItemSelectAction(client, selectIndex, filePathCallback, uploadFile, acceptTypes);
        // Follows MaterialDialogs' listItems: an existing plain adapter gets its items replaced,
        // otherwise a new one is installed. Any other adapter type is an error.
        if (DialogListExtKt.getListAdapter(dialog) != null) {
            Log.w("MaterialDialogs", "Prefer calling updateListItems(...) over listItems(...) again.");
            RecyclerView.Adapter adapter = DialogListExtKt.getListAdapter(dialog);
            if (adapter instanceof PlainListDialogAdapter) {
                PlainListDialogAdapter listAdapter = (PlainListDialogAdapter) adapter;
                listAdapter.replaceItems(items, itemsCallback);
            } else {
                throw new IllegalStateException(("updateListItems(...) can't be used before you've created a plain list dialog.").toString());
            }
        } else {
            DialogListExtKt.customListAdapter(dialog, new PlainListDialogAdapter(dialog, items, null, true, itemsCallback), null);
        }

        final Function1 cancelCallback = new CancelAction(client, selectIndex, cancel, filePathCallback, uploadFile);
        // Tapping the negative button runs CancelAction; the sheet's dismiss that follows then
        // runs DismissAction.
        dialog.negativeButton(null, "取消", cancelCallback);
        AppUtils.lifecycleOwner(dialog, client.fragment.getViewLifecycleOwner());

        final Function1 dismissCallback = new DismissAction(client, selectIndex, cancel, filePathCallback, uploadFile);
        // Registered before show, so every way the sheet closes passes through DismissAction.
        DialogCallbackExtKt.onDismiss(dialog, dismissCallback);
        dialog.show();
    }

    public interface ChooserListener {
        /**
         * which is the row index in the deduplicated list. For the two entry points exactly one of
         * the two callbacks is non-null.
         */
        void onItemSelected(int which, CharSequence text, ValueCallback<Uri[]> valueCallback, ValueCallback<Uri> valueCallback2, String[] acceptTypes);
    }
}
