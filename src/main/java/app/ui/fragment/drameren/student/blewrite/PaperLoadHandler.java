/*
 * Applies a loaded question-code payload to the write screen. It publishes the paper and its id to
 * the view model and sets the toolbar title and total mark. It then wipes the stroke container's
 * pages from any earlier paper and rebuilds one page per result (status above 1) or per PDF image
 * (status 1 or lower), each with that page's question coordinates and image URL. Finally it builds
 * the pager adapter, jumps to the first page, and switches the save button, mark row and
 * correction row by paper status.
 */
package app.ui.fragment.drameren.student.blewrite;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.vellarex.app.app.weight.drameren.PenStrokeContainerView;
import com.vellarex.app.data.model.bean.drameren.PdfPics;
import com.vellarex.app.data.model.bean.drameren.Results;
import com.vellarex.app.data.model.bean.drameren.StudentPaperInfo;
import com.vellarex.app.data.model.bean.drameren.StudentPaperQuestionCode;
import com.vellarex.app.data.model.bean.drameren.StudentQuestionCoordinate;
import com.vellarex.app.databinding.FragmentBleWriteBinding;
import com.vellarex.app.ui.adapter.PenStrokeViewPage2Adapter;
import com.vellarex.app.ui.fragment.drameren.student.BleWriteFragment;
import com.vellarex.app.ui.fragment.drameren.student.BleWriteFragment$QuestionCodeObserver;
import com.vellarex.app.ui.fragment.drameren.student.WritePageFragment;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public final class PaperLoadHandler extends Lambda implements Function1 {
   public final BleWriteFragment$QuestionCodeObserver this$0;

   public PaperLoadHandler(BleWriteFragment$QuestionCodeObserver e) {
      super(1);
      this.this$0 = e;
   }

   @Override
   public Object invoke(Object p1) {
      StudentPaperQuestionCode code = (StudentPaperQuestionCode)p1;
      // paperInfoLiveData must be set here because UploadProgressListener later reads the paper id
      // from it.
      this.this$0.this$0.getMViewModel().paperInfoLiveData.setValue(code.getPaper());
      this.this$0.this$0.getMViewModel().paperIdLiveData.setValue(code.getPaper().getPaperId());
      FragmentBleWriteBinding mDatabind = this.this$0.this$0.getMDatabind();
      Toolbar toolbar = mDatabind.toolbar;
      toolbar.setTitle(code.getPaper().getName());
      TextView totalMark = mDatabind.totalMark;
      BleWriteFragment fragment = this.this$0.this$0;
      // A null mark shows as 0 and an Integer is shown as is; any other Number type goes through
      // its double value.
      Number markSum = code.getPaper().getMarkSum();
      String markText;
      if (markSum == null) {
         markText = "0";
      } else if (markSum instanceof Integer) {
         markText = markSum.toString();
      } else {
         // A Long of 7 gives 7.0 here and ends as 7, while 85.5 stays 85.5.
         markText = String.valueOf(markSum.doubleValue());
         // strip trailing zeros, then a trailing dot
         if (StringsKt.indexOf(markText, ".", 0, false) > 0 && StringsKt.indexOf(markText, "E", 0, false) < 0) {
            // 0+?$ is anchored, so only the final run of zeros is removed: 12.500 becomes 12.5,
            // and 100.0 becomes 100. and then 100, while zeros before the dot stay.
            markText = new Regex("[.]$").replace(new Regex("0+?$").replace(markText, ""), "");
         }
      }

      totalMark.setText(fragment.getString(2131886235, markText));

      // reset the pages of the previous paper
      PenStrokeContainerView strokeContainer = mDatabind.strokeContainer;
      // The container's lists and the adapter's list are cleared and then notified, so the pager
      // drops the old paper's pages before the adapter is discarded.
      strokeContainer.fragments.clear();
      strokeContainer.pageInfoMap.clear();
      PenStrokeViewPage2Adapter pageAdapter = strokeContainer.pageAdapter;
      if (pageAdapter != null) {
         List<WritePageFragment> adapterFragments = pageAdapter.fragments;
         if (adapterFragments != null) {
            adapterFragments.clear();
         }
      }
      if (strokeContainer.pageAdapter != null) {
         strokeContainer.pageAdapter.notifyDataSetChanged();
      }
      // The adapter and page stroke info are nulled so that initPageAdapter below starts fresh for
      // this paper.
      strokeContainer.pageAdapter = null;
      strokeContainer.setPageStrokeInfo(null);

      final PenStrokeContainerView container = mDatabind.strokeContainer;
      final StudentPaperInfo paper = code.getPaper();
      final List<PdfPics> pdfPics = code.getPdfPics();
      final List<Results> results = code.getResults();
      final List<StudentQuestionCoordinate> questionCoordinates = code.getQuestionCoordinates();
      container.paperInfo = paper;
      // Pages are built from results when the status is above 1; otherwise they come from the PDF
      // images, whose sort value serves as the page number.
      if (paper.getStatus() > 1) {
         for (Results result : results) {
            String mainBookId = paper.getMainBookId();
            int page = result.getPage();
            // Coordinates are filtered per page by matching page number, and a page with no
            // matches gets an empty list.
            List<StudentQuestionCoordinate> pageCoordinates = new ArrayList<>();
            for (StudentQuestionCoordinate coordinate : questionCoordinates) {
               if (coordinate.getPage() == result.getPage()) {
                  pageCoordinates.add(coordinate);
               }
            }

            container.showPaperPage(mainBookId, page, paper, pageCoordinates);
            container.setShowCoordinatesEnabled(paper.getStatus() > 1);
            // The image URL is the base from the app.base.url system property (or its built-in
            // default) followed by the relative path from the payload.
            container.updatePageImage(paper.getMainBookId(), result.getPage(),
                    new StringBuilder().append(System.getProperty("app.base.url", "https://classroom.example")).append(result.getPageImg()).toString());
         }
      } else {
         for (PdfPics pics : pdfPics) {
            String mainBookId = paper.getMainBookId();
            int sort = pics.getSort();
            List<StudentQuestionCoordinate> pageCoordinates = new ArrayList<>();
            for (StudentQuestionCoordinate coordinate : questionCoordinates) {
               if (coordinate.getPage() == pics.getSort()) {
                  pageCoordinates.add(coordinate);
               }
            }

            container.showPaperPage(mainBookId, sort, paper, pageCoordinates);
            container.setShowCoordinatesEnabled(paper.getStatus() > 1);
            container.updatePageImage(paper.getMainBookId(), pics.getSort(),
                    new StringBuilder().append(System.getProperty("app.base.url", "https://classroom.example")).append(pics.getSrc()).toString());
         }
      }

      // This runs after all pages are added, so the adapter sees the full set; item 0 is then
      // selected without animation.
      container.initPageAdapter();
      mDatabind.strokeContainer.mDatabind.vpContainer.setCurrentItem(0, false);
      Button saveButton;
      LinearLayout llMark;
      TextView mark;
      Number markValue;
      String markValueText;
      // Status 1 allows saving. Statuses 2 to 4 hide the save button and show the mark row with a
      // fixed label, the user mark or the student-check mark. Any other status leaves these views
      // as they were.
      switch(code.getPaper().getStatus()) {
      case 1:
         saveButton = mDatabind.saveButton;
         saveButton.setVisibility(View.VISIBLE);
         llMark = mDatabind.llMark;
         llMark.setVisibility(View.GONE);
         break;
      case 2:
         saveButton = mDatabind.saveButton;
         saveButton.setVisibility(View.GONE);
         llMark = mDatabind.llMark;
         llMark.setVisibility(View.VISIBLE);
         mark = mDatabind.mark;
         mark.setText("批改中");
         break;
      case 3:
         saveButton = mDatabind.saveButton;
         saveButton.setVisibility(View.GONE);
         llMark = mDatabind.llMark;
         llMark.setVisibility(View.VISIBLE);
         mark = mDatabind.mark;
         // Formatted the same way as the total mark, with null shown as 0.
         markValue = code.getPaper().getUserMark();
         if (markValue != null) {
            if (markValue instanceof Integer) {
               markValueText = markValue.toString();
            } else {
               markValueText = String.valueOf(markValue.doubleValue());
               if (StringsKt.indexOf(markValueText, ".", 0, false) > 0 && StringsKt.indexOf(markValueText, "E", 0, false) < 0) {
                  markValueText = new Regex("[.]$").replace(new Regex("0+?$").replace(markValueText, ""), "");
               }
            }
         } else {
            markValueText = "0";
         }

         mark.setText(markValueText);
         break;
      case 4:
         saveButton = mDatabind.saveButton;
         saveButton.setVisibility(View.GONE);
         llMark = mDatabind.llMark;
         llMark.setVisibility(View.VISIBLE);
         mark = mDatabind.mark;
         // Same formatting again, here applied to the student-check mark.
         markValue = code.getPaper().getStudentCheckMark();
         if (markValue != null) {
            if (markValue instanceof Integer) {
               markValueText = markValue.toString();
            } else {
               markValueText = String.valueOf(markValue.doubleValue());
               if (StringsKt.indexOf(markValueText, ".", 0, false) > 0 && StringsKt.indexOf(markValueText, "E", 0, false) < 0) {
                  markValueText = new Regex("[.]$").replace(new Regex("0+?$").replace(markValueText, ""), "");
               }
            }
         } else {
            markValueText = "0";
         }

         mark.setText(markValueText);
         break;
      }

      // Coordinates are shown for every status above 1, matching the page branch above.
      mDatabind.strokeContainer.setShowCoordinatesEnabled(code.getPaper().getStatus() > 1);
      LinearLayout llCorrection;
      // The correction row shows only for student-checked papers in status 2.
      if (code.getPaper().getStudentCheck() && code.getPaper().getStatus() == 2) {
         llCorrection = mDatabind.llCorrection;
         llCorrection.setVisibility(View.VISIBLE);
      } else {
         llCorrection = mDatabind.llCorrection;
         llCorrection.setVisibility(View.GONE);
      }

      return Unit.INSTANCE;
   }
}
