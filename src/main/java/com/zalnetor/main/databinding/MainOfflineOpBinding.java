/*
 * Declares the view binding for the main_offline_op layout. It exposes only the RecyclerView rv
 * and has no bindable variables. The static inflate and bind overloads fill in
 * DataBindingUtil.getDefaultComponent() when no component is given. Each overload then ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.main_offline_op, and the subclass supplies
 * rv through the constructor.
 */
package com.zalnetor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalnetor.main.R;

public abstract class MainOfflineOpBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  protected MainOfflineOpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once here and final afterwards, so callers can read it as soon as inflate or bind
    // returns.
    this.rv = rv;
  }

  @NonNull
  public static MainOfflineOpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the default component. attachToRoot decides whether the new tree is added to root or
    // only measured against it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainOfflineOpBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainOfflineOpBinding>inflateInternal(inflater, R.layout.main_offline_op, root, attachToRoot, component);
  }

  @NonNull
  public static MainOfflineOpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainOfflineOpBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Has no parent, so the root comes back detached and no parent layout params are applied.
    return ViewDataBinding.<MainOfflineOpBinding>inflateInternal(inflater, R.layout.main_offline_op, null, false, component);
  }

  public static MainOfflineOpBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainOfflineOpBinding bind(@NonNull View view, @Nullable Object component) {
    // Reuses a tree that was already inflated; the cast expects the binding returned for
    // main_offline_op.
    return (MainOfflineOpBinding)bind(component, view, R.layout.main_offline_op);
  }
}
