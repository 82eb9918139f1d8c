/*
 * Gives typed access to the activity_reporting_guide layout, exposing its ToolBar and a
 * SocialUniversalVM slot that a concrete subclass binds. The inflate overloads create the view
 * tree from the layout resource, and the bind overloads wrap a tree that already exists. Overloads
 * without a component pass DataBindingUtil's default component on. The view model reaches the
 * views only through the subclass's setViewModel.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.vm.SocialUniversalVM;

public abstract class ActivityReportingGuideBinding extends ViewDataBinding {
  @NonNull
  public final ToolBar toolbar;

  /**
   * Null until setViewModel runs; getViewModel returns it as is.
   */
  @Bindable
  protected SocialUniversalVM mViewModel;

  /**
   * toolbar is the only view exposed here; other bound views in the layout stay private to the
   * subclass.
   */
  protected ActivityReportingGuideBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable SocialUniversalVM viewModel);

  @Nullable
  public SocialUniversalVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityReportingGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportingGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_reporting_guide using root for layout parameters; the tree is
    // added to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityReportingGuideBinding>inflateInternal(inflater, R.layout.activity_reporting_guide, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityReportingGuideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityReportingGuideBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller places getRoot() wherever it
    // needs.
    return ViewDataBinding.<ActivityReportingGuideBinding>inflateInternal(inflater, R.layout.activity_reporting_guide, null, false, component);
  }

  public static ActivityReportingGuideBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityReportingGuideBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must be the root of an activity_reporting_guide
    // tree.
    return (ActivityReportingGuideBinding)bind(component, view, R.layout.activity_reporting_guide);
  }
}
