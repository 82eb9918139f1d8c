/*
 * Exposes the toolbar of the main_forget layout and a bindable ForgetVM view model, with static
 * factories that inflate the layout or bind an existing view from it. The subclass's setViewModel
 * stores the model and schedules a rebind, while getViewModel reads the protected field. Overloads
 * without a component supply DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * ones, which pass main_forget's layout id to ViewDataBinding.
 */
package com.zalnetor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.R;
import com.zalnetor.main.module.forget.ForgetVM;

public abstract class MainForgetBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view mapped to the toolbar id.
   */
  @NonNull
  public final ToolBar toolbar;

  @Bindable
  protected ForgetVM mViewModel;

  protected MainForgetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  /**
   * Abstract so the subclass can store the model, flag it dirty and request a rebind together.
   */
  public abstract void setViewModel(@Nullable ForgetVM viewModel);

  @Nullable
  public ForgetVM getViewModel() {
    // Returns the model last passed to setViewModel, or null if none was set.
    return mViewModel;
  }

  @NonNull
  public static MainForgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainForgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree joins root; otherwise root, if not null, only supplies
    // layout params.
    return ViewDataBinding.<MainForgetBinding>inflateInternal(inflater, R.layout.main_forget, root, attachToRoot, component);
  }

  @NonNull
  public static MainForgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainForgetBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent, so the returned root view is detached.
    return ViewDataBinding.<MainForgetBinding>inflateInternal(inflater, R.layout.main_forget, null, false, component);
  }

  public static MainForgetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainForgetBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated main_forget view tree.
    return (MainForgetBinding)bind(component, view, R.layout.main_forget);
  }
}
