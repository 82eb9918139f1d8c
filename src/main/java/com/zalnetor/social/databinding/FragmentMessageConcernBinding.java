/*
 * Gives typed inflate and bind entry points for the fragment_message_concern layout, whose binding
 * exposes no views as fields and no variables. The overloads without a component argument forward
 * DataBindingUtil's default component. Each path ends in ViewDataBinding.inflateInternal or bind
 * with this layout id, which returns the concrete binding for it.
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

public abstract class FragmentMessageConcernBinding extends ViewDataBinding {
  /**
   * Subclasses pass 0 local fields, since nothing in this layout is observed.
   */
  protected FragmentMessageConcernBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentMessageConcernBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageConcernBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot decides whether the inflated root is added to root; when it is false, root only
    // lends layout parameters.
    return ViewDataBinding.<FragmentMessageConcernBinding>inflateInternal(inflater, R.layout.fragment_message_concern, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMessageConcernBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageConcernBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root is neither attached nor given container layout
    // parameters.
    return ViewDataBinding.<FragmentMessageConcernBinding>inflateInternal(inflater, R.layout.fragment_message_concern, null, false, component);
  }

  public static FragmentMessageConcernBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageConcernBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root inflated from fragment_message_concern for this cast to hold.
    return (FragmentMessageConcernBinding)bind(component, view, R.layout.fragment_message_concern);
  }
}
