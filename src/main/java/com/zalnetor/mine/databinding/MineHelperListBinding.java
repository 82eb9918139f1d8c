/*
 * Declares the mine_helper_list binding, with a RecyclerView and a ToolBar as public final fields
 * and a HelperListVM held in mViewModel. getViewModel hands back the stored model, and
 * setViewModel is left to subclasses. The static inflate and bind methods route the forms without
 * a component through DataBindingUtil.getDefaultComponent() into deprecated forms that pass
 * R.layout.mine_helper_list to ViewDataBinding.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.R;
import com.zalnetor.mine.module.helperlist.HelperListVM;

/**
 * Binding for mine_helper_list: the help pages and the toolbar.
 */
public abstract class MineHelperListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ToolBar toolbar;

  /**
   * Read back by getViewModel; it is null until a subclass stores a model.
   */
  @Bindable
  protected HelperListVM mViewModel;

  /**
   * The views arrive already located by the subclass, and _localFieldCount is forwarded unchanged
   * to ViewDataBinding.
   */
  protected MineHelperListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable HelperListVM viewModel);

  @Nullable
  public HelperListVM getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot true the inflated view is added to root; with false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static MineHelperListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineHelperListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineHelperListBinding>inflateInternal(inflater, R.layout.mine_helper_list, root, attachToRoot, component);
  }

  @NonNull
  public static MineHelperListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineHelperListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MineHelperListBinding>inflateInternal(inflater, R.layout.mine_helper_list, null, false, component);
  }

  /**
   * Uses the default component to bind an existing view of this layout.
   */
  public static MineHelperListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineHelperListBinding bind(@NonNull View view, @Nullable Object component) {
    return (MineHelperListBinding)bind(component, view, R.layout.mine_helper_list);
  }
}
