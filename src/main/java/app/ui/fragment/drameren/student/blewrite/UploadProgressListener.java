/*
 * Drives the paper-upload progress dialog and reacts to each page's upload outcome.
 * showProgressDialog must run first: it records the page total and fills the shared Ref holders
 * with the dialog, bar and text that onProgress and complete then update. A successful page moves
 * the bar and posts that page to the server through the view model. A failed page closes the
 * dialog and offers retry or cancel. complete closes the dialog one second later.
 */
package app.ui.fragment.drameren.student.blewrite;

import android.content.Context;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.pen.listener.SyncProgressListener;
import app.utils.AppUtils;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.ModalDialog;
import com.vellarex.app.R;
import com.vellarex.app.data.model.bean.drameren.StudentPaperInfo;
import com.vellarex.app.ui.fragment.drameren.student.BleWriteFragment;
import com.vellarex.app.ui.fragment.drameren.student.BleWriteViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import me.hgj.jetpackmvvm.ext.BaseViewModelExtKt;

public final class UploadProgressListener implements SyncProgressListener {
   public final BleWriteFragment fragment;
   /**
    * The Ref holders are passed in, so the page total, dialog and views are shared with the
    * caller; each may be null until showProgressDialog fills it.
    */
   public final Ref.IntRef totalPagesRef;
   public final Ref.ObjectRef dialogRef;
   public final Ref.ObjectRef progressBarRef;
   public final Ref.ObjectRef progressTextRef;

   @Override
   public void onProgress(int page, String path, String handwritingPath, boolean success) {
      ProgressBar progressBar = (ProgressBar)this.progressBarRef.element;
      if (progressBar != null) {
         // The bar uses the total as its max, so page 3 of 5 fills three fifths.
         progressBar.setProgress(page);
      }

      TextView progressText = (TextView)this.progressTextRef.element;
      if (progressText != null) {
         progressText.setText(this.fragment.getString(2131886280, page, this.totalPagesRef.element));
      }

      if (success) {
         // The loading flag becomes true only for the last page, where page equals the total;
         // PageTurnHandler then clears it and refetches the paper instead of turning a page.
         this.fragment.getMViewModel().getLoadingLiveData().setValue(page == this.totalPagesRef.element);
         BleWriteViewModel viewModel = this.fragment.getMViewModel();
         // A paper must already be in paperInfoLiveData, set by PaperLoadHandler; a null value
         // throws when the id is read.
         Object paperInfo = this.fragment.getMViewModel().paperInfoLiveData.getValue();
         int paperId = ((StudentPaperInfo)paperInfo).getPaperId();
         // The request carries the paper id, page number and both file paths, reports to
         // questionResultsState, and shows a saving message while it runs.
         BaseViewModelExtKt.request(viewModel, new PostStudentQuestionCoroutine(viewModel, paperId, page, path, handwritingPath),
                 viewModel.questionResultsState, true, "正在保存中...");
      } else {
         // On failure the progress dialog is closed, and a message naming the failed page offers
         // retry or cancel.
         MaterialDialog dialog = (MaterialDialog)this.dialogRef.element;
         if (dialog != null) {
            dialog.dismiss();
         }

         final class RetryAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
               // Retry resubmits the whole paper through BleWriteFragment.submitPaper, not just
               // the failed page.
               BleWriteFragment.submitPaper(UploadProgressListener.this.fragment);
               return Unit.INSTANCE;
            }

            public RetryAction() {
               super(0);
            }
         }
         final class CancelAction extends Lambda implements Function0 {
            @Override
            public Object invoke() {
               // Cancel restores the save button's text and re-enables it, so a new submission can
               // start.
               Button saveButton = UploadProgressListener.this.fragment.getMDatabind().saveButton;
               saveButton.setText(UploadProgressListener.this.fragment.getString(2131886318));
               saveButton = UploadProgressListener.this.fragment.getMDatabind().saveButton;
               saveButton.setEnabled(true);
               return Unit.INSTANCE;
            }

            public CancelAction() {
               super(0);
            }
         }
         AppUtils.showMessageDialog(this.fragment, "第" + page + "张试卷，交卷失败， 请重试。", "温馨提示", "重试", new RetryAction(), "取消", null, new CancelAction());
      }
   }

   @Override
   public void complete() {
      TextView progressText = (TextView)this.progressTextRef.element;
      if (progressText != null) {
         // Dismissal happens one second after completion, and no dismissal is scheduled if the
         // text view was never set.
         progressText.postDelayed(new Runnable() {
            @Override
            public final void run() {
               MaterialDialog dialog = (MaterialDialog)UploadProgressListener.this.dialogRef.element;
               if (dialog != null) {
                  dialog.dismiss();
               }
            }
         }, 1000L);
      }

   }

   public void showProgressDialog(int totalPages) {
      this.totalPagesRef.element = totalPages;
      Context context = this.fragment.getContext();
      // The dialog is tied to the fragment's view lifecycle and ignores back presses and outside
      // taps, so it stays open until onProgress or complete dismisses it.
      MaterialDialog dialog = new MaterialDialog(context, ModalDialog.INSTANCE);
      AppUtils.lifecycleOwner(dialog, this.fragment.getViewLifecycleOwner());
      dialog.title(null, "进度");
      dialog.cancelable(false);
      dialog.cancelOnTouchOutside(false);
      AppUtils.customView(dialog, 2131493112, null, true, false, true, false);
      this.progressBarRef.element = (ProgressBar)AppUtils.getCustomView(dialog).findViewById(R.id.progressBar);
      this.progressTextRef.element = (TextView)AppUtils.getCustomView(dialog).findViewById(R.id.tv_progress);
      ProgressBar progressBar = (ProgressBar)this.progressBarRef.element;
      if (progressBar != null) {
         progressBar.setMax(totalPages);
         progressBar.setProgress(0);
      }

      TextView progressText = (TextView)this.progressTextRef.element;
      if (progressText != null) {
         progressText.setText(this.fragment.getString(2131886280, 0, totalPages));
      }

      dialog.show();
      // dialogRef is set only after show, so a callback that arrives earlier finds null and skips
      // the dismiss.
      this.dialogRef.element = dialog;
   }

   public UploadProgressListener(BleWriteFragment fragment, Ref.IntRef totalPagesRef, Ref.ObjectRef dialogRef, Ref.ObjectRef progressBarRef, Ref.ObjectRef progressTextRef) {
      this.fragment = fragment;
      this.totalPagesRef = totalPagesRef;
      this.dialogRef = dialogRef;
      this.progressBarRef = progressBarRef;
      this.progressTextRef = progressTextRef;
   }
}
