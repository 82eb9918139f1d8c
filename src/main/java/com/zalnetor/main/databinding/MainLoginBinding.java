/*
 * Declares the typed view handles and the LoginVM slot for the main_login layout, plus static
 * entry points that inflate that layout or bind an already-inflated view. Each overload without a
 * component argument passes DataBindingUtil's default component to its deprecated twin, which
 * calls ViewDataBinding with R.layout.main_login. setViewModel is abstract, so a subclass decides
 * how a new model triggers a rebind.
 */
package com.zalnetor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnetor.basic_core.widget.NoScrollViewPager;
import com.zalnetor.main.R;
import com.zalnetor.main.module.login.LoginVM;

public abstract class MainLoginBinding extends ViewDataBinding {
  @NonNull
  public final Button btnOffline;

  @NonNull
  public final ImageView ivLogin;

  @NonNull
  public final ImageView ivResign;

  @NonNull
  public final NoScrollViewPager viewpager;

  /**
   * Written by the subclass's setViewModel and returned as-is by getViewModel; it is null until a
   * model is set.
   */
  @Bindable
  protected LoginVM mViewModel;

  /**
   * The views are received already looked up and cast; _localFieldCount tells ViewDataBinding how
   * many observables the subclass registers.
   */
  protected MainLoginBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnOffline,
      ImageView ivLogin,
      ImageView ivResign,
      NoScrollViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnOffline = btnOffline;
    this.ivLogin = ivLogin;
    this.ivResign = ivResign;
    this.viewpager = viewpager;
  }

  public abstract void setViewModel(@Nullable LoginVM viewModel);

  @Nullable
  public LoginVM getViewModel() {
    return mViewModel;
  }

  /**
   * When attachToRoot is true, the inflated layout is added to root.
   */
  @NonNull
  public static MainLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.main_login and returns the binding created for it.
    return ViewDataBinding.<MainLoginBinding>inflateInternal(inflater, R.layout.main_login, root, attachToRoot, component);
  }

  @NonNull
  public static MainLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainLoginBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root to a
    // hierarchy.
    return ViewDataBinding.<MainLoginBinding>inflateInternal(inflater, R.layout.main_login, null, false, component);
  }

  public static MainLoginBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainLoginBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from main_login, the layout id passed in.
    return (MainLoginBinding)bind(component, view, R.layout.main_login);
  }
}
