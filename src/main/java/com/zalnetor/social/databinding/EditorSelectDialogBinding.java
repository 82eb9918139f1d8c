/*
 * Declares the typed handle for the editor_select_dialog layout, exposing the two Buttons btnLong
 * and btnNormal and no variables. The inflate overloads create the layout through
 * ViewDataBinding.inflateInternal, either under a parent or detached, and bind wraps an already
 * inflated view. The short overloads supply DataBindingUtil's default component and forward to the
 * deprecated forms.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.R;

public abstract class EditorSelectDialogBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLong;

  @NonNull
  public final Button btnNormal;

  /**
   * Both buttons arrive already resolved from the inflated view tree and are kept in final fields.
   */
  protected EditorSelectDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLong,
      Button btnNormal) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLong = btnLong;
    this.btnNormal = btnNormal;
  }

  @NonNull
  public static EditorSelectDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component and forwards to the four-argument overload.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditorSelectDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root only supplies layout
    // parameters.
    return ViewDataBinding.<EditorSelectDialogBinding>inflateInternal(inflater, R.layout.editor_select_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static EditorSelectDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EditorSelectDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached, so the caller must place getRoot() itself.
    return ViewDataBinding.<EditorSelectDialogBinding>inflateInternal(inflater, R.layout.editor_select_dialog, null, false, component);
  }

  public static EditorSelectDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditorSelectDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on editor_select_dialog selecting a binding of this type for the view.
    return (EditorSelectDialogBinding)bind(component, view, R.layout.editor_select_dialog);
  }
}
