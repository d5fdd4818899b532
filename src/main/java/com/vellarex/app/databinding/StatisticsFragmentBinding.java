/*
 * Declares the typed view fields and the PaperMark variable for the statistics screen layout,
 * leaving the writing of texts to a subclass that implements setPaperMark. The static inflate and
 * bind methods hand this layout's id to ViewDataBinding, which builds the concrete binding. The
 * constructor receives every located view but keeps only some of them as fields.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.vellarex.app.data.model.bean.drameren.PaperMark;

import net.lucode.hackware.magicindicator.MagicIndicator;

public abstract class StatisticsFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatTextView paperName;

  @NonNull
  public final LinearLayout topLayout;

  @NonNull
  public final LinearLayout bottomLayout;

  @NonNull
  public final MagicIndicator tabIndicator;

  @NonNull
  public final TextView maxMarkText;

  @NonNull
  public final TextView minMarkText;

  @NonNull
  public final TextView averageMarkText;

  @NonNull
  public final TextView passRateText;

  @NonNull
  public final TextView classNameText;

  @NonNull
  public final TextView fullMarkText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * The paper currently shown; the subclass reads it when it binds, and null is allowed, in which
   * case the texts fall back to empty names and zero values.
   */
  @Bindable
  public PaperMark mPaperMark;

  public StatisticsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBarLayout, AppCompatTextView paperName, CardView cardView, CardView cardView1,
      LinearLayout extraData, LinearLayout layoutMaxMark, LinearLayout layoutMinMark,
      ImageView ivIcon, LinearLayout layoutClass, LinearLayout layoutAverageMark,
      MagicIndicator tabIndicator, TextView maxMarkText, TextView maxMarkTitle,
      TextView minMarkText, TextView minMarkTitle, TextView averageMarkText,
      TextView averageMarkTitle, TextView passRateText, TextView passRateTitle,
      TextView classNameText, TextView tvMarkSum,
      Toolbar toolbar, ImageView toolbarIcon, ConstraintLayout top, ViewPager2 viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paperName = paperName;
    // topLayout holds the view passed as extraData and bottomLayout the one passed as
    // layoutMinMark, so changing the constructor's argument order changes which containers these
    // fields point to.
    this.topLayout = extraData;
    this.bottomLayout = layoutMinMark;
    this.tabIndicator = tabIndicator;
    this.maxMarkText = maxMarkText;
    this.minMarkText = minMarkText;
    this.averageMarkText = averageMarkText;
    this.passRateText = passRateText;
    this.classNameText = classNameText;
    // fullMarkText is the view passed as tvMarkSum.
    this.fullMarkText = tvMarkSum;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  /**
   * Stores the paper statistics and schedules a rebind that rewrites every bound text.
   */
  public abstract void setPaperMark(@Nullable PaperMark paperMark);

  @NonNull
  public static StatisticsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a parent.
    return ViewDataBinding.<StatisticsFragmentBinding>inflateInternal(inflater, 2131493086, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StatisticsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<StatisticsFragmentBinding>inflateInternal(inflater, 2131493086, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static StatisticsFragmentBinding bind(@NonNull View view) {
    // Passes the layout id so ViewDataBinding picks the binding class for this layout.
    return (StatisticsFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131493086);
  }
}
