/*
 * Declares the binding type for the recomm_fragment layout, with no exposed views and no
 * view-model variable. The inflate overloads create the layout under an optional parent, and bind
 * wraps a view already inflated from recomm_fragment. Forms without a component argument pass
 * DataBindingUtil's default component, so callers mainly use the binding for its root view.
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

public abstract class RecommFragmentBinding extends ViewDataBinding {
  protected RecommFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RecommFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecommFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; with false, root only supplies layout params.
    return ViewDataBinding.<RecommFragmentBinding>inflateInternal(inflater, R.layout.recomm_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RecommFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecommFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so no container layout params are applied.
    return ViewDataBinding.<RecommFragmentBinding>inflateInternal(inflater, R.layout.recomm_fragment, null, false, component);
  }

  public static RecommFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecommFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when view is the root of a recomm_fragment layout.
    return (RecommFragmentBinding)bind(component, view, R.layout.recomm_fragment);
  }
}
