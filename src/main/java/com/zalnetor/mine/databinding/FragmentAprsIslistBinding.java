/*
 * Exposes the packet-list layout's RecyclerView and holds the view model it is bound to. The
 * abstract setViewModel is where subclasses store the model and schedule a rebind, and
 * getViewModel returns what was stored. The static inflate and bind overloads work as for the
 * other layouts, filling in DataBindingUtil's default component when none is given.
 */
package com.zalnetor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.mine.R;
import com.zalnetor.mine.module.aprs.AprsIsListVM;

/**
 * Binding for fragment_aprs_islist that exposes the packet list and holds an AprsIsListVM.
 */
public abstract class FragmentAprsIslistBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @Bindable
  protected AprsIsListVM mViewModel;

  /**
   * The single view passed up is the list. Any other views in the layout are kept by the subclass.
   */
  protected FragmentAprsIslistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  /**
   * Implementations store the model and mark the binding dirty; the refresh bindings read their
   * values from it on the next pass.
   */
  public abstract void setViewModel(@Nullable AprsIsListVM viewModel);

  @Nullable
  public AprsIsListVM getViewModel() {
    // Returns the last model set, or null if none was set or null was passed.
    return mViewModel;
  }

  @NonNull
  public static FragmentAprsIslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAprsIslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentAprsIslistBinding>inflateInternal(inflater, R.layout.fragment_aprs_islist, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAprsIslistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAprsIslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached; the caller must add the root to a parent.
    return ViewDataBinding.<FragmentAprsIslistBinding>inflateInternal(inflater, R.layout.fragment_aprs_islist, null, false, component);
  }

  public static FragmentAprsIslistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAprsIslistBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view inflated from fragment_aprs_islist.
    return (FragmentAprsIslistBinding)bind(component, view, R.layout.fragment_aprs_islist);
  }
}
