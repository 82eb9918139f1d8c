/*
 * Declares the view binding for the main_other layout. It exposes the RecyclerView rv, the
 * TextView tvTip and a bindable OtherVM that subclasses store through setViewModel. Overloads that
 * take no component substitute DataBindingUtil.getDefaultComponent(). Every overload then ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.main_other.
 */
package com.zalnetor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalnetor.main.R;
import com.zalnetor.main.module.allchoices.other.OtherVM;

public abstract class MainOtherBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvTip;

  /**
   * Holds the last OtherVM passed to setViewModel. It may be null.
   */
  @Bindable
  protected OtherVM mViewModel;

  protected MainOtherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv,
      TextView tvTip) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    // Both view fields are final and assigned once, in the order the subclass passes them.
    this.tvTip = tvTip;
  }

  public abstract void setViewModel(@Nullable OtherVM viewModel);

  @Nullable
  public OtherVM getViewModel() {
    // Returns null until setViewModel has run with a non-null model.
    return mViewModel;
  }

  @NonNull
  public static MainOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component. attachToRoot decides whether the tree is added to root or only
    // sized by it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainOtherBinding>inflateInternal(inflater, R.layout.main_other, root, attachToRoot, component);
  }

  @NonNull
  public static MainOtherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainOtherBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must add getRoot() to a container.
    return ViewDataBinding.<MainOtherBinding>inflateInternal(inflater, R.layout.main_other, null, false, component);
  }

  public static MainOtherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainOtherBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree; the cast expects the binding returned for main_other.
    return (MainOtherBinding)bind(component, view, R.layout.main_other);
  }
}
