/*
 * Typed access to activity_function_switch: three ShSwitchView toggles named btnPoc, btnPocButton
 * and btnStatus, the toolbar and a bindable FunctionSwitchVM. A subclass supplies the views
 * through the constructor and implements setViewModel, and getViewModel returns the stored model.
 * The static inflate and bind overloads all reach the same layout resource, filling in the default
 * component when none is passed.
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

import com.sevenheaven.iosswitch.ShSwitchView;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.R;
import com.zalnetor.mine.module.open.FunctionSwitchVM;

/**
 * Binding for activity_function_switch: the three feature switches and the toolbar.
 */
public abstract class ActivityFunctionSwitchBinding extends ViewDataBinding {
  /**
   * Final and non-null, so callers can attach listeners to this toggle right after inflation.
   */
  @NonNull
  public final ShSwitchView btnPoc;

  @NonNull
  public final ShSwitchView btnPocButton;

  @NonNull
  public final ShSwitchView btnStatus;

  @NonNull
  public final ToolBar toolbar;

  /**
   * Bindable so changes announced with BR.viewModel reach property listeners.
   */
  @Bindable
  protected FunctionSwitchVM mViewModel;

  /**
   * Parameters follow alphabetical field order; a subclass must pass its mapped views in this
   * order.
   */
  protected ActivityFunctionSwitchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShSwitchView btnPoc,
      ShSwitchView btnPocButton,
      ShSwitchView btnStatus,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPoc = btnPoc;
    this.btnPocButton = btnPocButton;
    this.btnStatus = btnStatus;
    this.toolbar = toolbar;
  }

  /**
   * Abstract so the subclass can flag a rebind as well as store the model.
   */
  public abstract void setViewModel(@Nullable FunctionSwitchVM viewModel);

  @Nullable
  public FunctionSwitchVM getViewModel() {
    // Null until a model has been set.
    return mViewModel;
  }

  @NonNull
  public static ActivityFunctionSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFunctionSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the new tree is added to root or only takes its layout
    // parameters.
    return ViewDataBinding.<ActivityFunctionSwitchBinding>inflateInternal(inflater, R.layout.activity_function_switch, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityFunctionSwitchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityFunctionSwitchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller must attach the returned root itself.
    return ViewDataBinding.<ActivityFunctionSwitchBinding>inflateInternal(inflater, R.layout.activity_function_switch, null, false, component);
  }

  public static ActivityFunctionSwitchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityFunctionSwitchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from activity_function_switch.
    return (ActivityFunctionSwitchBinding)bind(component, view, R.layout.activity_function_switch);
  }
}
