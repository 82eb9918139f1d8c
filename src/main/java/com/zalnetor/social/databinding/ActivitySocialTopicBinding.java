/*
 * Declares the typed handle for the activity_social_topic layout: public final fields for a
 * ConstraintLayout, a SlidingTabLayout, a ToolBar, three TextViews and a ViewPager, plus a TopicVM
 * variable. inflate builds that layout through ViewDataBinding.inflateInternal, either under a
 * parent or detached, and bind wraps a view already inflated from it. The short overloads fill in
 * DataBindingUtil's default component and forward to the deprecated overloads that take one.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.vm.TopicVM;

public abstract class ActivitySocialTopicBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout constraint;

  @NonNull
  public final SlidingTabLayout tl2;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final TextView tvRead;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Holds the layout's bindable variable, which getViewModel returns; a subclass assigns it in
   * setViewModel.
   */
  @Bindable
  protected TopicVM mViewModel;

  protected ActivitySocialTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout constraint,
      SlidingTabLayout tl2,
      ToolBar toolbar,
      TextView tvRead,
      TextView tvTitle,
      TextView tvTopic,
      ViewPager viewpager) {
    // The views arrive already resolved from the inflated hierarchy and are kept in final fields,
    // so they stay the same for the binding's life.
    super(_bindingComponent, _root, _localFieldCount);
    this.constraint = constraint;
    this.tl2 = tl2;
    this.toolbar = toolbar;
    this.tvRead = tvRead;
    this.tvTitle = tvTitle;
    this.tvTopic = tvTopic;
    this.viewpager = viewpager;
  }

  /**
   * Reached through setVariable under BR.viewModel as well as by direct calls.
   */
  public abstract void setViewModel(@Nullable TopicVM viewModel);

  @Nullable
  public TopicVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySocialTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySocialTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Passing attachToRoot true adds the new view to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<ActivitySocialTopicBinding>inflateInternal(inflater, R.layout.activity_social_topic, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySocialTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySocialTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching: the caller is responsible for placing getRoot() into a
    // hierarchy.
    return ViewDataBinding.<ActivitySocialTopicBinding>inflateInternal(inflater, R.layout.activity_social_topic, null, false, component);
  }

  public static ActivitySocialTopicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySocialTopicBinding bind(@NonNull View view, @Nullable Object component) {
    // Returns the binding for the given view of activity_social_topic, cast to this type.
    return (ActivitySocialTopicBinding)bind(component, view, R.layout.activity_social_topic);
  }
}
