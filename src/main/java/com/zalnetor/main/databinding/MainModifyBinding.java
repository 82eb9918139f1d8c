/*
 * Abstract binding for the main_modify layout: it keeps final references to nine views of that
 * layout and a bindable ModifyVM slot, and leaves setViewModel to a subclass. Callers get an
 * instance from the static inflate overloads, which inflate R.layout.main_modify, or from bind,
 * which wraps a view that is already inflated. Each overload without a component argument forwards
 * to its deprecated twin with DataBindingUtil's default component, so every path ends in
 * inflateInternal or the base bind.
 */
package com.zalnetor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.ixnoza.loadingbutton.LoadingButton;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.R;
import com.zalnetor.main.module.forget.modify.ModifyVM;

public abstract class MainModifyBinding extends ViewDataBinding {
  @NonNull
  public final LoadingButton btnRegistered;

  @NonNull
  public final Button btnRegisteredVerification;

  @NonNull
  public final EditText etRegisteredConfirmPwd;

  @NonNull
  public final EditText etRegisteredName;

  @NonNull
  public final EditText etRegisteredPwd;

  @NonNull
  public final EditText etRegisteredVerification;

  @NonNull
  public final LinearLayout llCountryNub;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final TextView tvCountryNub;

  /**
   * Written by the subclass's setViewModel; it stays null until a model is set, and getViewModel
   * returns it unchanged.
   */
  @Bindable
  protected ModifyVM mViewModel;

  /**
   * _localFieldCount tells the base class how many observable slots the subclass tracks; the views
   * arrive already resolved from the layout and are stored as given.
   */
  protected MainModifyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingButton btnRegistered,
      Button btnRegisteredVerification,
      EditText etRegisteredConfirmPwd,
      EditText etRegisteredName,
      EditText etRegisteredPwd,
      EditText etRegisteredVerification,
      LinearLayout llCountryNub,
      ToolBar toolbar,
      TextView tvCountryNub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRegistered = btnRegistered;
    this.btnRegisteredVerification = btnRegisteredVerification;
    this.etRegisteredConfirmPwd = etRegisteredConfirmPwd;
    this.etRegisteredName = etRegisteredName;
    this.etRegisteredPwd = etRegisteredPwd;
    this.etRegisteredVerification = etRegisteredVerification;
    this.llCountryNub = llCountryNub;
    this.toolbar = toolbar;
    this.tvCountryNub = tvCountryNub;
  }

  /**
   * Subclasses store the model here and arrange for the views to be refreshed from it; null is
   * accepted.
   */
  public abstract void setViewModel(@Nullable ModifyVM viewModel);

  @Nullable
  public ModifyVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainModifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainModifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainModifyBinding>inflateInternal(inflater, R.layout.main_modify, root, attachToRoot, component);
  }

  @NonNull
  public static MainModifyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainModifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null root with attachToRoot false means the inflated tree has no parent and no parent
    // layout params are applied to it.
    return ViewDataBinding.<MainModifyBinding>inflateInternal(inflater, R.layout.main_modify, null, false, component);
  }

  public static MainModifyBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainModifyBinding bind(@NonNull View view, @Nullable Object component) {
    return (MainModifyBinding)bind(component, view, R.layout.main_modify);
  }
}
