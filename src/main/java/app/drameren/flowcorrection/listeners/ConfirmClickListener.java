/*
 * Opens a non-cancelable upload confirmation dialog that shows the given message when its view is
 * clicked. Only the positive button does work. It disables the fragment's action button, then
 * posts a form with the adapter's student ids, the paper and grade ids from the fragment
 * arguments, and the Extra mark type. Three consumers report the request to the fragment's view
 * model, one each for subscribe, success and error, with results observed on the main thread. The
 * fragment's binding and view model must be set before the button is pressed.
 */
package app.drameren.flowcorrection.listeners;

import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.vellarex.app.R;
import com.xuexiang.xui.widget.dialog.materialdialog.DialogAction;
import com.xuexiang.xui.widget.dialog.materialdialog.MaterialDialog;
import com.vellarex.app.data.model.enums.Pattern;
import app.data.prefs.ApiUrl;
import com.vellarex.app.databinding.FragmentFlowCompleteBinding;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowCompleteFragment;
import app.viewmodel.state.CheckOutDataSource;
import app.viewmodel.state.EmptyAction;
import app.viewmodel.state.FlowCompleteErrorConsumer;
import app.viewmodel.state.FlowCompleteLoadingConsumer;
import app.viewmodel.state.FlowCompleteSuccessConsumer;
import com.vellarex.app.viewmodel.state.FlowCompleteViewModel;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.internal.operators.observable.ObservableDoFinally;
import kotlin.collections.CollectionsKt;
import rxhttp.RxHttp;
import rxhttp.RxHttpFormParam;

public final class ConfirmClickListener implements View.OnClickListener {
    public final FlowCompleteFragment fragment;

    public final Spanned message;

    public ConfirmClickListener(FlowCompleteFragment fragment, Spanned message) {
        this.fragment = fragment;

        this.message = message;
    }

    @Override
    public final void onClick(View t) {
        // Every builder field the dialog depends on is set below, before show is called.
        MaterialDialog.Builder builder = (MaterialDialog.Builder) this.fragment.dialogBuilder2.getValue();
        builder.iconRes(R.drawable.ic_file_upload_36dp);
        builder.title(R.string.label_data_upload);
        builder.content(this.message);
        builder.negativeText = builder.context.getText(R.string.label_cancel);
        builder.positiveText = builder.context.getText(R.string.label_ok);
        // With both flags off, the dialog closes only through its buttons, so the user must choose
        // cancel or OK.
        builder.canceledOnTouchOutside = false;
        builder.cancelable = false;
        builder.onPositiveCallback = (new MaterialDialog.SingleButtonCallback() {
            @Override
            public final void onClick(MaterialDialog dialog, DialogAction which) {
                Intrinsics.checkNotNullParameter(dialog, "dialog");
                Intrinsics.checkNotNullParameter(which, "which");
                FragmentFlowCompleteBinding fragmentFlowCompleteBinding = fragment.binding;
                if (fragmentFlowCompleteBinding == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                    throw null;
                }
                TextView textView = fragmentFlowCompleteBinding.actionButton;
                Intrinsics.checkNotNullExpressionValue(textView, "binding.buttonView");
                // The button is disabled before the request starts, so a second tap cannot send
                // the same upload again while the first one runs.
                textView.setEnabled(false);
                FlowCompleteFragment flowCompleteFragment = fragment;
                FlowCompleteViewModel flowCompleteViewModel = flowCompleteFragment.viewModel;
                if (flowCompleteViewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                int gradeId = flowCompleteFragment.getArgs().getGradeId();
                int paperId = fragment.getArgs().getPaperId();
                List<Integer> checkOutIds = FlowCompleteFragment.adapterOf(fragment).studentUids;
                Intrinsics.checkNotNullParameter(checkOutIds, "studentUids");
                RxHttpFormParam postForm = RxHttp.postForm(ApiUrl.API_PEN_SMART_CHECK_OUT.getUrl());
                // The ids go out as one comma-joined string with no prefix, suffix or limit; for
                // example, 12, 15 and 20 become "12,15,20", and an empty list sends an empty
                // string.
                postForm.add("studentUids", CollectionsKt.joinToString(checkOutIds, ",", "", "", -1, "...", null));
                postForm.add("paperId", paperId);
                postForm.add("gradeId", gradeId);
                postForm.add("markType", Pattern.Extra.getValue());

                Intrinsics.checkNotNullExpressionValue(postForm, "RxHttp.postForm(API.API_\u2026pe\", Pattern.Extra.value)");
                // The parser converts the response, observeOn moves the callbacks to the main
                // thread, and the subscribe hook tells the view model that loading has begun.
                Observable observable = postForm.asParser(new CheckOutDataSource()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(new FlowCompleteLoadingConsumer<>(flowCompleteViewModel));

                EmptyAction onComplete = EmptyAction.INSTANCE;

                // Subscribing starts the request, and the success and error consumers route the
                // outcome into the view model.
                new ObservableDoFinally<>(observable, onComplete).subscribe(new FlowCompleteSuccessConsumer<>(flowCompleteViewModel), new FlowCompleteErrorConsumer<>(flowCompleteViewModel));
            }
        });
        // The dismiss listener has an empty body, so closing the dialog starts no further action.
        builder.dismissListener = EmptyDismissListener.INSTANCE;
        builder.show();
    }
}
