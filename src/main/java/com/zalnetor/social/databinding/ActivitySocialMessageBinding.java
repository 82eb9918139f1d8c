/*
 * Gives typed inflate and bind helpers for R.layout.activity_social_message. The class declares no
 * view fields and no variables, so callers reach the layout only through the root view. Each
 * helper passes this layout id to ViewDataBinding, and the constructor just forwards its arguments
 * to the base class.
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

public abstract class ActivitySocialMessageBinding extends ViewDataBinding {
  protected ActivitySocialMessageBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * Uses the default component. When attachToRoot is true, the new view is added to root.
   */
  @NonNull
  public static ActivitySocialMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySocialMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySocialMessageBinding>inflateInternal(inflater, R.layout.activity_social_message, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and without attaching.
   */
  @NonNull
  public static ActivitySocialMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySocialMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySocialMessageBinding>inflateInternal(inflater, R.layout.activity_social_message, null, false, component);
  }

  /**
   * Wraps a view already inflated from R.layout.activity_social_message instead of inflating a new
   * one.
   */
  public static ActivitySocialMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySocialMessageBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySocialMessageBinding)bind(component, view, R.layout.activity_social_message);
  }
}
