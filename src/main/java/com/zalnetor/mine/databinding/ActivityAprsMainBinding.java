/*
 * Declares the binding for activity_aprs_main: it exposes the ToolBar and holds an AprsVM variable
 * that the concrete subclass sets and binds. Each inflate and bind factory ends in inflateInternal
 * or bind with this layout id, and the forms without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.zalnetor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.zalnetor.basic_core.widget.ToolBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.mine.R;
import com.zalnetor.mine.module.aprs.AprsVM;

/**
 * Binding for activity_aprs_main that exposes the toolbar and holds an AprsVM.
 */
public abstract class ActivityAprsMainBinding extends ViewDataBinding {
  @NonNull
  public final ToolBar toolbar;

  /**
   * Written only by the subclass's setViewModel; getViewModel() returns null until a view model is
   * set.
   */
  @Bindable
  protected AprsVM mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding unchanged; the concrete class passes 0.
   */
  protected ActivityAprsMainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable AprsVM viewModel);

  @Nullable
  public AprsVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAprsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Same as the four-argument form called with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAprsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id fixes which layout is inflated; root and attachToRoot decide where the view
    // goes and whether it is attached.
    return ViewDataBinding.<ActivityAprsMainBinding>inflateInternal(inflater, R.layout.activity_aprs_main, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAprsMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAprsMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller places the returned root view.
    return ViewDataBinding.<ActivityAprsMainBinding>inflateInternal(inflater, R.layout.activity_aprs_main, null, false, component);
  }

  public static ActivityAprsMainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAprsMainBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view through this layout id and casts the result to this binding
    // type.
    return (ActivityAprsMainBinding)bind(component, view, R.layout.activity_aprs_main);
  }
}
