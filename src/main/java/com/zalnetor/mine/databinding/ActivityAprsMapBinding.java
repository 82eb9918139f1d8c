/*
 * Gives typed entry points to the activity_aprs_map layout. The inflate overloads build a new view
 * tree and the bind overloads wrap an existing one. Every path ends in
 * ViewDataBinding.inflateInternal or bind with the same layout resource. The overloads without a
 * component argument fill it in with DataBindingUtil.getDefaultComponent().
 */
package com.zalnetor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.mine.R;

/**
 * Binding for activity_aprs_map.
 */
public abstract class ActivityAprsMapBinding extends ViewDataBinding {
  /**
   * The concrete subclass passes the number of observed local fields; the map layout observes
   * nothing, so it passes zero.
   */
  protected ActivityAprsMapBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static ActivityAprsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAprsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false the parent only supplies layout parameters, and the caller must add
    // the returned root view itself.
    return ViewDataBinding.<ActivityAprsMapBinding>inflateInternal(inflater, R.layout.activity_aprs_map, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAprsMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAprsMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent means the root view gets no layout parameters from a container until it is
    // attached somewhere.
    return ViewDataBinding.<ActivityAprsMapBinding>inflateInternal(inflater, R.layout.activity_aprs_map, null, false, component);
  }

  public static ActivityAprsMapBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAprsMapBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of an activity_aprs_map layout for the cast to this type to
    // succeed.
    return (ActivityAprsMapBinding)bind(component, view, R.layout.activity_aprs_map);
  }
}
