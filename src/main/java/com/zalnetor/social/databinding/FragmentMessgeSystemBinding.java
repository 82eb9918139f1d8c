/*
 * Gives typed inflate and bind entry points for the fragment_messge_system layout, whose binding
 * has no view fields and no variables. The overloads without a component use DataBindingUtil's
 * default component. Every path finishes in ViewDataBinding.inflateInternal or bind with this
 * layout id, which returns the concrete binding.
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

public abstract class FragmentMessgeSystemBinding extends ViewDataBinding {
  protected FragmentMessgeSystemBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    // The subclass passes 0 local fields, as this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static FragmentMessgeSystemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessgeSystemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // If attachToRoot is false, root only supplies layout parameters; if it is true, the inflated
    // root is also added to root.
    return ViewDataBinding.<FragmentMessgeSystemBinding>inflateInternal(inflater, R.layout.fragment_messge_system, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMessgeSystemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessgeSystemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so the root is unattached and gets no container layout
    // parameters.
    return ViewDataBinding.<FragmentMessgeSystemBinding>inflateInternal(inflater, R.layout.fragment_messge_system, null, false, component);
  }

  public static FragmentMessgeSystemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessgeSystemBinding bind(@NonNull View view, @Nullable Object component) {
    // This cast holds only when view is the root of a fragment_messge_system layout.
    return (FragmentMessgeSystemBinding)bind(component, view, R.layout.fragment_messge_system);
  }
}
