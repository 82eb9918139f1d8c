/*
 * Declares the binding for activity_aprs_kiss_detail: it holds the RecyclerView and ToolBar found
 * in that layout and a BaseViewModel variable. Each static factory ends in inflateInternal or bind
 * with this layout id, and the forms without a component argument pass
 * DataBindingUtil.getDefaultComponent(). setViewModel is left to the concrete subclass, which is
 * the only code that writes mViewModel.
 */
package com.zalnetor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;
import com.zalnetor.basic_core.widget.ToolBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.mine.R;
import com.zalnetor.basic_core.base.BaseViewModel;

/**
 * Binding for activity_aprs_kiss_detail that exposes the list of one route's packets and the
 * toolbar.
 */
public abstract class ActivityAprsKissDetailBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ToolBar toolbar;

  @Bindable
  protected BaseViewModel mViewModel;

  /**
   * _localFieldCount is handed to ViewDataBinding unchanged; the subclass passes how many
   * observables it registers.
   */
  protected ActivityAprsKissDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityAprsKissDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so the result is the same as
    // passing it explicitly.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAprsKissDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Inflates activity_aprs_kiss_detail into root, attaching only when attachToRoot is true, with
    // the given component.
    return ViewDataBinding.<ActivityAprsKissDetailBinding>inflateInternal(inflater, R.layout.activity_aprs_kiss_detail, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAprsKissDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAprsKissDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the caller must add the returned root view to a
    // hierarchy itself.
    return ViewDataBinding.<ActivityAprsKissDetailBinding>inflateInternal(inflater, R.layout.activity_aprs_kiss_detail, null, false, component);
  }

  public static ActivityAprsKissDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAprsKissDetailBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view using this layout id and casts the result to this binding
    // type.
    return (ActivityAprsKissDetailBinding)bind(component, view, R.layout.activity_aprs_kiss_detail);
  }
}
