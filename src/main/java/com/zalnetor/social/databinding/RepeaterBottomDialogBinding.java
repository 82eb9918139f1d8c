/*
 * Abstract data-binding holder for repeater_bottom_dialog exposing five views as final fields: an
 * ImageView, a RecyclerView and three TextViews. A subclass constructor supplies the resolved
 * views. The static inflate overloads load repeater_bottom_dialog through
 * ViewDataBinding.inflateInternal, and the bind overloads wrap an existing view through
 * ViewDataBinding.bind. DataBindingUtil.getDefaultComponent() is used wherever no component is
 * passed.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.social.R;

public abstract class RepeaterBottomDialogBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvContent;

  /**
   * Views are stored exactly as given, after the superclass records the root and local field
   * count; the parameter order is ivTop, rv, tvCancel, tvConfirm, tvContent.
   */
  protected RepeaterBottomDialogBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivTop,
      RecyclerView rv,
      TextView tvCancel,
      TextView tvConfirm,
      TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivTop = ivTop;
    this.rv = rv;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvContent = tvContent;
  }

  @NonNull
  public static RepeaterBottomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RepeaterBottomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot reach the inflation unchanged.
    return ViewDataBinding.<RepeaterBottomDialogBinding>inflateInternal(inflater, R.layout.repeater_bottom_dialog, root, attachToRoot, component);
  }

  @NonNull
  public static RepeaterBottomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RepeaterBottomDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching: the caller attaches the returned root.
    return ViewDataBinding.<RepeaterBottomDialogBinding>inflateInternal(inflater, R.layout.repeater_bottom_dialog, null, false, component);
  }

  public static RepeaterBottomDialogBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RepeaterBottomDialogBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates with the fixed layout id and narrows the result to this type.
    return (RepeaterBottomDialogBinding)bind(component, view, R.layout.repeater_bottom_dialog);
  }
}
