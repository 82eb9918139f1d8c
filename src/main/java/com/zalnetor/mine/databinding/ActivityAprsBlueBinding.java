/*
 * Declares typed handles for the activity_aprs_blue layout, a RecyclerView and a toolbar, plus a
 * bindable AprsBlueVM slot. Its static inflate and bind helpers hand the layout id to the data
 * binding runtime, which returns the concrete subclass; that subclass supplies setViewModel and
 * the binding logic.
 */
package com.zalnetor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.R;
import com.zalnetor.mine.module.aprs.AprsBlueVM;

public abstract class ActivityAprsBlueBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ToolBar toolbar;

  /**
   * Set by the subclass setViewModel, which also schedules a rebind; null until then.
   */
  @Bindable
  protected AprsBlueVM mViewModel;

  /**
   * The views arrive already cast from the subclass's mapped bindings array.
   */
  protected ActivityAprsBlueBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv, ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable AprsBlueVM viewModel);

  @Nullable
  public AprsBlueVM getViewModel() {
    return mViewModel;
  }

  /**
   * root gives layout parameters and, with attachToRoot true, becomes the parent of the inflated
   * layout.
   */
  @NonNull
  public static ActivityAprsBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAprsBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAprsBlueBinding>inflateInternal(inflater, R.layout.activity_aprs_blue, root, attachToRoot, component);
  }

  /**
   * Shortcut for inflating without a parent, leaving the layout detached.
   */
  @NonNull
  public static ActivityAprsBlueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAprsBlueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAprsBlueBinding>inflateInternal(inflater, R.layout.activity_aprs_blue, null, false, component);
  }

  /**
   * For a view inflated elsewhere; it must be the root of activity_aprs_blue.
   */
  public static ActivityAprsBlueBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAprsBlueBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAprsBlueBinding)bind(component, view, R.layout.activity_aprs_blue);
  }
}
