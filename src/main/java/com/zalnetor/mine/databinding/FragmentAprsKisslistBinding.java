/*
 * Abstract binding for the fragment_aprs_kisslist layout. It keeps the RecyclerView found in that
 * layout and the AprsKissListVM it was given, and leaves it to a subclass to move view model
 * values into the views. The inflate overloads build the layout anew, while bind wraps a view that
 * already exists. The shorter overloads pass DataBindingUtil's default component on to the longer
 * ones, and those hand the layout id to ViewDataBinding.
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
import com.zalnetor.mine.module.aprs.AprsKissListVM;

/**
 * Binding for fragment_aprs_kisslist that exposes the packet list and holds an AprsKissListVM.
 */
public abstract class FragmentAprsKisslistBinding extends ViewDataBinding {
  /**
   * The list view with id rv. The constructor sets it once, and the annotation promises it is
   * never null.
   */
  @NonNull
  public final RecyclerView rv;

  @Bindable
  protected AprsKissListVM mViewModel;

  protected FragmentAprsKisslistBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  /**
   * The subclass stores the model, sets its view-model dirty bit and schedules a rebind, so the
   * views catch up on the next binding pass rather than at once.
   */
  public abstract void setViewModel(@Nullable AprsKissListVM viewModel);

  @Nullable
  public AprsKissListVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentAprsKisslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAprsKisslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.fragment_aprs_kisslist under root, attaching it only when
    // attachToRoot is true, and returns the binding that belongs to that layout.
    return ViewDataBinding.<FragmentAprsKisslistBinding>inflateInternal(inflater, R.layout.fragment_aprs_kisslist, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentAprsKisslistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAprsKisslistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent the new root is left detached, so the caller must add binding.getRoot() to a
    // view tree itself.
    return ViewDataBinding.<FragmentAprsKisslistBinding>inflateInternal(inflater, R.layout.fragment_aprs_kisslist, null, false, component);
  }

  public static FragmentAprsKisslistBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentAprsKisslistBinding bind(@NonNull View view, @Nullable Object component) {
    // Nothing is inflated here: the binding is built over a view that must already be the root of
    // fragment_aprs_kisslist, and the cast depends on that.
    return (FragmentAprsKisslistBinding)bind(component, view, R.layout.fragment_aprs_kisslist);
  }
}
