/*
 * Exposes the day and month TextViews of mine_dynamic_header_item as typed fields. The layout
 * declares no variables, so these fields are how values get into it. Every inflate and bind
 * overload reaches the data-binding runtime with R.layout.mine_dynamic_header_item, and the
 * shorter ones add the default component.
 */
package com.zalnetor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.mine.R;

/**
 * Binding for mine_dynamic_header_item, the feed's "today" row that opens the post editor.
 */
public abstract class MineDynamicHeaderItemBinding extends ViewDataBinding {
  /**
   * Taken from the view with id tv_day; nothing in the binding writes to it, so callers set its
   * text directly.
   */
  @NonNull
  public final TextView tvDay;

  /**
   * Comes from the view with id tv_month and, like tvDay, is filled only by callers.
   */
  @NonNull
  public final TextView tvMonth;

  /**
   * The subclass passes zero local fields because the layout watches no observables.
   */
  protected MineDynamicHeaderItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvDay,
      TextView tvMonth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvDay = tvDay;
    this.tvMonth = tvMonth;
  }

  @NonNull
  public static MineDynamicHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineDynamicHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineDynamicHeaderItemBinding>inflateInternal(inflater, R.layout.mine_dynamic_header_item, root, attachToRoot, component);
  }

  @NonNull
  public static MineDynamicHeaderItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineDynamicHeaderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With no parent, the root view's XML layout params are not applied until the caller attaches
    // it.
    return ViewDataBinding.<MineDynamicHeaderItemBinding>inflateInternal(inflater, R.layout.mine_dynamic_header_item, null, false, component);
  }

  public static MineDynamicHeaderItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineDynamicHeaderItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (MineDynamicHeaderItemBinding)bind(component, view, R.layout.mine_dynamic_header_item);
  }
}
