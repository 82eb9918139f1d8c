/*
 * Declares typed view handles for the activity_aprs layout and a bindable AprsVM slot, with static
 * helpers that inflate or attach that layout through the data binding runtime. Every helper passes
 * the layout id so the runtime returns the concrete subclass for it, and that subclass implements
 * setViewModel.
 */
package com.zalnetor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.R;
import com.zalnetor.mine.module.aprs.AprsVM;

public abstract class ActivityAprsBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final WebView wv;

  /**
   * Holds the model passed to setViewModel; getViewModel returns it, and it is null until one is
   * set.
   */
  @Bindable
  protected AprsVM mViewModel;

  /**
   * _localFieldCount is how many observable fields the subclass tracks; the views arrive already
   * cast from the mapped layout.
   */
  protected ActivityAprsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progress, ToolBar toolbar, WebView wv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progress = progress;
    this.toolbar = toolbar;
    this.wv = wv;
  }

  public abstract void setViewModel(@Nullable AprsVM viewModel);

  @Nullable
  public AprsVM getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated layout is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static ActivityAprsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAprsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivityAprsBinding>inflateInternal(inflater, R.layout.activity_aprs, root, attachToRoot, component);
  }

  /**
   * Inflates with no parent, so the root view is left unattached.
   */
  @NonNull
  public static ActivityAprsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAprsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityAprsBinding>inflateInternal(inflater, R.layout.activity_aprs, null, false, component);
  }

  /**
   * The view must be the root of an inflated activity_aprs layout, since the layout id is passed
   * along for the lookup.
   */
  public static ActivityAprsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAprsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityAprsBinding)bind(component, view, R.layout.activity_aprs);
  }
}
