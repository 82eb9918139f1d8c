/*
 * Gives typed inflate and bind entry points for the fragment_message_upvote layout, whose binding
 * has no view fields and no variables. The short overloads supply DataBindingUtil's default
 * component. Each path reaches ViewDataBinding.inflateInternal or bind with this layout id, which
 * yields the concrete binding instance.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.R;

public abstract class FragmentMessageUpvoteBinding extends ViewDataBinding {
  protected FragmentMessageUpvoteBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The local field count is passed through from the subclass; it is 0 there because nothing is
    // observed.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentMessageUpvoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageUpvoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated root is added to root; when it is false, root only
    // provides layout parameters.
    return ViewDataBinding.<FragmentMessageUpvoteBinding>inflateInternal(inflater, R.layout.fragment_message_upvote, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMessageUpvoteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageUpvoteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and false attach mean the root stands alone, with no container layout
    // parameters.
    return ViewDataBinding.<FragmentMessageUpvoteBinding>inflateInternal(inflater, R.layout.fragment_message_upvote, null, false, component);
  }

  public static FragmentMessageUpvoteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageUpvoteBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only when view is the root of a fragment_message_upvote layout.
    return (FragmentMessageUpvoteBinding)bind(component, view, R.layout.fragment_message_upvote);
  }
}
