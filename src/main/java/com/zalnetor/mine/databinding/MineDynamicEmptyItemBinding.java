/*
 * Gives a binding type to mine_dynamic_empty_item, a layout with no variables and no views exposed
 * as fields, so the class adds only the inflate and bind entry points over the data-binding
 * runtime. The overloads without a component use DataBindingUtil's default component and delegate
 * to the deprecated ones, which pass R.layout.mine_dynamic_empty_item on.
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
 * Binding for mine_dynamic_empty_item, the feed's empty view.
 */
public abstract class MineDynamicEmptyItemBinding extends ViewDataBinding {
  /**
   * The subclass passes zero local fields, since nothing in this layout is observed.
   */
  protected MineDynamicEmptyItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MineDynamicEmptyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineDynamicEmptyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineDynamicEmptyItemBinding>inflateInternal(inflater, R.layout.mine_dynamic_empty_item, root, attachToRoot, component);
  }

  @NonNull
  public static MineDynamicEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineDynamicEmptyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and no attachment, so the caller adds the root view itself.
    return ViewDataBinding.<MineDynamicEmptyItemBinding>inflateInternal(inflater, R.layout.mine_dynamic_empty_item, null, false, component);
  }

  public static MineDynamicEmptyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineDynamicEmptyItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view's layout must be mine_dynamic_empty_item for the cast to succeed.
    return (MineDynamicEmptyItemBinding)bind(component, view, R.layout.mine_dynamic_empty_item);
  }
}
