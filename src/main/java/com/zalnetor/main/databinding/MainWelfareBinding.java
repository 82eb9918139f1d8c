/*
 * Declares the binding type for the main_welfare layout, which exposes no views and no view-model
 * variable. Its inflate overloads create the layout under an optional parent, and bind wraps a
 * view already inflated from main_welfare. Forms without a component argument pass
 * DataBindingUtil's default component, so a caller mainly uses the binding for its root view.
 */
package com.zalnetor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnetor.main.R;

public abstract class MainWelfareBinding extends ViewDataBinding {
  protected MainWelfareBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static MainWelfareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainWelfareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; with false, root only supplies layout params.
    return ViewDataBinding.<MainWelfareBinding>inflateInternal(inflater, R.layout.main_welfare, root, attachToRoot, component);
  }

  @NonNull
  public static MainWelfareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainWelfareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so no container layout params are applied.
    return ViewDataBinding.<MainWelfareBinding>inflateInternal(inflater, R.layout.main_welfare, null, false, component);
  }

  public static MainWelfareBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainWelfareBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library resolve the binding class for view.
    return (MainWelfareBinding)bind(component, view, R.layout.main_welfare);
  }
}
