/*
 * Declares the mine_setting binding: a public ToolBar field, a SettingVM held in mViewModel, and
 * static inflate and bind helpers. setViewModel is left to subclasses, and getViewModel returns
 * the stored model. Overloads without a component use DataBindingUtil.getDefaultComponent() and
 * call the deprecated overloads, which pass R.layout.mine_setting to ViewDataBinding.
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
import com.zalnetor.mine.module.setting.SettingVM;

/**
 * Binding for mine_setting: the settings rows and the toolbar.
 */
public abstract class MineSettingBinding extends ViewDataBinding {
  @NonNull
  public final ToolBar toolbar;

  @Bindable
  protected SettingVM mViewModel;

  /**
   * Only the toolbar is exposed here; the subclass keeps the layout's other views private.
   */
  protected MineSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable SettingVM viewModel);

  @Nullable
  public SettingVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MineSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates into root, attaching the view only when attachToRoot is true, and returns the binding
   * that ViewDataBinding creates.
   */
  @NonNull
  @Deprecated
  public static MineSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineSettingBinding>inflateInternal(inflater, R.layout.mine_setting, root, attachToRoot, component);
  }

  @NonNull
  public static MineSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MineSettingBinding>inflateInternal(inflater, R.layout.mine_setting, null, false, component);
  }

  public static MineSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches a binding to an already inflated mine_setting view.
   */
  @Deprecated
  public static MineSettingBinding bind(@NonNull View view, @Nullable Object component) {
    return (MineSettingBinding)bind(component, view, R.layout.mine_setting);
  }
}
