/*
 * Declares the view binding for the main_optional layout. It exposes the RecyclerView rv and a
 * bindable OptionalVM that subclasses store through setViewModel. The static inflate and bind
 * overloads substitute DataBindingUtil.getDefaultComponent() when no component is given. All of
 * them then reach ViewDataBinding.inflateInternal or bind with R.layout.main_optional.
 */
package com.zalnetor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalnetor.main.R;
import com.zalnetor.main.module.allchoices.optional.OptionalVM;

public abstract class MainOptionalBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  /**
   * Holds the view model last passed to setViewModel. It may be null.
   */
  @Bindable
  protected OptionalVM mViewModel;

  protected MainOptionalBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    // rv is final and set once here.
    this.rv = rv;
  }

  public abstract void setViewModel(@Nullable OptionalVM viewModel);

  @Nullable
  public OptionalVM getViewModel() {
    // Returns null until a view model has been set.
    return mViewModel;
  }

  @NonNull
  public static MainOptionalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component. attachToRoot true adds the tree to root; false only borrows
    // root's layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainOptionalBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainOptionalBinding>inflateInternal(inflater, R.layout.main_optional, root, attachToRoot, component);
  }

  @NonNull
  public static MainOptionalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainOptionalBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Has no parent, so the returned root is not attached anywhere.
    return ViewDataBinding.<MainOptionalBinding>inflateInternal(inflater, R.layout.main_optional, null, false, component);
  }

  public static MainOptionalBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainOptionalBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing tree; the cast expects the binding returned for main_optional.
    return (MainOptionalBinding)bind(component, view, R.layout.main_optional);
  }
}
