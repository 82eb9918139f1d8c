/*
 * Declares the view binding for the main_offline_write layout. It exposes four id'd views: a
 * Button, a FrameLayout, the RecyclerView rv and the project's ToolBar. It has no bindable
 * variables. The static inflate and bind overloads fill in DataBindingUtil.getDefaultComponent()
 * when no component is given. Each one then calls ViewDataBinding.inflateInternal or bind with
 * R.layout.main_offline_write, and the subclass passes the located views to the constructor.
 */
package com.zalnetor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.R;

public abstract class MainOfflineWriteBinding extends ViewDataBinding {
  @NonNull
  public final Button btnWrite;

  @NonNull
  public final FrameLayout flContent;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ToolBar toolbar;

  /**
   * Each view field is final and assigned exactly once here, in the order the subclass passes
   * them.
   */
  protected MainOfflineWriteBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnWrite,
      FrameLayout flContent,
      RecyclerView rv,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnWrite = btnWrite;
    this.flContent = flContent;
    this.rv = rv;
    this.toolbar = toolbar;
  }

  @NonNull
  public static MainOfflineWriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the default component. attachToRoot decides whether the new tree is added to root or
    // only measured against it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainOfflineWriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainOfflineWriteBinding>inflateInternal(inflater, R.layout.main_offline_write, root, attachToRoot, component);
  }

  @NonNull
  public static MainOfflineWriteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainOfflineWriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates detached from any parent, so the caller must add getRoot() to a container.
    return ViewDataBinding.<MainOfflineWriteBinding>inflateInternal(inflater, R.layout.main_offline_write, null, false, component);
  }

  public static MainOfflineWriteBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainOfflineWriteBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view tree; the cast expects the binding returned for main_offline_write.
    return (MainOfflineWriteBinding)bind(component, view, R.layout.main_offline_write);
  }
}
