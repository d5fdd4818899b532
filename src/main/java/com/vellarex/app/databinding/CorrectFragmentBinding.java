/*
 * Abstract base for a data-binding layout holder: it keeps typed references to views of one layout
 * and declares a PaperMark variable that a generated subclass turns into text. The three static
 * factories all route through ViewDataBinding with the same layout constant, so the library
 * creates the concrete subclass. Callers then pass a PaperMark to setPaperMark, and the subclass
 * refreshes the bound views on its next binding pass.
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
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.vellarex.app.app.weight.toolbar.CollapsibleToolbar;
import com.vellarex.app.data.model.bean.drameren.PaperMark;

public abstract class CorrectFragmentBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatTextView paperNameText;

  @NonNull
  public final ViewPager2 viewPager;

  @Bindable
  public PaperMark mPaperMark;

  /**
   * Receives the views the generated subclass locates, in a fixed parameter order; each argument
   * comes from a position in the subclass's bindings array, so reordering parameters here requires
   * reordering the casts there.
   */
  public CorrectFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout appBar, CollapsingToolbarLayout collapseToolBar, AppCompatTextView paperNameText,
      ViewPager2 viewPager, CardView cardCorrectPlan, CollapsibleToolbar collapsibleToolbar,
      TextView complianceCheckText, LinearLayout complianceLayout, LinearLayout contentContainer,
      LinearLayout contentLayout, TextView detailText, ImageView imgView, TextView itemText,
      LinearLayout layAudio, TextView normText, TextView scoreText, Toolbar toolbar,
      ImageView toolbarBackBtn, ConstraintLayout top) {
    super(_bindingComponent, _root, _localFieldCount);
    this.appBar = appBar;
    this.paperNameText = paperNameText;
    this.viewPager = viewPager;
    this.titleText = itemText;
    this.headerLayout = complianceLayout;
    this.summaryText = complianceCheckText;
    this.statusIcon = imgView;
    this.detailText = detailText;
    this.contentLayout = layAudio;
    this.classNameText = normText;
    this.scoreText = scoreText;
    this.toolbar = toolbar;
  }

  /**
   * The subclass stores the value, marks it dirty and requests a rebind, so the views change on
   * the next binding pass rather than inside this call.
   */
  public abstract void setPaperMark(@Nullable PaperMark paperMark);

  @NonNull
  public final TextView classNameText;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView detailText;

  @NonNull
  public final LinearLayout headerLayout;

  @NonNull
  public final ImageView statusIcon;

  @NonNull
  public final TextView summaryText;

  @NonNull
  public final TextView scoreText;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  /**
   * With attachToRoot true the inflated tree is added to root; the same layout constant appears in
   * both inflate overloads and in bind, so all three agree on the layout.
   */
  @NonNull
  public static CorrectFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<CorrectFragmentBinding>inflateInternal(inflater, 2131492901, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CorrectFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<CorrectFragmentBinding>inflateInternal(inflater, 2131492901, null, false, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view that is already inflated, using the default binding component as both inflate
   * overloads do.
   */
  public static CorrectFragmentBinding bind(@NonNull View view) {
    return (CorrectFragmentBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131492901);
  }
}
