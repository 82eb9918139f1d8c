/*
 * Abstract data-binding holder for recycler_item_report exposing four views as final fields: an
 * EditText, an ImageView and two TextViews. A subclass constructor supplies them already resolved.
 * The static inflate and bind overloads reach ViewDataBinding with this layout id, defaulting the
 * component to DataBindingUtil.getDefaultComponent().
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.R;

public abstract class RecyclerItemReportBinding extends ViewDataBinding {
  @NonNull
  public final EditText etContent;

  @NonNull
  public final ImageView ivCheck;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvTitle;

  /**
   * Parameters come in the order etContent, ivCheck, tvDetail, tvTitle, which differs from the
   * order the views are mapped in the subclass, so callers must match them by name, not by slot.
   */
  protected RecyclerItemReportBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText etContent,
      ImageView ivCheck,
      TextView tvDetail,
      TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etContent = etContent;
    this.ivCheck = ivCheck;
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static RecyclerItemReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerItemReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot pass to the inflation unchanged.
    return ViewDataBinding.<RecyclerItemReportBinding>inflateInternal(inflater, R.layout.recycler_item_report, root, attachToRoot, component);
  }

  @NonNull
  public static RecyclerItemReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static RecyclerItemReportBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the returned root has no container layout params yet.
    return ViewDataBinding.<RecyclerItemReportBinding>inflateInternal(inflater, R.layout.recycler_item_report, null, false, component);
  }

  public static RecyclerItemReportBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static RecyclerItemReportBinding bind(@NonNull View view, @Nullable Object component) {
    // Delegates with the fixed layout id and narrows the result to this type.
    return (RecyclerItemReportBinding)bind(component, view, R.layout.recycler_item_report);
  }
}
