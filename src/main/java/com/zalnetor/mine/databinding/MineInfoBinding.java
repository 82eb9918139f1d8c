/*
 * Holds typed references to the mine_info views that other code reaches directly, plus the bound
 * InfoVM, and offers static ways to inflate that layout or attach to a view tree already inflated
 * from it. Each inflate or bind overload without a component argument passes DataBindingUtil's
 * default component to the matching overload that takes one, and that overload calls the
 * ViewDataBinding helpers with R.layout.mine_info. MineInfoBindingImpl implements setViewModel and
 * the view updates; this class only keeps mViewModel so getViewModel can return it.
 */
package com.zalnetor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnoza.loadingbutton.LoadingButton;
import com.sevenheaven.iosswitch.ShSwitchView;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.R;
import com.zalnetor.mine.module.info.InfoVM;

public abstract class MineInfoBinding extends ViewDataBinding {
  @NonNull
  public final LoadingButton btnLoginout;

  @NonNull
  public final ShSwitchView btnSsw;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final TextView tvStatus;

  /**
   * Written only by the subclass's setViewModel, which also notifies observers of the viewModel
   * property.
   */
  @Bindable
  protected InfoVM mViewModel;

  /**
   * The subclass locates the views in its bindings array before passing them in; _localFieldCount
   * is the number of observable-field listener slots the base class reserves, which is 4 for
   * MineInfoBindingImpl.
   */
  protected MineInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingButton btnLoginout, ShSwitchView btnSsw, LinearLayout llName, ToolBar toolbar,
      TextView tvStatus) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLoginout = btnLoginout;
    this.btnSsw = btnSsw;
    this.llName = llName;
    this.toolbar = toolbar;
    this.tvStatus = tvStatus;
  }

  /**
   * Null is accepted: the next bind then clears the texts and commands, except the user id text,
   * which shows 0.
   */
  public abstract void setViewModel(@Nullable InfoVM viewModel);

  @Nullable
  public InfoVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MineInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters and the caller adds the
    // returned view to a parent itself.
    return ViewDataBinding.<MineInfoBinding>inflateInternal(inflater, R.layout.mine_info, root, attachToRoot, component);
  }

  @NonNull
  public static MineInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is used, so the root view's layout parameters are not resolved against any
    // container.
    return ViewDataBinding.<MineInfoBinding>inflateInternal(inflater, R.layout.mine_info, null, false, component);
  }

  public static MineInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a view tree inflated from mine_info, or the cast and lookup cannot
    // succeed.
    return (MineInfoBinding)bind(component, view, R.layout.mine_info);
  }
}
