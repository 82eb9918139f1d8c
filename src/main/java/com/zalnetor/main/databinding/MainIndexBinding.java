/*
 * Defines the binding type for main_index: four CardView fields, a RelativeLayout, a ToolBar and a
 * bindable IndexVM. Static inflate overloads create the layout, with or without a parent and
 * attachment. bind overloads wrap a view already inflated from the layout. The versions without a
 * component pass DataBindingUtil.getDefaultComponent() to deprecated versions, which call
 * ViewDataBinding with R.layout.main_index. setViewModel is abstract, so a concrete subclass
 * decides how the model reaches mViewModel.
 */
package com.zalnetor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.R;
import com.zalnetor.main.module.index.IndexVM;

public abstract class MainIndexBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvModel;

  @NonNull
  public final CardView cvOffline;

  @NonNull
  public final CardView cvProgram;

  @NonNull
  public final CardView cvRead;

  @NonNull
  public final RelativeLayout rlBlu;

  @NonNull
  public final ToolBar toolbar;

  @Bindable
  protected IndexVM mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields the subclass listens to; the
   * six views follow in field-name order.
   */
  protected MainIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvModel,
      CardView cvOffline,
      CardView cvProgram,
      CardView cvRead,
      RelativeLayout rlBlu,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvModel = cvModel;
    this.cvOffline = cvOffline;
    this.cvProgram = cvProgram;
    this.cvRead = cvRead;
    this.rlBlu = rlBlu;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable IndexVM viewModel);

  @Nullable
  public IndexVM getViewModel() {
    // Returns null until a model is set, so callers must check before use.
    return mViewModel;
  }

  @NonNull
  public static MainIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // R.layout.main_index picks the layout to inflate; root is the optional parent, used for
    // attachment or only for layout parameters.
    return ViewDataBinding.<MainIndexBinding>inflateInternal(inflater, R.layout.main_index, root, attachToRoot, component);
  }

  @NonNull
  public static MainIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainIndexBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MainIndexBinding>inflateInternal(inflater, R.layout.main_index, null, false, component);
  }

  public static MainIndexBinding bind(@NonNull View view) {
    // Uses the default component, matching the plain inflate overloads.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainIndexBinding bind(@NonNull View view, @Nullable Object component) {
    return (MainIndexBinding)bind(component, view, R.layout.main_index);
  }
}
