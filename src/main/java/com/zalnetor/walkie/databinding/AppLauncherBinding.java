/*
 * Declares the typed binding for the app_launcher layout. It exposes the root RelativeLayout and
 * the offline TextView as fields and holds a LauncherVM variable. Static inflate and bind helpers
 * route through ViewDataBinding and the data binding mapper, which returns AppLauncherBindingImpl
 * as the concrete class.
 */
package com.zalnetor.walkie.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.walkie.R;
import com.zalnetor.walkie.launcher.LauncherVM;

public abstract class AppLauncherBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout rlBg;

  @NonNull
  public final TextView tvOffline;

  @Bindable
  protected LauncherVM mViewModel;

  /**
   * The subclass passes the two views it located, plus the count of observable fields it tracks.
   */
  protected AppLauncherBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout rlBg, TextView tvOffline) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rlBg = rlBg;
    this.tvOffline = tvOffline;
  }

  /**
   * Implemented by the generated subclass. getViewModel returns null until this is called.
   */
  public abstract void setViewModel(@Nullable LauncherVM viewModel);

  @Nullable
  public LauncherVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static AppLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component. attachToRoot follows LayoutInflater and adds the
    // inflated tree to root only when true.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AppLauncherBinding>inflateInternal(inflater, R.layout.app_launcher, root, attachToRoot, component);
  }

  @NonNull
  public static AppLauncherBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static AppLauncherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the root view itself.
    return ViewDataBinding.<AppLauncherBinding>inflateInternal(inflater, R.layout.app_launcher, null, false, component);
  }

  public static AppLauncherBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AppLauncherBinding bind(@NonNull View view, @Nullable Object component) {
    // Fails in the mapper when the view's tag is not the app_launcher tag.
    return (AppLauncherBinding)bind(component, view, R.layout.app_launcher);
  }
}
