/*
 * Declares the typed binding for the mine_about layout, exposing the toolbar and an AboutVM
 * variable. Its static inflate and bind helpers create a binding for that layout or attach one to
 * an existing view. The concrete subclass implements setViewModel and the text update.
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

import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.mine.R;
import com.zalnetor.mine.module.about.AboutVM;

/**
 * Binding for mine_about: the about text and the toolbar.
 */
public abstract class MineAboutBinding extends ViewDataBinding {
  @NonNull
  public final ToolBar toolbar;

  /**
   * Assigned by the concrete setViewModel and handed back by getViewModel.
   */
  @Bindable
  protected AboutVM mViewModel;

  /**
   * The about implementation passes 1 here: one slot, for the observable entity text.
   */
  protected MineAboutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable AboutVM viewModel);

  @Nullable
  public AboutVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MineAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the component overload with the default binding component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineAboutBinding>inflateInternal(inflater, R.layout.mine_about, root, attachToRoot, component);
  }

  @NonNull
  public static MineAboutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineAboutBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Without a parent the root is inflated unattached, so the caller must add it.
    return ViewDataBinding.<MineAboutBinding>inflateInternal(inflater, R.layout.mine_about, null, false, component);
  }

  public static MineAboutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineAboutBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view inflated from mine_about and casts it to this type.
    return (MineAboutBinding)bind(component, view, R.layout.mine_about);
  }
}
