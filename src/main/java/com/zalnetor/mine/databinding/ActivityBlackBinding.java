/*
 * Typed access to activity_black: a RecyclerView named rv, the toolbar and a bindable BlackVM.
 * Callers inflate or bind through the static overloads, which all reach the same layout resource,
 * using the default component unless one is given. They then set the model, which the subclass
 * stores and flags for rebinding.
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
import com.zalnetor.mine.module.black.BlackVM;

/**
 * Binding for activity_black: the list of blocked users and the toolbar.
 */
public abstract class ActivityBlackBinding extends ViewDataBinding {
  /**
   * Final field handed in by the subclass; adapters and layout managers are attached to it by
   * callers.
   */
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ToolBar toolbar;

  /**
   * Bindable so notifyPropertyChanged(BR.viewModel) reaches listeners when the model changes.
   */
  @Bindable
  protected BlackVM mViewModel;

  /**
   * rv comes before toolbar because parameters follow alphabetical field order, not layout order.
   */
  protected ActivityBlackBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.toolbar = toolbar;
  }

  /**
   * Implemented by the subclass, which also raises the model dirty bit and requests a rebind.
   */
  public abstract void setViewModel(@Nullable BlackVM viewModel);

  @Nullable
  public BlackVM getViewModel() {
    // Null until a model has been set.
    return mViewModel;
  }

  @NonNull
  public static ActivityBlackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBlackBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Every inflate overload ends here or in the parentless variant, each with
    // R.layout.activity_black.
    return ViewDataBinding.<ActivityBlackBinding>inflateInternal(inflater, R.layout.activity_black, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityBlackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityBlackBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivityBlackBinding>inflateInternal(inflater, R.layout.activity_black, null, false, component);
  }

  public static ActivityBlackBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityBlackBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to this type holds only for a view inflated from activity_black.
    return (ActivityBlackBinding)bind(component, view, R.layout.activity_black);
  }
}
