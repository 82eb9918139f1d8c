/*
 * Declares the binding type for the main_sex layout: a Button btnNext, three AppCompatImageViews
 * (ivFemale, ivGay and ivMale) and a ToolBar, with a SexVM as the single view-model variable. A
 * layout is created through one of the inflate overloads, with or without a parent, or an inflated
 * main_sex view is wrapped with bind. Overloads without a component argument pass
 * DataBindingUtil's default component. setViewModel is abstract, so storing the SexVM and
 * scheduling a rebind are left to a concrete subclass. getViewModel returns null until a view
 * model is set.
 */
package com.zalnetor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.R;
import com.zalnetor.main.module.guide.sex.SexVM;

public abstract class MainSexBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final AppCompatImageView ivFemale;

  @NonNull
  public final AppCompatImageView ivGay;

  @NonNull
  public final AppCompatImageView ivMale;

  @NonNull
  public final ToolBar toolbar;

  @Bindable
  protected SexVM mViewModel;

  /**
   * A subclass must pass the views in exactly this parameter order. Three parameters share the
   * AppCompatImageView type, so a swap would still compile and silently mix up the fields.
   */
  protected MainSexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext,
      AppCompatImageView ivFemale,
      AppCompatImageView ivGay,
      AppCompatImageView ivMale,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.ivFemale = ivFemale;
    this.ivGay = ivGay;
    this.ivMale = ivMale;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable SexVM viewModel);

  @Nullable
  public SexVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainSexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainSexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root. With false, root is used only for layout params.
    return ViewDataBinding.<MainSexBinding>inflateInternal(inflater, R.layout.main_sex, root, attachToRoot, component);
  }

  @NonNull
  public static MainSexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainSexBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so no container layout params are applied.
    return ViewDataBinding.<MainSexBinding>inflateInternal(inflater, R.layout.main_sex, null, false, component);
  }

  public static MainSexBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainSexBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library pick the matching binding class for view.
    return (MainSexBinding)bind(component, view, R.layout.main_sex);
  }
}
