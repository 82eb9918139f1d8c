/*
 * Typed data-binding entry point for the mine_update layout. The inflate overloads build the view
 * tree from R.layout.mine_update, and the bind overloads attach to a view that is already
 * inflated. Each overload without a component passes DataBindingUtil.getDefaultComponent() to its
 * deprecated counterpart. Every path therefore ends in ViewDataBinding.inflateInternal or bind
 * with that one layout id.
 */
package com.zalnetor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.mine.R;

/**
 * Binding for mine_update, a layout no screen opens.
 */
public abstract class MineUpdateBinding extends ViewDataBinding {
  /**
   * Subclasses pass the root view and the number of observable fields they watch;
   * MineUpdateBindingImpl passes zero.
   */
  protected MineUpdateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MineUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot only takes effect when root is non-null; a null root inflates a detached tree.
    return ViewDataBinding.<MineUpdateBinding>inflateInternal(inflater, R.layout.mine_update, root, attachToRoot, component);
  }

  @NonNull
  public static MineUpdateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineUpdateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MineUpdateBinding>inflateInternal(inflater, R.layout.mine_update, null, false, component);
  }

  public static MineUpdateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineUpdateBinding bind(@NonNull View view, @Nullable Object component) {
    return (MineUpdateBinding)bind(component, view, R.layout.mine_update);
  }
}
