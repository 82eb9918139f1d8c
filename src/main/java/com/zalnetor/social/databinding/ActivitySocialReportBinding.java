/*
 * Declares the typed handle for the activity_social_report layout: public final fields for its
 * RecyclerView, ToolBar and the TextView tvGo, plus a SocialReportVM variable that a subclass
 * binds. The static inflate overloads build that layout through ViewDataBinding.inflateInternal,
 * and the bind overloads wrap a view that was already inflated from it. Each short overload
 * supplies DataBindingUtil.getDefaultComponent() and forwards to the deprecated form that takes a
 * component explicitly.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.vm.SocialReportVM;

public abstract class ActivitySocialReportBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final TextView tvGo;

  @Bindable
  protected SocialReportVM mViewModel;

  protected ActivitySocialReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView recyclerview,
      ToolBar toolbar,
      TextView tvGo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.recyclerview = recyclerview;
    this.toolbar = toolbar;
    this.tvGo = tvGo;
  }

  /**
   * The implementation stores the model, marks it dirty and requests a rebind, so that its click
   * commands reach the views.
   */
  public abstract void setViewModel(@Nullable SocialReportVM viewModel);

  @Nullable
  public SocialReportVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySocialReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySocialReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with false, root only supplies
    // layout parameters, and a null root supplies none.
    return ViewDataBinding.<ActivitySocialReportBinding>inflateInternal(inflater, R.layout.activity_social_report, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySocialReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySocialReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must place getRoot() into a
    // view tree itself.
    return ViewDataBinding.<ActivitySocialReportBinding>inflateInternal(inflater, R.layout.activity_social_report, null, false, component);
  }

  public static ActivitySocialReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySocialReportBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id activity_social_report selecting a binding of this type for
    // the given view.
    return (ActivitySocialReportBinding)bind(component, view, R.layout.activity_social_report);
  }
}
