/*
 * Holds the single ItemWidget of the main_ch_item layout as a public field and declares no
 * variables. inflate builds the tree from R.layout.main_ch_item, and bind wraps an existing view.
 * Overloads without a component use DataBindingUtil.getDefaultComponent().
 */
package com.zalnetor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnetor.main.R;
import com.zalnetor.main.wiget.ItemWidget;

public abstract class MainChItemBinding extends ViewDataBinding {
  @NonNull
  public final ItemWidget iw;

  /**
   * Receives the widget from bindings[1] in MainChItemBindingImpl, with 0 local fields.
   */
  protected MainChItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemWidget iw) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iw = iw;
  }

  @NonNull
  public static MainChItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainChItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the item tree is added to root.
    return ViewDataBinding.<MainChItemBinding>inflateInternal(inflater, R.layout.main_ch_item, root, attachToRoot, component);
  }

  @NonNull
  public static MainChItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainChItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and no attachment, so no parent layout parameters are applied.
    return ViewDataBinding.<MainChItemBinding>inflateInternal(inflater, R.layout.main_ch_item, null, false, component);
  }

  public static MainChItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainChItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind resolves the binding from R.layout.main_ch_item, and the result is cast to
    // this type.
    return (MainChItemBinding)bind(component, view, R.layout.main_ch_item);
  }
}
