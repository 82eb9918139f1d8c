/*
 * Exposes the main_blu layout as a binding object, with its RecyclerView and ToolBar as public
 * fields and a BluVM view model slot. The static inflate overloads build the view tree from
 * R.layout.main_blu through ViewDataBinding.inflateInternal. The bind overloads attach to a view
 * that was already inflated. Overloads that take no component pass
 * DataBindingUtil.getDefaultComponent() to the full version. MainBluBindingImpl supplies
 * setViewModel, which stores the model in mViewModel and schedules a rebind.
 */
package com.zalnetor.main.databinding;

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
import com.zalnetor.main.R;
import com.zalnetor.main.module.bluetooth.BluVM;

public abstract class MainBluBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ToolBar toolbar;

  @Bindable
  protected BluVM mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks, and it goes straight
   * to the base class. The view arguments come from the subclass's bindings array.
   */
  protected MainBluBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable BluVM viewModel);

  @Nullable
  public BluVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainBluBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainBluBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed to R.layout.main_blu. When attachToRoot is true, the inflated tree is
    // added to root; otherwise root only supplies layout parameters.
    return ViewDataBinding.<MainBluBinding>inflateInternal(inflater, R.layout.main_blu, root, attachToRoot, component);
  }

  @NonNull
  public static MainBluBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainBluBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the inflated root gets no layout parameters from a parent
    // and is not attached anywhere.
    return ViewDataBinding.<MainBluBinding>inflateInternal(inflater, R.layout.main_blu, null, false, component);
  }

  public static MainBluBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainBluBinding bind(@NonNull View view, @Nullable Object component) {
    // The base bind looks up the binding class from the layout id. The cast here narrows its
    // ViewDataBinding result to this type.
    return (MainBluBinding)bind(component, view, R.layout.main_blu);
  }
}
