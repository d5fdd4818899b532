package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.vellarex.app.R;
import com.vellarex.app.viewmodel.state.StatisticsViewModel;
import com.xuexiang.xui.widget.textview.autofit.AutoFitTextView;

/**
 * The student-marks screen: a header with paper name, class name and full mark (bound from
 * StatisticsViewModel.paperMarkLiveData), the toolbar and the pager of students.
 */
public abstract class FragmentStudentMarkBinding extends ViewDataBinding {
  @NonNull
  public final ViewPager2 viewPager;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AutoFitTextView titleText;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  public StatisticsViewModel mStatisticsViewModel;

  public FragmentStudentMarkBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ViewPager2 viewPager, AppBarLayout appBar, AutoFitTextView titleText,
      CollapsingToolbarLayout collapsingToolbar, Guideline guideline, TextView headerText,
      TextView subtitleText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.viewPager = viewPager;
    this.appBar = appBar;
    this.titleText = titleText;
    this.collapsingToolbar = collapsingToolbar;
    this.headerText = headerText;
    this.subtitleText = subtitleText;
    this.toolbar = toolbar;
  }

  public abstract void setStatisticsViewModel(@Nullable StatisticsViewModel statisticsViewModel);

  @NonNull
  public static FragmentStudentMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<FragmentStudentMarkBinding>inflateInternal(inflater, R.layout.fragment_student_mark, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStudentMarkBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<FragmentStudentMarkBinding>inflateInternal(inflater, R.layout.fragment_student_mark, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentStudentMarkBinding bind(@NonNull View view) {
    return (FragmentStudentMarkBinding)bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_student_mark);
  }
}
