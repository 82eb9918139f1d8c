/*
 * Gives typed access to the social_msg_empty_item layout, which exposes no view fields and no
 * variables, only static factory methods. The inflate and bind overloads without a component
 * argument forward to the deprecated ones using DataBindingUtil's default component. Those
 * overloads pass the social_msg_empty_item layout id to ViewDataBinding, which builds the concrete
 * subclass.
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

public abstract class SocialMsgEmptyItemBinding extends ViewDataBinding {
  /**
   * Only passes the component, root view and local field count up to ViewDataBinding; there are no
   * views to store.
   */
  protected SocialMsgEmptyItemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SocialMsgEmptyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, a non-null root only supplies layout parameters and the inflated
    // view is not added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialMsgEmptyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SocialMsgEmptyItemBinding>inflateInternal(inflater, R.layout.social_msg_empty_item, root, attachToRoot, component);
  }

  @NonNull
  public static SocialMsgEmptyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialMsgEmptyItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // The result has no parent and no parent layout parameters until the caller adds it somewhere.
    return ViewDataBinding.<SocialMsgEmptyItemBinding>inflateInternal(inflater, R.layout.social_msg_empty_item, null, false, component);
  }

  public static SocialMsgEmptyItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SocialMsgEmptyItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from social_msg_empty_item.
    return (SocialMsgEmptyItemBinding)bind(component, view, R.layout.social_msg_empty_item);
  }
}
