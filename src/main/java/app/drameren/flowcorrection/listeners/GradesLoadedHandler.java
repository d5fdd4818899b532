package app.drameren.flowcorrection.listeners;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.vellarex.app.data.model.bean.drameren.Grade;
import com.vellarex.app.data.model.bean.drameren.Grades;
import com.vellarex.app.databinding.FragmentFlowBinding;
import com.vellarex.app.ui.adapter.FragmentViewPage2Adapter;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowChildFragment;
import com.vellarex.app.ui.fragment.drameren.flow_correction.FlowFragment$c;
import app.ui.fragment.drameren.model.TitledValue;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GradesLoadedHandler extends Lambda implements Function1 {
    public final FlowFragment$c owner;

    public GradesLoadedHandler(FlowFragment$c flowFragment$c) {
        super(1);
        this.owner = flowFragment$c;
    }

    @Override
    public Object invoke(Object data) {
        Grades it = (Grades) data;
        Intrinsics.checkNotNullParameter(it, "data");

        Iterable grades = it.getGrades();
        ArrayList titledValues = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(grades, 10));

        for (Grade grade : (Iterable<Grade>) grades) {
            TitledValue titledValue = new TitledValue(grade.getId(), null, grade.getName(), grade);

            titledValues.add(titledValue);
        }
        List grades2 = CollectionsKt.toList(titledValues);
        ((FragmentFlowBinding) this.owner.this$0.getMDatabind()).tabLayout.setData(grades2);
        ArrayList fragments = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(grades2, 10));

        // one child page per grade
        for (TitledValue titledValue : (ArrayList<TitledValue>) grades2) {
            int gradeId = titledValue.id;
            Fragment fragment = new FlowChildFragment();

            Bundle bundle = new Bundle();

            bundle.putInt("grade-id", gradeId);
            fragment.setArguments(bundle);

            fragments.add(fragment);
        }
        FragmentViewPage2Adapter mAdapter = this.owner.this$0.mAdapter;
        if (mAdapter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("mAdapter");
            throw null;
        }

        mAdapter.setFragments(CollectionsKt.toList(fragments));
        return Unit.INSTANCE;
    }
}
