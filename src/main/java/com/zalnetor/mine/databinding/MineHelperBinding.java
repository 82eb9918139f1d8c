/*
 * Declares the mine_helper binding: two views as public final fields, a HelperVM slot, and static
 * factories that inflate or attach the layout. Subclasses must supply setViewModel, and
 * getViewModel returns whatever was last stored in mViewModel. Factories without a component
 * argument use DataBindingUtil.getDefaultComponent() and delegate to the deprecated overloads that
 * call ViewDataBinding.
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
import com.zalnetor.mine.module.helper.HelperVM;

/**
 * Binding for mine_helper: the pictures of one help page and the toolbar.
 */
public abstract class MineHelperBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ToolBar toolbar;

  @Bindable
  protected HelperVM mViewModel;

  protected MineHelperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.toolbar = toolbar;
  }

  /**
   * The implementation in this package stores the model, sets a dirty bit and requests a rebind.
   */
  public abstract void setViewModel(@Nullable HelperVM viewModel);

  @Nullable
  public HelperVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MineHelperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineHelperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineHelperBinding>inflateInternal(inflater, R.layout.mine_helper, root, attachToRoot, component);
  }

  @NonNull
  public static MineHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * With no parent given, the inflated root is not attached anywhere, so the caller has to add it.
   */
  @NonNull
  @Deprecated
  public static MineHelperBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MineHelperBinding>inflateInternal(inflater, R.layout.mine_helper, null, false, component);
  }

  public static MineHelperBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps an already inflated mine_helper view in its binding and casts the result to this type.
   */
  @Deprecated
  public static MineHelperBinding bind(@NonNull View view, @Nullable Object component) {
    return (MineHelperBinding)bind(component, view, R.layout.mine_helper);
  }
}
