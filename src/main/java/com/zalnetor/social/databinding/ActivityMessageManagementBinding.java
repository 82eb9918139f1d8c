/*
 * Holds typed references to the views of the activity_message_management layout: a tab strip, a
 * toolbar and a ViewPager. It also holds a MessageKtVM variable. The static inflate and bind
 * methods pass the layout id to ViewDataBinding to create the concrete subclass, which supplies
 * the views through the constructor and implements setViewModel.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.vm.MessageKtVM;

public abstract class ActivityMessageManagementBinding extends ViewDataBinding {
  @NonNull
  public final SlidingTabLayout tl2;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final ViewPager viewpager;

  /**
   * Written only by the subclass's setViewModel and returned unchanged by getViewModel, so it is
   * null until a model is set.
   */
  @Bindable
  protected MessageKtVM mViewModel;

  /**
   * Receives views that the subclass has already found. The concrete class passes 0 observed
   * fields.
   */
  protected ActivityMessageManagementBinding(Object _bindingComponent, View _root,
      int _localFieldCount, SlidingTabLayout tl2, ToolBar toolbar, ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tl2 = tl2;
    this.toolbar = toolbar;
    this.viewpager = viewpager;
  }

  public abstract void setViewModel(@Nullable MessageKtVM viewModel);

  @Nullable
  public MessageKtVM getViewModel() {
    return mViewModel;
  }

  /**
   * Inflates the layout under the parent using the default binding component. attachToParent
   * decides whether the root is added to the parent.
   */
  @NonNull
  public static ActivityMessageManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<ActivityMessageManagementBinding>inflateInternal(inflater, R.layout.activity_message_management, parent, attachToParent, component);
  }

  /**
   * Inflates with no parent, so the returned root view is not attached until the caller adds it.
   */
  @NonNull
  public static ActivityMessageManagementBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityMessageManagementBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ActivityMessageManagementBinding>inflateInternal(inflater, R.layout.activity_message_management, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from activity_message_management.
   */
  public static ActivityMessageManagementBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityMessageManagementBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (ActivityMessageManagementBinding)bind(component, view, R.layout.activity_message_management);
  }
}
