/*
 * Exposes the etCode EditText and tvName TextView of the main_dtmf_item layout, with static
 * factories that inflate the layout or bind an existing view from it. Overloads without a
 * component use DataBindingUtil.getDefaultComponent() and forward to the deprecated ones, which
 * pass the main_dtmf_item layout id to ViewDataBinding.
 */
package com.zalnetor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnetor.main.R;

public abstract class MainDtmfItemBinding extends ViewDataBinding {
  /**
   * Set once in the constructor from the view mapped to et_code.
   */
  @NonNull
  public final EditText etCode;

  /**
   * Set once in the constructor from the view mapped to tv_name.
   */
  @NonNull
  public final TextView tvName;

  /**
   * Views arrive in etCode, tvName order; a subclass must pass its mapped views in exactly this
   * order.
   */
  protected MainDtmfItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etCode,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCode = etCode;
    this.tvName = tvName;
  }

  @NonNull
  public static MainDtmfItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default DataBindingComponent and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainDtmfItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the new tree is added to root; otherwise root, if not null, only
    // supplies layout params.
    return ViewDataBinding.<MainDtmfItemBinding>inflateInternal(inflater, R.layout.main_dtmf_item, root, attachToRoot, component);
  }

  @NonNull
  public static MainDtmfItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainDtmfItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Uses a null parent, so the returned root view is detached.
    return ViewDataBinding.<MainDtmfItemBinding>inflateInternal(inflater, R.layout.main_dtmf_item, null, false, component);
  }

  public static MainDtmfItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainDtmfItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an already inflated main_dtmf_item view tree.
    return (MainDtmfItemBinding)bind(component, view, R.layout.main_dtmf_item);
  }
}
