/*
 * Declares the typed handle for the activity_topic_details layout: public final fields for a
 * RecyclerView, a ToolBar and the two TextViews tvHot and tvNew, plus a TopicDetailsVM variable.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with that layout id, and each
 * bind overload casts the binding found for an existing view. The overloads without a component
 * pass DataBindingUtil.getDefaultComponent() to the deprecated ones.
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
import com.zalnetor.social.module.socialnew.vm.TopicDetailsVM;

public abstract class ActivityTopicDetailsBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvNew;

  @Bindable
  protected TopicDetailsVM mViewModel;

  protected ActivityTopicDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv,
      ToolBar toolbar,
      TextView tvHot,
      TextView tvNew) {
    // _localFieldCount is passed straight to ViewDataBinding and tells it how many observables the
    // subclass may register; the subclass passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.toolbar = toolbar;
    this.tvHot = tvHot;
    this.tvNew = tvNew;
  }

  /**
   * The implementation also flags the model dirty, so its commands and refresh state are rebound
   * on the next pass.
   */
  public abstract void setViewModel(@Nullable TopicDetailsVM viewModel);

  @Nullable
  public TopicDetailsVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityTopicDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTopicDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root only lends its layout
    // parameters.
    return ViewDataBinding.<ActivityTopicDetailsBinding>inflateInternal(inflater, R.layout.activity_topic_details, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityTopicDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityTopicDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, so the caller must add getRoot() to a hierarchy.
    return ViewDataBinding.<ActivityTopicDetailsBinding>inflateInternal(inflater, R.layout.activity_topic_details, null, false, component);
  }

  public static ActivityTopicDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityTopicDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the layout id activity_topic_details producing a binding of this type.
    return (ActivityTopicDetailsBinding)bind(component, view, R.layout.activity_topic_details);
  }
}
