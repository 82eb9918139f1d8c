/*
 * Abstract data-binding holder for the activity_repeater_add_msgs form. It keeps final references
 * to the save button, four edit texts, six spinners and the toolbar, plus the view-model variable;
 * the concrete subclass supplies setViewModel and the binding logic. The static inflate and bind
 * factories pass this layout's resource ID to ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind, which return the matching concrete binding. The overloads without a
 * component argument use DataBindingUtil's default component.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.view.nicespinner.MyNiceSpinner;
import com.zalnetor.social.module.socialnew.vm.RepeaterNewVM;

/**
 * Binding for R.layout.activity_repeater_add_msgs: the form of a new repeater.
 */
public abstract class ActivityRepeaterAddMsgsBinding extends ViewDataBinding {
  /**
   * Only these views are passed up by the subclass; the form's remaining bound edit texts stay
   * private to the implementation.
   */
  @NonNull
  public final Button btnSave;

  @NonNull
  public final EditText etCall;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etReceive;

  @NonNull
  public final EditText etTransmit;

  @NonNull
  public final MyNiceSpinner nsBand;

  @NonNull
  public final MyNiceSpinner nsDecode;

  @NonNull
  public final MyNiceSpinner nsEncode;

  @NonNull
  public final MyNiceSpinner nsFeaasdx;

  @NonNull
  public final MyNiceSpinner nsState;

  @NonNull
  public final MyNiceSpinner nsUse;

  @NonNull
  public final ToolBar toolbar;

  @Bindable
  protected RepeaterNewVM mViewModel;

  protected ActivityRepeaterAddMsgsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSave,
      EditText etCall,
      EditText etEmail,
      EditText etReceive,
      EditText etTransmit,
      MyNiceSpinner nsBand,
      MyNiceSpinner nsDecode,
      MyNiceSpinner nsEncode,
      MyNiceSpinner nsFeaasdx,
      MyNiceSpinner nsState,
      MyNiceSpinner nsUse,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSave = btnSave;
    this.etCall = etCall;
    this.etEmail = etEmail;
    this.etReceive = etReceive;
    this.etTransmit = etTransmit;
    this.nsBand = nsBand;
    this.nsDecode = nsDecode;
    this.nsEncode = nsEncode;
    this.nsFeaasdx = nsFeaasdx;
    this.nsState = nsState;
    this.nsUse = nsUse;
    this.toolbar = toolbar;
  }

  /**
   * The implementation stores the model, marks it dirty and schedules a rebind; the form's fields
   * are refilled later, not during this call.
   */
  public abstract void setViewModel(@Nullable RepeaterNewVM viewModel);

  @Nullable
  public RepeaterNewVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityRepeaterAddMsgsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRepeaterAddMsgsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and builds its binding together; with attachToRoot false, root only
    // supplies layout parameters.
    return ViewDataBinding.<ActivityRepeaterAddMsgsBinding>inflateInternal(inflater, R.layout.activity_repeater_add_msgs, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityRepeaterAddMsgsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityRepeaterAddMsgsBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent and false, so the inflated form is returned detached and without parent
    // layout parameters.
    return ViewDataBinding.<ActivityRepeaterAddMsgsBinding>inflateInternal(inflater, R.layout.activity_repeater_add_msgs, null, false, component);
  }

  public static ActivityRepeaterAddMsgsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityRepeaterAddMsgsBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view instead of inflating; the cast assumes the view comes from
    // activity_repeater_add_msgs.
    return (ActivityRepeaterAddMsgsBinding)bind(component, view, R.layout.activity_repeater_add_msgs);
  }
}
