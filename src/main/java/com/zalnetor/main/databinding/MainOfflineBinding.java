/*
 * Abstract binding for the main_offline layout that exposes its two text views as final fields and
 * declares no variables. The static inflate overloads build the view tree from
 * R.layout.main_offline, and bind wraps a view that is already inflated. The overloads without a
 * component argument forward to their deprecated twins with DataBindingUtil's default component.
 */
package com.zalnetor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnetor.main.R;

public abstract class MainOfflineBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvType;

  /**
   * The subclass passes 0 for _localFieldCount, since nothing is observed; the two views are
   * stored as given.
   */
  protected MainOfflineBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName,
      TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
    this.tvType = tvType;
  }

  @NonNull
  public static MainOfflineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainOfflineBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainOfflineBinding>inflateInternal(inflater, R.layout.main_offline, root, attachToRoot, component);
  }

  @NonNull
  public static MainOfflineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainOfflineBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null root and attachToRoot false, the returned tree is left without a parent and gets
    // no parent layout params.
    return ViewDataBinding.<MainOfflineBinding>inflateInternal(inflater, R.layout.main_offline, null, false, component);
  }

  public static MainOfflineBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainOfflineBinding bind(@NonNull View view, @Nullable Object component) {
    return (MainOfflineBinding)bind(component, view, R.layout.main_offline);
  }
}
