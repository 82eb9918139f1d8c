/*
 * Holds typed references to the views of the activity_edited layout and the EditedVM that the
 * layout's expressions read. The static inflate and bind methods all hand the layout id to
 * ViewDataBinding, which builds the concrete subclass. That subclass fills these fields through
 * the constructor and implements setViewModel. Screen code gets an instance from inflate or bind,
 * sets a view model, and then reads the public view fields directly.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.chinalwb.are.AREditText;
import com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.vm.EditedVM;

public abstract class ActivityEditedBinding extends ViewDataBinding {
  @NonNull
  public final AREditText arEditText;

  @NonNull
  public final ARE_ToolbarDefault areToolbar;

  /**
   * 底部工具栏
   */
  @NonNull
  public final LinearLayout bottombar;

  /**
   * 提交按钮
   */
  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final EditText etContent;

  @NonNull
  public final EditText etTitle;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final LinearLayout llEdit;

  /**
   * 普通布局
   */
  @NonNull
  public final LinearLayout llNormal;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final TextView tvTitleNub;

  @NonNull
  public final TextView tvTopic;

  @NonNull
  public final TextView tvType;

  /**
   * Only setViewModel in the concrete subclass writes this field. getViewModel returns it as is,
   * so it is null until a model is set.
   */
  @Bindable
  protected EditedVM mViewModel;

  /**
   * The subclass passes views it has already found in the inflated tree. _localFieldCount is how
   * many observable objects the binding can watch at once; the concrete class passes 2, one slot
   * for the entity and one for the adapter field.
   */
  protected ActivityEditedBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AREditText arEditText, ARE_ToolbarDefault areToolbar, LinearLayout bottombar,
      Button btnSubmit, EditText etContent, EditText etTitle, AppCompatImageView iv,
      LinearLayout llEdit, LinearLayout llNormal, RecyclerView rv, ToolBar toolbar,
      TextView tvTitleNub, TextView tvTopic, TextView tvType) {
    super(_bindingComponent, _root, _localFieldCount);
    this.arEditText = arEditText;
    this.areToolbar = areToolbar;
    this.bottombar = bottombar;
    this.btnSubmit = btnSubmit;
    this.etContent = etContent;
    this.etTitle = etTitle;
    this.iv = iv;
    this.llEdit = llEdit;
    this.llNormal = llNormal;
    this.rv = rv;
    this.toolbar = toolbar;
    this.tvTitleNub = tvTitleNub;
    this.tvTopic = tvTopic;
    this.tvType = tvType;
  }

  /**
   * The concrete class stores the model, marks it dirty and schedules a rebind, so the views pick
   * up the new model on the next binding pass.
   */
  public abstract void setViewModel(@Nullable EditedVM viewModel);

  @Nullable
  public EditedVM getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates activity_edited under the given parent. It uses the default binding component.
   */
  @NonNull
  public static ActivityEditedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Does the same work with a caller-chosen binding component, which is handed unchanged to
   * inflateInternal.
   */
  @NonNull
  @Deprecated
  public static ActivityEditedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityEditedBinding>inflateInternal(inflater, R.layout.activity_edited, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent, so the root view is not attached anywhere. The caller must add it,
   * for example through setContentView.
   */
  @NonNull
  public static ActivityEditedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityEditedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityEditedBinding>inflateInternal(inflater, R.layout.activity_edited, null, false, component);
  }

  /**
   * Wraps a view that has already been inflated from activity_edited, rather than inflating a new
   * one.
   */
  public static ActivityEditedBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityEditedBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivityEditedBinding)bind(component, view, R.layout.activity_edited);
  }
}
