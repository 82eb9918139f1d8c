/*
 * Defines the binding type for main_help_view: the page indicator, toolbar and ViewPager from that
 * layout, plus a bindable HelpViewVM. The static inflate overloads inflate the layout under an
 * optional parent; given only an inflater, they inflate with no parent and no attachment. bind
 * wraps a view already inflated from the layout. Overloads without a component argument supply
 * DataBindingUtil.getDefaultComponent() and forward to deprecated ones that pass
 * R.layout.main_help_view to ViewDataBinding.
 */
package com.zalnetor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;
import com.rd.PageIndicatorView;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.R;
import com.zalnetor.main.module.photoview.HelpViewVM;

public abstract class MainHelpViewBinding extends ViewDataBinding {
  @NonNull
  public final PageIndicatorView indicator;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final ViewPager vp;

  @Bindable
  protected HelpViewVM mViewModel;

  /**
   * Parameters arrive in name order (indicator, toolbar, vp), not in the order
   * MainHelpViewBindingImpl numbers their slots.
   */
  protected MainHelpViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      PageIndicatorView indicator,
      ToolBar toolbar,
      ViewPager vp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.indicator = indicator;
    this.toolbar = toolbar;
    this.vp = vp;
  }

  /**
   * In MainHelpViewBindingImpl this stores the model, marks bit 0x1 dirty and schedules a rebind.
   */
  public abstract void setViewModel(@Nullable HelpViewVM viewModel);

  @Nullable
  public HelpViewVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainHelpViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainHelpViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated root is added to root; with false, root only supplies
    // layout parameters.
    return ViewDataBinding.<MainHelpViewBinding>inflateInternal(inflater, R.layout.main_help_view, root, attachToRoot, component);
  }

  @NonNull
  public static MainHelpViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainHelpViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MainHelpViewBinding>inflateInternal(inflater, R.layout.main_help_view, null, false, component);
  }

  public static MainHelpViewBinding bind(@NonNull View view) {
    // Wraps an existing view instead of inflating a new one, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainHelpViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (MainHelpViewBinding)bind(component, view, R.layout.main_help_view);
  }
}
