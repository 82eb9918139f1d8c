/*
 * Declares typed handles for the activity_aprs_is_detail layout, a symbol image, an address row
 * and a toolbar, together with a bindable AprsIsDetailVM slot. Its inflate and bind helpers pass
 * the layout id to the data binding runtime, which builds the matching concrete subclass that
 * implements setViewModel.
 */
package com.zalnetor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.R;
import com.zalnetor.mine.module.aprs.AprsIsDetailVM;

public abstract class ActivityAprsIsDetailBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSymbol;

  @NonNull
  public final LinearLayout llAddress;

  @NonNull
  public final ToolBar toolbar;

  /**
   * Written by the subclass setViewModel; getViewModel returns it and yields null before any model
   * is set.
   */
  @Bindable
  protected AprsIsDetailVM mViewModel;

  /**
   * The base class receives the root and the count of observable fields the subclass tracks; the
   * three views are stored as handed in.
   */
  protected ActivityAprsIsDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSymbol, LinearLayout llAddress, ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSymbol = ivSymbol;
    this.llAddress = llAddress;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable AprsIsDetailVM viewModel);

  @Nullable
  public AprsIsDetailVM getViewModel() {
    return mViewModel;
  }

  /**
   * Passing attachToRoot true adds the inflated layout to root; false uses root only for layout
   * parameters.
   */
  @NonNull
  public static ActivityAprsIsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAprsIsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAprsIsDetailBinding>inflateInternal(inflater, R.layout.activity_aprs_is_detail, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent and leaves the layout detached.
   */
  @NonNull
  public static ActivityAprsIsDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAprsIsDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAprsIsDetailBinding>inflateInternal(inflater, R.layout.activity_aprs_is_detail, null, false, component);
  }

  /**
   * For a view already inflated elsewhere; it must be the root of activity_aprs_is_detail.
   */
  public static ActivityAprsIsDetailBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAprsIsDetailBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAprsIsDetailBinding)bind(component, view, R.layout.activity_aprs_is_detail);
  }
}
