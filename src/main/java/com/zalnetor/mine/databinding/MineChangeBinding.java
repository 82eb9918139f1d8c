/*
 * Exposes the mine_change layout's button and toolbar as typed fields, and keeps the ChangeVM that
 * the layout's expressions read. Callers get an instance from one of the inflate overloads or from
 * bind. Each of these routes to the data-binding runtime with R.layout.mine_change. They then hand
 * a view model to setViewModel, which the concrete subclass implements so that it can schedule a
 * rebind.
 */
package com.zalnetor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.ixnoza.loadingbutton.LoadingButton;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.R;
import com.zalnetor.mine.module.change.ChangeVM;

/**
 * Binding for mine_change: the three password fields, the button and the toolbar.
 */
public abstract class MineChangeBinding extends ViewDataBinding {
  @NonNull
  public final LoadingButton btnChange;

  @NonNull
  public final ToolBar toolbar;

  /**
   * Written by the concrete subclass's setViewModel and returned unchanged by getViewModel, so it
   * stays null until a view model is set.
   */
  @Bindable
  protected ChangeVM mViewModel;

  /**
   * Called only from a subclass, which passes the views it found in the inflated tree; the local
   * field count tells the base class how many observables it may watch.
   */
  protected MineChangeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LoadingButton btnChange,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnChange = btnChange;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable ChangeVM viewModel);

  @Nullable
  public ChangeVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MineChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineChangeBinding>inflateInternal(inflater, R.layout.mine_change, root, attachToRoot, component);
  }

  @NonNull
  public static MineChangeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineChangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means the XML layout params of the root view are not applied until the caller
    // attaches it.
    return ViewDataBinding.<MineChangeBinding>inflateInternal(inflater, R.layout.mine_change, null, false, component);
  }

  public static MineChangeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineChangeBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id picks which binding class the runtime creates, so the view has to be the root
    // of mine_change for the cast to hold.
    return (MineChangeBinding)bind(component, view, R.layout.mine_change);
  }
}
