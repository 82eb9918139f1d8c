/*
 * Declares the binding type for the main_scheme layout. It exposes the RecyclerView rvY, the
 * ToolBar toolbar and the TextView tvAdd, and holds a SchemeVM for the views. The inflate
 * overloads create the layout under an optional parent, and bind wraps a view already inflated
 * from main_scheme. Forms without a component argument pass DataBindingUtil's default component.
 * The subclass stores the view model through the abstract setViewModel, where dirty state and
 * rebinding are handled. getViewModel returns the last stored value, or null before any set.
 */
package com.zalnetor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.R;
import com.zalnetor.main.module.scheme.SchemeVM;

public abstract class MainSchemeBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvY;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final TextView tvAdd;

  @Bindable
  protected SchemeVM mViewModel;

  protected MainSchemeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rvY,
      ToolBar toolbar,
      TextView tvAdd) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvY = rvY;
    this.toolbar = toolbar;
    this.tvAdd = tvAdd;
  }

  public abstract void setViewModel(@Nullable SchemeVM viewModel);

  @Nullable
  public SchemeVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainSchemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainSchemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the new view to root. With false, root only supplies layout params.
    return ViewDataBinding.<MainSchemeBinding>inflateInternal(inflater, R.layout.main_scheme, root, attachToRoot, component);
  }

  @NonNull
  public static MainSchemeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainSchemeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given, so the layout's root gets no container layout params.
    return ViewDataBinding.<MainSchemeBinding>inflateInternal(inflater, R.layout.main_scheme, null, false, component);
  }

  public static MainSchemeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainSchemeBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when view is the root of an inflated main_scheme layout, since the library
    // picks the binding class from the layout id.
    return (MainSchemeBinding)bind(component, view, R.layout.main_scheme);
  }
}
