/*
 * Wraps the activity_aprs_send_message layout with final fields for its toolbar, tab strip and
 * pager and a bindable BaseViewModel. Callers obtain an instance through the static inflate or
 * bind overloads. Each overload forwards to inflateInternal or bind with the same layout id,
 * adding the default component when none is given. A subclass supplies the views through the
 * constructor and implements setViewModel, and getViewModel reads the stored field back.
 */
package com.zalnetor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import com.zalnetor.basic_core.widget.ToolBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.mine.R;
import com.zalnetor.basic_core.base.BaseViewModel;

/**
 * Binding for activity_aprs_send_message that exposes the toolbar and the tabs and pager of the
 * sending pages (network and Bluetooth).
 */
public abstract class ActivityAprsSendMessageBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor and never replaced, so the reference stays valid for the life
   * of the binding.
   */
  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final ViewPager viewPager;

  @Bindable
  protected BaseViewModel mViewModel;

  /**
   * Views arrive in alphabetical field order; the subclass pulls slots 2, 1 and 3 of its array to
   * match.
   */
  protected ActivityAprsSendMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout tabLayout,
      ToolBar toolbar,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tabLayout = tabLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  /**
   * Left abstract so the subclass can flag a rebind whenever the model changes.
   */
  public abstract void setViewModel(@Nullable BaseViewModel viewModel);

  @Nullable
  public BaseViewModel getViewModel() {
    // Null until a model has been set.
    return mViewModel;
  }

  @NonNull
  public static ActivityAprsSendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAprsSendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // All inflate paths end here or in the two-argument variant below, both naming the same layout
    // resource.
    return ViewDataBinding.<ActivityAprsSendMessageBinding>inflateInternal(inflater, R.layout.activity_aprs_send_message, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityAprsSendMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityAprsSendMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attach, so the returned root has no container layout parameters yet.
    return ViewDataBinding.<ActivityAprsSendMessageBinding>inflateInternal(inflater, R.layout.activity_aprs_send_message, null, false, component);
  }

  public static ActivityAprsSendMessageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityAprsSendMessageBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result, so the view must come from activity_aprs_send_message.
    return (ActivityAprsSendMessageBinding)bind(component, view, R.layout.activity_aprs_send_message);
  }
}
