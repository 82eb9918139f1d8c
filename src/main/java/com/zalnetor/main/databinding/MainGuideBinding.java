/*
 * Defines the binding type for the main_guide layout: the NoScrollViewPager found in it, a
 * bindable BaseViewModel, and static inflate and bind helpers. Plain overloads fill in the default
 * binding component and delegate to deprecated overloads that take an explicit component, and
 * these call ViewDataBinding with R.layout.main_guide. The view model is written only through the
 * abstract setViewModel, so a concrete subclass decides how it is stored.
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
import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.widget.NoScrollViewPager;
import com.zalnetor.main.R;

public abstract class MainGuideBinding extends ViewDataBinding {
  @NonNull
  public final NoScrollViewPager viewpager;

  @Bindable
  protected BaseViewModel mViewModel;

  protected MainGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      NoScrollViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    // The pager is fixed at construction and the field is final, so the reference stays the same
    // for the binding's life.
    this.viewpager = viewpager;
  }

  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component so callers need not pass one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainGuideBinding>inflateInternal(inflater, R.layout.main_guide, root, attachToRoot, component);
  }

  @NonNull
  public static MainGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MainGuideBinding>inflateInternal(inflater, R.layout.main_guide, null, false, component);
  }

  public static MainGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainGuideBinding bind(@NonNull View view, @Nullable Object component) {
    return (MainGuideBinding)bind(component, view, R.layout.main_guide);
  }
}
