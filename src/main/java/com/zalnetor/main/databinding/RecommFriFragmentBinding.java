/*
 * Gives the recomm_fri_fragment layout its binding type, through static factories that either
 * inflate the layout or bind a view that already exists. The overloads without a component fetch
 * DataBindingUtil's default component and pass it to the deprecated overload with the same
 * parameters. That overload hands the layout id to ViewDataBinding's inflateInternal or bind,
 * which return the concrete subclass.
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

public abstract class RecommFriFragmentBinding extends ViewDataBinding {
  protected RecommFriFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static RecommFriFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Called with the default component, so callers don't need a DataBindingComponent of their
    // own.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecommFriFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; root may be null, in which case
    // attachToRoot must be false.
    return ViewDataBinding.<RecommFriFragmentBinding>inflateInternal(inflater, R.layout.recomm_fri_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static RecommFriFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecommFriFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // There is no parent and nothing is attached, so layout parameters from a parent are not
    // applied to the inflated root.
    return ViewDataBinding.<RecommFriFragmentBinding>inflateInternal(inflater, R.layout.recomm_fri_fragment, null, false, component);
  }

  public static RecommFriFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecommFriFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on the binding found for the recomm_fri_fragment id being this type.
    return (RecommFriFragmentBinding)bind(component, view, R.layout.recomm_fri_fragment);
  }
}
