/*
 * Declares the binding type for the main_share_fx layout, giving direct access to the RecyclerView
 * rv, the ToolBar toolbar and the TextView tvPlan. No view-model variable is declared, so these
 * view fields are the whole interface. Instances come from the inflate overloads, with or without
 * a parent view, or from bind on a view already inflated from main_share_fx. Forms without a
 * component argument use DataBindingUtil's default component.
 */
package com.zalnetor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.R;

public abstract class MainShareFxBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final TextView tvPlan;

  /**
   * The views are stored exactly as passed; the subclass picks each one from its bindings array by
   * slot.
   */
  protected MainShareFxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv,
      ToolBar toolbar,
      TextView tvPlan) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.toolbar = toolbar;
    this.tvPlan = tvPlan;
  }

  @NonNull
  public static MainShareFxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Forwards with the default component to the four-argument form.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainShareFxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the view to root; with false, root only supplies layout params.
    return ViewDataBinding.<MainShareFxBinding>inflateInternal(inflater, R.layout.main_share_fx, root, attachToRoot, component);
  }

  @NonNull
  public static MainShareFxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainShareFxBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent, so the root view gets no container layout params.
    return ViewDataBinding.<MainShareFxBinding>inflateInternal(inflater, R.layout.main_share_fx, null, false, component);
  }

  public static MainShareFxBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainShareFxBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds when view is the root of a main_share_fx layout.
    return (MainShareFxBinding)bind(component, view, R.layout.main_share_fx);
  }
}
