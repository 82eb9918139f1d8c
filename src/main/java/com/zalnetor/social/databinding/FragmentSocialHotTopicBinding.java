/*
 * Exposes the RecyclerView of the hot-topic layout and holds the TopicVM that the concrete binding
 * reads. Every inflate and bind overload resolves to fragment_social_hot_topic, and the overloads
 * that take an explicit component are the ones the others delegate to.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.vm.TopicVM;

public abstract class FragmentSocialHotTopicBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  /**
   * Holds the model last set through setViewModel. It is null before the first call.
   */
  @Bindable
  protected TopicVM mViewModel;

  /**
   * The subclass passes 1 for _localFieldCount, which gives one observable slot for the refresh
   * flag.
   */
  protected FragmentSocialHotTopicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  public abstract void setViewModel(@Nullable TopicVM viewModel);

  @Nullable
  public TopicVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSocialHotTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component, so this overload and the component-taking one share a
    // single path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSocialHotTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSocialHotTopicBinding>inflateInternal(inflater, R.layout.fragment_social_hot_topic, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSocialHotTopicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSocialHotTopicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the root itself.
    return ViewDataBinding.<FragmentSocialHotTopicBinding>inflateInternal(inflater, R.layout.fragment_social_hot_topic, null, false, component);
  }

  public static FragmentSocialHotTopicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSocialHotTopicBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on the view having been inflated from fragment_social_hot_topic.
    return (FragmentSocialHotTopicBinding)bind(component, view, R.layout.fragment_social_hot_topic);
  }
}
