/*
 * Declares the binding type for the main_pepeater layout. It exposes the RecyclerView rv and the
 * ToolBar toolbar, and holds a RepeaterVM that a subclass applies to the views. Callers get an
 * instance by inflating the layout through an inflate overload, or by wrapping an already inflated
 * view with bind. Overloads without a component argument pass DataBindingUtil's default component.
 * The view model must go through the abstract setViewModel so the concrete subclass can mark its
 * state dirty and schedule a rebind.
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
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.R;
import com.zalnetor.main.module.allchoices.repeater.RepeaterVM;

public abstract class MainPepeaterBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ToolBar toolbar;

  @Bindable
  protected RepeaterVM mViewModel;

  protected MainPepeaterBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable RepeaterVM viewModel);

  @Nullable
  public RepeaterVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainPepeaterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component, so the result matches the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainPepeaterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root. With false, root only supplies
    // layout params.
    return ViewDataBinding.<MainPepeaterBinding>inflateInternal(inflater, R.layout.main_pepeater, root, attachToRoot, component);
  }

  @NonNull
  public static MainPepeaterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainPepeaterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root view receives no layout params from a container.
    return ViewDataBinding.<MainPepeaterBinding>inflateInternal(inflater, R.layout.main_pepeater, null, false, component);
  }

  public static MainPepeaterBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainPepeaterBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the library resolve the binding class for view; the cast holds when view
    // is the root of a main_pepeater layout.
    return (MainPepeaterBinding)bind(component, view, R.layout.main_pepeater);
  }
}
