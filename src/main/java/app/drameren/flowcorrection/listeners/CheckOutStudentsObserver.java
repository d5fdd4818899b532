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

import l.t.c.k_2;

public final class CheckOutStudentsObserver<T> implements Observer {
    public final FlowCompleteFragment fragment;

    public CheckOutStudentsObserver(FlowCompleteFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onChanged(Object data) {
        CheckOutStudents it = (CheckOutStudents) data;
        int numOverdue = it.getNoMarkStudents().size();
        int numHighlighted = it.getCheckOutStudents().size();
        Spanned spanned1;
        TextView textView;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            FragmentFlowCompleteBinding fragmentFlowCompleteBinding = this.fragment.binding;
            if (fragmentFlowCompleteBinding == null) {
                k_2.m("binding");
                throw null;
            }
            textView = fragmentFlowCompleteBinding.titleText;
            k_2.d(textView, "binding.title");
            spanned1 = Html.fromHtml(this.fragment.getString(R.string.template_label_overdue_highlight, new Object[]{numOverdue, numHighlighted}), 0);
        } else {
            FragmentFlowCompleteBinding fragmentFlowCompleteBinding2 = this.fragment.binding;
            if (fragmentFlowCompleteBinding2 == null) {
                k_2.m("binding");
                throw null;
            }
            textView = fragmentFlowCompleteBinding2.titleText;
            k_2.d(textView, "binding.title");
            spanned1 = Html.fromHtml(this.fragment.getString(R.string.template_label_overdue_highlight, new Object[]{numOverdue, numHighlighted}));
        }
        textView.setText(spanned1);
        l.p.g.x(it.getCheckOutStudents(), it.getNoMarkStudents());
        FlowCompleteAdapter adapterOf = FlowCompleteFragment.adapterOf(this.fragment);
        List checkOutStudents = l.p.g.G(it.getNoMarkStudents());
        Objects.requireNonNull(adapterOf);
        k_2.e(checkOutStudents, "value");
        adapterOf.pendingStudents = checkOutStudents;
        adapterOf.q(checkOutStudents);
        List finalCheckOutStudents = l.p.g.G(it.getCheckOutStudents());
        FlowCompleteAdapter $this$submitHighlightedStudents_u24lambda_u2d4 = FlowCompleteFragment.adapterOf(this.fragment);
        Objects.requireNonNull($this$submitHighlightedStudents_u24lambda_u2d4);
        k_2.e(finalCheckOutStudents, "value");
        $this$submitHighlightedStudents_u24lambda_u2d4.highlightedStudents = finalCheckOutStudents;
        k_2.f(finalCheckOutStudents, "newData");
        $this$submitHighlightedStudents_u24lambda_u2d4.a_4.addAll(finalCheckOutStudents);
        ArrayList addedStudents = (ArrayList) finalCheckOutStudents;
        int insertStart = $this$submitHighlightedStudents_u24lambda_u2d4.a_4.size() - addedStudents.size();
        $this$submitHighlightedStudents_u24lambda_u2d4.notifyItemRangeInserted((insertStart + (!$this$submitHighlightedStudents_u24lambda_u2d4.j() ? 0 : 1)), addedStudents.size());
        int addedCount = addedStudents.size();
        if ($this$submitHighlightedStudents_u24lambda_u2d4.a_4.size() == addedCount) {
            $this$submitHighlightedStudents_u24lambda_u2d4.notifyDataSetChanged();
        }
    }
}
