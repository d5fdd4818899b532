/*
 * Declares the header binding for a paper: three text fields and the PaperMark variable, with
 * inflate and bind going through ViewDataBinding using this layout's id. No typed setter is
 * declared, so callers set the paper through setVariable, which the subclass implements.
 */
package com.vellarex.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.vellarex.app.data.model.bean.drameren.PaperMark;
import com.xuexiang.xui.widget.textview.autofit.AutoFitTextView;

public abstract class StatisticsTopViewBinding extends ViewDataBinding {
  @NonNull
  public final AutoFitTextView paperName;

  @NonNull
  public final TextView classNameText;

  @NonNull
  public final TextView fullMarkText;

  /**
   * Holds the paper bound into the header; null is allowed and shows empty names.
   */
  @Bindable
  public PaperMark mPaperMark;

  /**
   * Receives five located views but keeps only the paper name, class name and full-mark text as
   * fields.
   */
  public StatisticsTopViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AutoFitTextView paperName, Guideline align, ImageView icon, TextView classNameText,
      TextView fullMarkText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.paperName = paperName;
    this.classNameText = classNameText;
    this.fullMarkText = fullMarkText;
  }

  @NonNull
  public static StatisticsTopViewBinding inflate(@NonNull LayoutInflater inflater) {
    return ViewDataBinding.<StatisticsTopViewBinding>inflateInternal(inflater, 2131493087, null, false, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StatisticsTopViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return ViewDataBinding.<StatisticsTopViewBinding>inflateInternal(inflater, 2131493087, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  public static StatisticsTopViewBinding bind(@NonNull View view) {
    return (StatisticsTopViewBinding)bind(DataBindingUtil.getDefaultComponent(), view, 2131493087);
  }
}
