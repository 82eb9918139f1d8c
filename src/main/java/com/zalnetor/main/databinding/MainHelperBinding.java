/*
 * Defines the binding type for main_helper: its ToolBar and WebView, plus a bindable BaseViewModel
 * set through the abstract setViewModel. Each plain inflate or bind overload is paired with a
 * deprecated one that takes a binding component. The plain ones supply
 * DataBindingUtil.getDefaultComponent(), and the deprecated ones do the work against
 * R.layout.main_helper.
 */
package com.zalnetor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.R;

public abstract class MainHelperBinding extends ViewDataBinding {
  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final WebView webView;

  /**
   * Null until setViewModel runs; getViewModel returns whatever was last set, including null.
   */
  @Bindable
  protected BaseViewModel mViewModel;

  protected MainHelperBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolBar toolbar,
      WebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
    // The subclass passes in views taken from its mapped array, so this class never searches the
    // hierarchy itself.
    this.webView = webView;
  }

  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainHelperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainHelperBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainHelperBinding>inflateInternal(inflater, R.layout.main_helper, root, attachToRoot, component);
  }

  @NonNull
  public static MainHelperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainHelperBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MainHelperBinding>inflateInternal(inflater, R.layout.main_helper, null, false, component);
  }

  public static MainHelperBinding bind(@NonNull View view) {
    // Wraps a view already inflated from main_helper instead of inflating a new one.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainHelperBinding bind(@NonNull View view, @Nullable Object component) {
    return (MainHelperBinding)bind(component, view, R.layout.main_helper);
  }
}
