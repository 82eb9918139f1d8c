/*
 * Declares the typed handle for the aprs_ssid_dialog layout, exposing its TextView tvName and no
 * variables. The inflate overloads create the layout through ViewDataBinding.inflateInternal, and
 * bind wraps an existing view of it. The overloads that omit a component pass
 * DataBindingUtil.getDefaultComponent() to the deprecated ones.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.R;

public abstract class AprsSsidDialogBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  /**
   * The single TextView is supplied by the subclass after it has been resolved from the view tree.
   */
  protected AprsSsidDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  @NonNull
  public static AprsSsidDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AprsSsidDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view joins root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<AprsSsidDialogBinding>inflateInternal(inflater, R.layout.aprs_ssid_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static AprsSsidDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AprsSsidDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Creates the view detached, so the caller adds getRoot() to a hierarchy.
    return ViewDataBinding.<AprsSsidDialogBinding>inflateInternal(inflater, R.layout.aprs_ssid_dialog, null, false, component);
  }

  public static AprsSsidDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AprsSsidDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on aprs_ssid_dialog producing a binding of this type.
    return (AprsSsidDialogBinding)bind(component, view, R.layout.aprs_ssid_dialog);
  }
}
