/*
 * Gives typed access to the activity_aprs_setting layout: six ShSwitchView toggles, the etPassword
 * field, the ivSymbol image, the tvBattery and tvDistance labels and the toolbar, plus a bindable
 * AprsSettingVM. Every view is a final field set once by the constructor, which a concrete
 * subclass calls with views taken from the inflated tree. The inflate and bind overloads differ
 * only in parent, attach flag and component, and all resolve against the same layout resource.
 */
package com.zalnetor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import com.sevenheaven.iosswitch.ShSwitchView;
import com.zalnetor.basic_core.widget.ToolBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.mine.R;
import com.zalnetor.mine.module.aprs.AprsSettingVM;

/**
 * Binding for activity_aprs_setting that exposes the switches, the comment field, the symbol,
 * the distance and the toolbar and holds an AprsSettingVM.
 */
public abstract class ActivityAprsSettingBinding extends ViewDataBinding {
  /**
   * First of six ShSwitchView toggles; like every view field here it is final and non-null, so
   * listeners can be attached right after inflation.
   */
  @NonNull
  public final ShSwitchView btnPowerVoltage;

  @NonNull
  public final ShSwitchView btnSswAuto;

  @NonNull
  public final ShSwitchView btnSswBattery;

  @NonNull
  public final ShSwitchView btnSswIntToRad;

  @NonNull
  public final ShSwitchView btnSswRadToInt;

  @NonNull
  public final ShSwitchView btnSswShareLocation;

  /**
   * A plain EditText whose contents callers read from this field.
   */
  @NonNull
  public final EditText etPassword;

  /**
   * ImageView field that callers update directly from this binding.
   */
  @NonNull
  public final ImageView ivSymbol;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final TextView tvBattery;

  /**
   * TextView field whose text callers set directly.
   */
  @NonNull
  public final TextView tvDistance;

  /**
   * Bindable model slot: getViewModel returns it and the subclass's setViewModel assigns it.
   */
  @Bindable
  protected AprsSettingVM mViewModel;

  /**
   * Eleven views plus the base arguments; parameters are in alphabetical order of field name, so a
   * subclass must pass its mapped views in that same order.
   */
  protected ActivityAprsSettingBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShSwitchView btnPowerVoltage,
      ShSwitchView btnSswAuto,
      ShSwitchView btnSswBattery,
      ShSwitchView btnSswIntToRad,
      ShSwitchView btnSswRadToInt,
      ShSwitchView btnSswShareLocation,
      EditText etPassword,
      ImageView ivSymbol,
      ToolBar toolbar,
      TextView tvBattery,
      TextView tvDistance) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnPowerVoltage = btnPowerVoltage;
    this.btnSswAuto = btnSswAuto;
    this.btnSswBattery = btnSswBattery;
    this.btnSswIntToRad = btnSswIntToRad;
    this.btnSswRadToInt = btnSswRadToInt;
    this.btnSswShareLocation = btnSswShareLocation;
    this.etPassword = etPassword;
    this.ivSymbol = ivSymbol;
    this.toolbar = toolbar;
    this.tvBattery = tvBattery;
    this.tvDistance = tvDistance;
  }

  /**
   * Abstract so the subclass can pair storing the model with flagging a rebind.
   */
  public abstract void setViewModel(@Nullable AprsSettingVM viewModel);

  @Nullable
  public AprsSettingVM getViewModel() {
    // Null until a model has been set through setViewModel or setVariable.
    return mViewModel;
  }

  @NonNull
  public static ActivityAprsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAprsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Forwards to inflateInternal with the activity_aprs_setting layout; attachToRoot decides
    // whether the new tree is added to root.
    return ViewDataBinding.<ActivityAprsSettingBinding>inflateInternal(inflater, R.layout.activity_aprs_setting, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAprsSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAprsSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the caller must attach the returned root.
    return ViewDataBinding.<ActivityAprsSettingBinding>inflateInternal(inflater, R.layout.activity_aprs_setting, null, false, component);
  }

  public static ActivityAprsSettingBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAprsSettingBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result, so the view must be the root of an activity_aprs_setting layout.
    return (ActivityAprsSettingBinding)bind(component, view, R.layout.activity_aprs_setting);
  }
}
