/*
 * Abstract data binding for the social_group_info layout: it holds typed references to the
 * layout's views and the current GroupInfoVM, and offers static inflate and bind entry points.
 * Every inflate overload ends in ViewDataBinding.inflateInternal with R.layout.social_group_info,
 * and the overloads without a component pass DataBindingUtil.getDefaultComponent(). A concrete
 * subclass finds the view instances, passes them to the constructor and implements setViewModel,
 * which is how the view model reaches the views.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.R;
import com.zalnetor.social.module.groupinfo.GroupInfoVM;

public abstract class SocialGroupInfoBinding extends ViewDataBinding {
  public final AppCompatImageView aivAvatar;

  public final AppCompatImageView aivName;

  @NonNull
  public final RoundImageView ivGroupAvatar;

  public final LinearLayout llAvater;

  public final LinearLayout llName;

  @Bindable
  protected GroupInfoVM mViewModel;

  public final RecyclerView rvAvatar;

  public final ToolBar toolbar;

  public final TextView tvQuit;

  /**
   * The views arrive already located by the subclass; _localFieldCount tells the base class how
   * many observable fields the subclass listens to.
   */
  protected SocialGroupInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView aivAvatar, AppCompatImageView aivName, RoundImageView ivGroupAvatar,
      LinearLayout llAvater, LinearLayout llName, RecyclerView rvAvatar, ToolBar toolbar,
      TextView tvQuit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.aivAvatar = aivAvatar;
    this.aivName = aivName;
    this.ivGroupAvatar = ivGroupAvatar;
    this.llAvater = llAvater;
    this.llName = llName;
    this.rvAvatar = rvAvatar;
    this.toolbar = toolbar;
    this.tvQuit = tvQuit;
  }

  /**
   * The subclass stores the model and schedules a rebind, so the views are refreshed from it on
   * the next binding pass.
   */
  public abstract void setViewModel(@Nullable GroupInfoVM viewModel);

  @Nullable
  public GroupInfoVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SocialGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The default component is looked up here, so callers of this overload never handle a binding
    // component.
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<SocialGroupInfoBinding>inflateInternal(inflater, R.layout.social_group_info, parent, attachToParent, component);
  }

  @NonNull
  public static SocialGroupInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialGroupInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent and no attachment, the caller must add the returned root view to a container
    // itself.
    return ViewDataBinding.<SocialGroupInfoBinding>inflateInternal(inflater, R.layout.social_group_info, null, false, component);
  }

  public static SocialGroupInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SocialGroupInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view that has already been inflated from this layout; the library result is cast to
    // this type.
    return (SocialGroupInfoBinding)bind(component, view, R.layout.social_group_info);
  }
}
