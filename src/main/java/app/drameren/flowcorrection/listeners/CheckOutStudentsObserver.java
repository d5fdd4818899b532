/*
 * Reacts to a new CheckOutStudents value by updating the completion screen of the fragment it was
 * built with. It builds a title from the sizes of the no-mark and check-out lists, then hands both
 * lists to the fragment's adapter. The no-mark list replaces the adapter's data and is stored as
 * its pending students. The check-out list is appended after it and stored as its highlighted
 * students. The fragment's binding must already be set when a value arrives, or the call throws.
 */
package app.drameren.flowcorrection.listeners;

import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.vellarex.app.R;
import com.vellarex.app.data.model.bean.drameren.CheckOutStudents;
import com.vellarex.app.databinding.FragmentFlowCompleteBinding;
import com.vellarex.app.ui.adapter.FlowCompleteAdapter;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowCompleteFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class CheckOutStudentsObserver<T> implements Observer {
    public final FlowCompleteFragment fragment;

    public CheckOutStudentsObserver(FlowCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object data) {
        CheckOutStudents it = (CheckOutStudents) data;
        // Both counts fill the title template in this order, no-mark count first and check-out
        // count second; for example, 3 and 5 go into its two placeholders as 3 then 5.
        int numOverdue = it.getNoMarkStudents().size();
        int numHighlighted = it.getCheckOutStudents().size();
        Spanned spanned1;
        TextView textView;
        // From Android N onward Html.fromHtml takes a flags argument, so the two branches differ
        // only in that call; flag 0 is the legacy HTML mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FragmentFlowCompleteBinding fragmentFlowCompleteBinding = this.fragment.binding;
            if (fragmentFlowCompleteBinding == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            textView = fragmentFlowCompleteBinding.titleText;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.title");
            spanned1 = Html.fromHtml(this.fragment.getString(R.string.template_label_overdue_highlight, new Object[]{numOverdue, numHighlighted}), 0);
        } else {
            FragmentFlowCompleteBinding fragmentFlowCompleteBinding2 = this.fragment.binding;
            if (fragmentFlowCompleteBinding2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("binding");
                throw null;
            }
            textView = fragmentFlowCompleteBinding2.titleText;
            Intrinsics.checkNotNullExpressionValue(textView, "binding.title");
            spanned1 = Html.fromHtml(this.fragment.getString(R.string.template_label_overdue_highlight, new Object[]{numOverdue, numHighlighted}));
        }
        textView.setText(spanned1);
        CollectionsKt.plus(it.getCheckOutStudents(), it.getNoMarkStudents());
        FlowCompleteAdapter adapterOf = FlowCompleteFragment.adapterOf(this.fragment);
        // The mutable copy gives the adapter its own list, so later changes to the adapter's data
        // do not touch the model's list.
        List checkOutStudents = CollectionsKt.toMutableList(it.getNoMarkStudents());
        Objects.requireNonNull(adapterOf);
        Intrinsics.checkNotNullParameter(checkOutStudents, "value");
        adapterOf.pendingStudents = checkOutStudents;
        // setList replaces whatever the adapter showed before, so the rows appended below always
        // follow the no-mark rows.
        adapterOf.setList(checkOutStudents);
        List finalCheckOutStudents = CollectionsKt.toMutableList(it.getCheckOutStudents());
        FlowCompleteAdapter completeAdapter = FlowCompleteFragment.adapterOf(this.fragment);
        Objects.requireNonNull(completeAdapter);
        Intrinsics.checkNotNullParameter(finalCheckOutStudents, "value");
        completeAdapter.highlightedStudents = finalCheckOutStudents;
        Intrinsics.checkNotNullParameter(finalCheckOutStudents, "newData");
        completeAdapter.getData().addAll(finalCheckOutStudents);
        // The cast holds because toMutableList builds an ArrayList.
        ArrayList addedStudents = (ArrayList) finalCheckOutStudents;
        // The inserted range starts where the appended block begins: with 4 no-mark rows and 2
        // appended rows the data size is 6, and 6 - 2 = 4. The start moves up by one when a header
        // occupies position 0.
        int insertStart = completeAdapter.getData().size() - addedStudents.size();
        completeAdapter.notifyItemRangeInserted((insertStart + (!completeAdapter.hasHeaderLayout() ? 0 : 1)), addedStudents.size());
        int addedCount = addedStudents.size();
        // Equality means the appended rows make up all of the data, as when the no-mark list was
        // empty, so a full refresh follows the range notice.
        if (completeAdapter.getData().size() == addedCount) {
            completeAdapter.notifyDataSetChanged();
        }
    }
}
