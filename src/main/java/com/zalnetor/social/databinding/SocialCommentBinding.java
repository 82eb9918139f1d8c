/*
 * Binding for the social_comment layout with no variables and no exposed views. Its only job is
 * the set of inflate and bind factories, each of which ends in ViewDataBinding with the
 * social_comment layout id.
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

public abstract class SocialCommentBinding extends ViewDataBinding {
  /**
   * Takes no view arguments. The subclass passes 0 as the local field count, because nothing is
   * observed.
   */
  protected SocialCommentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static SocialCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default binding component, and the deprecated overload does the actual inflation.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SocialCommentBinding>inflateInternal(inflater, R.layout.social_comment, root, attachToRoot, component);
  }

  @NonNull
  public static SocialCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller gets a root view that is not
    // attached.
    return ViewDataBinding.<SocialCommentBinding>inflateInternal(inflater, R.layout.social_comment, null, false, component);
  }

  public static SocialCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SocialCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from social_comment, which is the layout id passed to
    // bind.
    return (SocialCommentBinding)bind(component, view, R.layout.social_comment);
  }
}
