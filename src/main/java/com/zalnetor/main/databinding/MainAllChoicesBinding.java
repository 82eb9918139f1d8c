/*
 * Gives typed access to the main_all_choices layout: eleven views, among them three buttons,
 * several text views, a title bar and a view pager, plus an AllChoicesVM variable bound by a
 * subclass. Each static inflate and bind overload ends in ViewDataBinding with that layout id. The
 * shorter overloads use the default binding component.
 */
package com.zalnetor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnetor.basic_core.widget.NoScrollViewPager;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.R;
import com.zalnetor.main.module.allchoices.AllChoicesVM;

public abstract class MainAllChoicesBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRepeater;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final Button btnWrite;

  @NonNull
  public final LinearLayout llSave;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final TextView tvChannel;

  @NonNull
  public final TextView tvOptional;

  @NonNull
  public final TextView tvPlan;

  @NonNull
  public final TextView tvTip;

  @NonNull
  public final NoScrollViewPager viewpager;

  /**
   * Null until setViewModel runs; getViewModel returns it as stored.
   */
  @Bindable
  protected AllChoicesVM mViewModel;

  /**
   * Views must be passed in this exact order; tvChannel and tvOptional are both TextViews, so
   * swapping their arguments would still compile and run with the views in the wrong fields.
   */
  protected MainAllChoicesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRepeater,
      Button btnSave,
      Button btnWrite,
      LinearLayout llSave,
      RelativeLayout rlTitle,
      ToolBar toolbar,
      TextView tvChannel,
      TextView tvOptional,
      TextView tvPlan,
      TextView tvTip,
      NoScrollViewPager viewpager) {
    // _localFieldCount is how many observable fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRepeater = btnRepeater;
    this.btnSave = btnSave;
    this.btnWrite = btnWrite;
    this.llSave = llSave;
    this.rlTitle = rlTitle;
    this.toolbar = toolbar;
    this.tvChannel = tvChannel;
    this.tvOptional = tvOptional;
    this.tvPlan = tvPlan;
    this.tvTip = tvTip;
    this.viewpager = viewpager;
  }

  public abstract void setViewModel(@Nullable AllChoicesVM viewModel);

  @Nullable
  public AllChoicesVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainAllChoicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root and attachToRoot are passed on unchanged with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainAllChoicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainAllChoicesBinding>inflateInternal(inflater, R.layout.main_all_choices, root, attachToRoot, component);
  }

  @NonNull
  public static MainAllChoicesBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the next overload with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainAllChoicesBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and leaves the view detached.
    return ViewDataBinding.<MainAllChoicesBinding>inflateInternal(inflater, R.layout.main_all_choices, null, false, component);
  }

  public static MainAllChoicesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainAllChoicesBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a main_all_choices layout; the result is cast to this type.
    return (MainAllChoicesBinding)bind(component, view, R.layout.main_all_choices);
  }
}
