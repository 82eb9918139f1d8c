/*
 * Gives typed access to the main_age layout: the next button, date picker and toolbar, plus an
 * AgeVM variable bound by a subclass. The static inflate and bind overloads all resolve to
 * ViewDataBinding with the main_age layout id. The shorter ones use the default binding component.
 */
package com.zalnetor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.main.R;
import com.zalnetor.main.module.guide.age.AgeVM;

public abstract class MainAgeBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final DatePicker datePicker;

  @NonNull
  public final ToolBar toolbar;

  /**
   * Null until setViewModel is called.
   */
  @Bindable
  protected AgeVM mViewModel;

  /**
   * Views arrive in this order from the subclass and stay fixed; _localFieldCount is how many
   * observable fields it watches.
   */
  protected MainAgeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext,
      DatePicker datePicker,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.datePicker = datePicker;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable AgeVM viewModel);

  @Nullable
  public AgeVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainAgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // root and attachToRoot are passed on unchanged.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainAgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainAgeBinding>inflateInternal(inflater, R.layout.main_age, root, attachToRoot, component);
  }

  @NonNull
  public static MainAgeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainAgeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and without attaching.
    return ViewDataBinding.<MainAgeBinding>inflateInternal(inflater, R.layout.main_age, null, false, component);
  }

  public static MainAgeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainAgeBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a main_age layout; the result is cast to this type.
    return (MainAgeBinding)bind(component, view, R.layout.main_age);
  }
}
