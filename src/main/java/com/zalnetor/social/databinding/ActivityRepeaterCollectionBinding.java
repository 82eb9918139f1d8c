/*
 * Gives typed access to the activity_repeater_collection layout: the RecyclerView and ToolBar
 * views, plus a RepeaterNewVM slot that a concrete subclass fills in and binds. The static inflate
 * overloads build a new view tree from the layout resource. The bind overloads wrap a view that is
 * already inflated. Overloads without a component argument pass DataBindingUtil's default
 * component to the overload that takes one. Callers then supply the view model through
 * setViewModel, which the subclass implements.
 */
package com.zalnetor.social.databinding;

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
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.vm.RepeaterNewVM;

public abstract class ActivityRepeaterCollectionBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ToolBar toolbar;

  /**
   * Read by getViewModel and written by the subclass's setViewModel; it stays null until a view
   * model is set, so callers of getViewModel must handle null.
   */
  @Bindable
  protected RepeaterNewVM mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
   * rv and toolbar arrive already found in the inflated tree, so the fields are never reassigned.
   */
  protected ActivityRepeaterCollectionBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable RepeaterNewVM viewModel);

  @Nullable
  public RepeaterNewVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityRepeaterCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRepeaterCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.activity_repeater_collection into root's layout parameters
    // and returns its binding; the new tree is added to root only when attachToRoot is true.
    return ViewDataBinding.<ActivityRepeaterCollectionBinding>inflateInternal(inflater, R.layout.activity_repeater_collection, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRepeaterCollectionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRepeaterCollectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent with attachToRoot false leaves the new tree unattached, so the caller must add
    // getRoot() to a parent itself.
    return ViewDataBinding.<ActivityRepeaterCollectionBinding>inflateInternal(inflater, R.layout.activity_repeater_collection, null, false, component);
  }

  public static ActivityRepeaterCollectionBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRepeaterCollectionBinding bind(@NonNull View view, @Nullable Object component) {
    // The view should be the root of a tree inflated from activity_repeater_collection, because
    // the result is cast straight to this type.
    return (ActivityRepeaterCollectionBinding)bind(component, view, R.layout.activity_repeater_collection);
  }
}
