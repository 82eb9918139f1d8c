/*
 * Declares the typed view handles and the login.LoginVM slot for the main_login_frg layout, with
 * static entry points to inflate that layout or bind an existing view. The non-deprecated
 * overloads add DataBindingUtil's default component and delegate to the deprecated ones, which
 * call ViewDataBinding with R.layout.main_login_frg. A subclass supplies setViewModel and the
 * dirty tracking behind it.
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
import com.facebook.login.widget.LoginButton;
import com.ixnoza.loadingbutton.LoadingButton;
import com.zalnetor.main.R;
import com.zalnetor.main.module.login.login.LoginVM;

/**
 * The public final fields are filled once by the constructor and point at views inside the
 * inflated layout, so callers can reach them without findViewById.
 */
public abstract class MainLoginFrgBinding extends ViewDataBinding {
  @NonNull
  public final Button btnIp;

  @NonNull
  public final Button btnLoginVerification;

  @NonNull
  public final LoadingButton btnRegistered;

  @NonNull
  public final EditText etLoginName;

  @NonNull
  public final EditText etLoginPwd;

  @NonNull
  public final LinearLayout llCountryNub;

  @NonNull
  public final LoginButton loginButton;

  @NonNull
  public final TextView tvCountryNub;

  @NonNull
  public final TextView tvForget;

  @NonNull
  public final TextView tvLoginVerification;

  /**
   * Holds the login.LoginVM, not the LoginVM used by MainLoginBinding; it is set by the subclass
   * and read back by getViewModel.
   */
  @Bindable
  protected LoginVM mViewModel;

  /**
   * The arguments must follow this order, because the subclass passes slot values positionally and
   * each one is cast to the matching parameter type.
   */
  protected MainLoginFrgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnIp,
      Button btnLoginVerification,
      LoadingButton btnRegistered,
      EditText etLoginName,
      EditText etLoginPwd,
      LinearLayout llCountryNub,
      LoginButton loginButton,
      TextView tvCountryNub,
      TextView tvForget,
      TextView tvLoginVerification) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnIp = btnIp;
    this.btnLoginVerification = btnLoginVerification;
    this.btnRegistered = btnRegistered;
    this.etLoginName = etLoginName;
    this.etLoginPwd = etLoginPwd;
    this.llCountryNub = llCountryNub;
    this.loginButton = loginButton;
    this.tvCountryNub = tvCountryNub;
    this.tvForget = tvForget;
    this.tvLoginVerification = tvLoginVerification;
  }

  /**
   * Implementations are expected to store the model in mViewModel and request a rebind.
   */
  public abstract void setViewModel(@Nullable LoginVM viewModel);

  @Nullable
  public LoginVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainLoginFrgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainLoginFrgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.main_login_frg under root, attaching it only when
    // attachToRoot is true.
    return ViewDataBinding.<MainLoginFrgBinding>inflateInternal(inflater, R.layout.main_login_frg, root, attachToRoot, component);
  }

  @NonNull
  public static MainLoginFrgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainLoginFrgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching; the caller must place the returned root view.
    return ViewDataBinding.<MainLoginFrgBinding>inflateInternal(inflater, R.layout.main_login_frg, null, false, component);
  }

  public static MainLoginFrgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainLoginFrgBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view was inflated from main_login_frg.
    return (MainLoginFrgBinding)bind(component, view, R.layout.main_login_frg);
  }
}
