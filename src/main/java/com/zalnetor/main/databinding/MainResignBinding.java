/*
 * Declares the typed view holder for the main_resign layout: each public final field is one view
 * of the inflated tree, and every inflate and bind factory ends in the base class's
 * inflateInternal or bind with R.layout.main_resign, then casts the result to this type. The view
 * model is kept in the bindable mViewModel field. setViewModel is abstract, so the subclass can
 * mark its bindings dirty and schedule a rebind. getViewModel only reads the field.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnoza.loadingbutton.LoadingButton;
import com.zalnetor.main.R;
import com.zalnetor.main.module.login.resign.ResginVM;

public abstract class MainResignBinding extends ViewDataBinding {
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
  public final AppCompatImageView ivCountry;

  @NonNull
  public final LinearLayout llCountryNub;

  @NonNull
  public final LinearLayout llVerification;

  @NonNull
  public final TextView tvCountryNub;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvNub;

  /**
   * Only the subclass's setViewModel writes this, so it stays null until a model is set.
   */
  @Bindable
  protected ResginVM mViewModel;

  /**
   * Receives views the subclass has already located; _localFieldCount tells the base class how
   * many observable slots the subclass will register through updateRegistration.
   */
  protected MainResignBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingButton btnRegistered, Button btnRegisteredVerification,
      EditText etRegisteredConfirmPwd, EditText etRegisteredName, EditText etRegisteredPwd,
      EditText etRegisteredVerification, AppCompatImageView ivCountry, LinearLayout llCountryNub,
      LinearLayout llVerification, TextView tvCountryNub, TextView tvEmail, TextView tvNub) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRegistered = btnRegistered;
    this.btnRegisteredVerification = btnRegisteredVerification;
    this.etRegisteredConfirmPwd = etRegisteredConfirmPwd;
    this.etRegisteredName = etRegisteredName;
    this.etRegisteredPwd = etRegisteredPwd;
    this.etRegisteredVerification = etRegisteredVerification;
    this.ivCountry = ivCountry;
    this.llCountryNub = llCountryNub;
    this.llVerification = llVerification;
    this.tvCountryNub = tvCountryNub;
    this.tvEmail = tvEmail;
    this.tvNub = tvNub;
  }

  public abstract void setViewModel(@Nullable ResginVM viewModel);

  @Nullable
  public ResginVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainResignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Supplies the default binding component, so callers that need no custom component can leave
    // out the last argument.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @Deprecated
  @NonNull
  public static MainResignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.main_resign into root, attaching it only when attachToRoot
    // is true, and returns the binding for that layout, which this cast expects to be a subclass
    // of this type.
    return ViewDataBinding.<MainResignBinding>inflateInternal(inflater, R.layout.main_resign, root, attachToRoot, component);
  }

  @NonNull
  public static MainResignBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the new tree is never attached to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #inflate(LayoutInflater)}
   */
  @Deprecated
  @NonNull
  public static MainResignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Same path as the four-argument form, but with a null root and attachToRoot false.
    return ViewDataBinding.<MainResignBinding>inflateInternal(inflater, R.layout.main_resign, null, false, component);
  }

  @NonNull
  public static MainResignBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This version is deprecated. Use {@link #bind(View)}
   */
  @Deprecated
  @NonNull
  public static MainResignBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view tree that was inflated from R.layout.main_resign; the layout id tells the
    // runtime which binding class to build for that tree.
    return (MainResignBinding)bind(component, view, R.layout.main_resign);
  }
}
