/*
 * Holds the three TextViews of the main_blu_item layout (name, address and state) as public
 * fields. No view model or other variable is declared. inflate builds the tree from
 * R.layout.main_blu_item, and bind wraps an existing view. Overloads without a component use
 * DataBindingUtil.getDefaultComponent().
 */
package com.zalnetor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnetor.main.R;

public abstract class MainBluItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvAddress;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvState;

  /**
   * Parameters come in the order address, name, state. MainBluItemBindingImpl passes bindings[2],
   * [1] and [3] to match that order.
   */
  protected MainBluItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvAddress,
      TextView tvName,
      TextView tvState) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvAddress = tvAddress;
    this.tvName = tvName;
    this.tvState = tvState;
  }

  @NonNull
  public static MainBluItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainBluItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the item view is added to root; otherwise root only supplies layout
    // parameters.
    return ViewDataBinding.<MainBluItemBinding>inflateInternal(inflater, R.layout.main_blu_item, root, attachToRoot, component);
  }

  @NonNull
  public static MainBluItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainBluItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means the inflated root receives no parent layout parameters.
    return ViewDataBinding.<MainBluItemBinding>inflateInternal(inflater, R.layout.main_blu_item, null, false, component);
  }

  public static MainBluItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainBluItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base method resolves the binding from R.layout.main_blu_item, and the result is cast to
    // this type.
    return (MainBluItemBinding)bind(component, view, R.layout.main_blu_item);
  }
}
