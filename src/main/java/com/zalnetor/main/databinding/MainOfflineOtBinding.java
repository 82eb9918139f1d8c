/*
 * Declares the view binding for the main_offline_ot layout. It exposes its one id'd view, the
 * RecyclerView rv, and declares no bindable variables. Inflate and bind overloads that take no
 * component substitute DataBindingUtil.getDefaultComponent(). All overloads then reach
 * ViewDataBinding.inflateInternal or bind with R.layout.main_offline_ot.
 */
package com.zalnetor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalnetor.main.R;

public abstract class MainOfflineOtBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  protected MainOfflineOtBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    // Assigned once here and final, so it is ready as soon as the binding is returned.
    this.rv = rv;
  }

  @NonNull
  public static MainOfflineOtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component. attachToRoot true adds the tree to root; false uses root only
    // for layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainOfflineOtBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainOfflineOtBinding>inflateInternal(inflater, R.layout.main_offline_ot, root, attachToRoot, component);
  }

  @NonNull
  public static MainOfflineOtBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainOfflineOtBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the caller is responsible for placing getRoot() in a container.
    return ViewDataBinding.<MainOfflineOtBinding>inflateInternal(inflater, R.layout.main_offline_ot, null, false, component);
  }

  public static MainOfflineOtBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainOfflineOtBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an already inflated view; the cast expects the binding returned for main_offline_ot.
    return (MainOfflineOtBinding)bind(component, view, R.layout.main_offline_ot);
  }
}
