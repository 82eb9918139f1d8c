/*
 * Gives typed access to the mine_contact layout's toolbar and keeps the HelperVM whose values the
 * layout shows; MineContactBindingImpl supplies the setter and the rebinding. Every inflate and
 * bind overload ends in the data-binding runtime with R.layout.mine_contact, and the shorter ones
 * fill in the default binding component.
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

import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.R;
import com.zalnetor.mine.module.helper.HelperVM;

/**
 * Binding for mine_contact: the contact address and the toolbar.
 */
public abstract class MineContactBinding extends ViewDataBinding {
  @NonNull
  public final ToolBar toolbar;

  /**
   * Stays null until setViewModel runs; the subclass reads it during executeBindings to fill the
   * contact text.
   */
  @Bindable
  protected HelperVM mViewModel;

  protected MineContactBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  /**
   * Implemented in MineContactBindingImpl, which also marks the view model bit dirty and requests
   * a rebind.
   */
  public abstract void setViewModel(@Nullable HelperVM viewModel);

  @Nullable
  public HelperVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MineContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineContactBinding>inflateInternal(inflater, R.layout.mine_contact, root, attachToRoot, component);
  }

  @NonNull
  public static MineContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineContactBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<MineContactBinding>inflateInternal(inflater, R.layout.mine_contact, null, false, component);
  }

  public static MineContactBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineContactBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts whatever binding the runtime created for mine_contact, so the view has to be that
    // layout's root.
    return (MineContactBinding)bind(component, view, R.layout.mine_contact);
  }
}
