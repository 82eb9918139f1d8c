/*
 * Exposes the toolbar of the main_finish layout and a bindable FinishVM view model, with static
 * factories that inflate the layout or bind an existing view from it. The subclass's setViewModel
 * stores the model and schedules a rebind, while getViewModel reads the protected field. Overloads
 * without a component supply DataBindingUtil.getDefaultComponent() and forward to the deprecated
 * ones, which pass main_finish's layout id to ViewDataBinding.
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
import com.zalnetor.main.module.forget.finish.FinishVM;

public abstract class MainFinishBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view mapped to the toolbar id.
   */
  @NonNull
  public final ToolBar toolbar;

  @Bindable
  protected FinishVM mViewModel;

  protected MainFinishBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  /**
   * Left abstract so the subclass can store the model, mark it dirty and request a rebind in one
   * call.
   */
  public abstract void setViewModel(@Nullable FinishVM viewModel);

  @Nullable
  public FinishVM getViewModel() {
    // Returns whatever setViewModel last stored, possibly null.
    return mViewModel;
  }

  @NonNull
  public static MainFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Fills in the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root; otherwise root, if not null, only supplies
    // layout params.
    return ViewDataBinding.<MainFinishBinding>inflateInternal(inflater, R.layout.main_finish, root, attachToRoot, component);
  }

  @NonNull
  public static MainFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Null parent, so the returned root view is detached.
    return ViewDataBinding.<MainFinishBinding>inflateInternal(inflater, R.layout.main_finish, null, false, component);
  }

  public static MainFinishBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainFinishBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated main_finish view tree.
    return (MainFinishBinding)bind(component, view, R.layout.main_finish);
  }
}
