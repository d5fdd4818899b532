/*
 * Shows one student's marks for one paper, on a page whose student and paper ids come from its
 * arguments. onCreate reads the ids, onViewCreated takes the data binding already attached to the
 * view, and onActivityCreated builds the page view model and the question adapter, then wires two
 * observers. Marks published through the activity-shared StudentMarkViewModel pass a student-uid
 * filter into the page's own live data. Changes there fill the binding, the rolling total text and
 * the question list. The wiring depends on onViewCreated having set binding first.
 */
package com.vellarex.app.ui.fragment.drameren.statistics;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceManager;

import com.vellarex.app.BR;
import com.vellarex.app.R;
import com.vellarex.app.data.model.bean.drameren.StudentMarkInfo;
import com.vellarex.app.databinding.LayoutStudentMarkItemListBinding;
import com.vellarex.app.ui.adapter.CorrectChildRecyclerViewAdapter;
import com.vellarex.app.ui.base.BaseDataBindingFragment;
import com.vellarex.app.ui.fragment.drameren.settings.SettingsViewModel;
import com.vellarex.app.ui.fragment.drameren.settings.SettingsViewModelFactory;

import app.data.prefs.StringUtils;
import app.viewmodel.AppViewModels;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

public final class StudentMarkItemFragment extends BaseDataBindingFragment<LayoutStudentMarkItemListBinding> {

  /**
   * The initial 1 lasts only until onCreate. If arguments exist, a missing key then reads as 0.
   */
  public int paperId = 1;

  /**
   * Activity-scoped through the two providers built in the constructor. Every page shares one
   * StudentMarkViewModel, resolved on the first getValue.
   */
  public final Lazy statisticsViewModel;

  public StudentMarkItemViewModel viewModel;

  public int studentUid = 1;

  public boolean firstLoad = true;

  public CharSequence title = "";

  public LayoutStudentMarkItemListBinding binding;

  public StudentMarkItemFragment() {
    this.statisticsViewModel = FragmentViewModelLazyKt.createViewModelLazy(this, Reflection.getOrCreateKotlinClass(
        StudentMarkViewModel.class), new ActivityViewModelStoreProvider(this),
        new ActivityViewModelFactoryProvider(this));
  }

  @Override
  @SuppressWarnings("unchecked")
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);
    // The factory hands this page's ids to the view model constructor. Because the provider is
    // scoped to this fragment, an existing instance is returned without calling the factory, and
    // its original ids stay.
    ViewModelProvider.Factory factory = new StudentMarkItemViewModelFactory(paperId, studentUid);
    ViewModel viewModel =
        new ViewModelProvider(this, factory).get(StudentMarkItemViewModel.class);
    Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProvider(this, \u2026del::class.java\n        )");
    this.viewModel = (StudentMarkItemViewModel) viewModel;
    FragmentActivity owner = requireActivity();
    SharedPreferences sp =
        PreferenceManager.getDefaultSharedPreferences(requireActivity());
    Intrinsics.checkNotNullExpressionValue(sp, "PreferenceManager.getDef\u2026rences(requireActivity())");
    SettingsViewModelFactory factory1 = new SettingsViewModelFactory(sp);
    // This SettingsViewModel comes from the activity's store, built on the default shared
    // preferences, so it is the activity's instance rather than one owned by this page.
    ViewModel settingsViewModel =
        new ViewModelProvider(owner, factory1).get(SettingsViewModel.class);
    Intrinsics.checkNotNullExpressionValue(settingsViewModel, "ViewModelProvider(\n     \u2026ngsViewModel::class.java)");
    SettingsViewModel settingsViewModel1 = (SettingsViewModel) settingsViewModel;
    CorrectChildRecyclerViewAdapter adapter = new CorrectChildRecyclerViewAdapter();
    // Deduct-mark display is on only when the app-wide value is exactly TRUE. Null or false leave
    // it off, and the value is read once here, not observed.
    adapter.useDeductMark = Boolean.TRUE.equals(AppViewModels.getAppViewModel().smartPanPattern.getValue());
    binding.setVariable(BR.adapter, adapter);
    // getValue runs the lazy initializer on first use, creating the live data this page observes.
    MutableLiveData<StudentMarkInfo> shown = (MutableLiveData<StudentMarkInfo>) this.viewModel.aggregateLiveData.getValue();
    shown.observe(getViewLifecycleOwner(), info -> {
      binding.setVariable(BR.data, info);
      // The rolling text shows the student's total mark, formatted through
      // StringUtils.toDisplayString.
      binding.rollingText.setText(StringUtils.toDisplayString(info.getStudent().getMarkTotal()));
      adapter.setList(info.getQuestions());
    });
    // The student marks loaded for the screen: this page keeps the ones of its own student.
    ((MutableLiveData<StudentMarkInfo>) ((StudentMarkViewModel) statisticsViewModel.getValue()).markLiveData.getValue())
        .observe(getViewLifecycleOwner(), info -> {
          // Every page receives every student result loaded into the shared view model. For
          // example, if pages for uids 5 and 7 both see a result for 7, only the second forwards
          // it.
          if (info.getStudent().getStudentUid() == studentUid) {
            shown.setValue(info);
          }
        });
  }

  @Override
  public int getLayoutId() {
    return R.layout.layout_student_mark_item_list;
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    if (arguments != null) {
      // Bundle.getInt returns 0 for an absent key, which replaces the default of 1.
      this.paperId = arguments.getInt("paperId");
      this.studentUid = arguments.getInt("studentUid");
    }
  }

  @Override
  public void onResume() {
    super.onResume();

  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);
    // getBinding returns the binding already bound to this view, or null if none was made for it.
    binding = DataBindingUtil.getBinding(view);
  }
}
