/*
 * Declares typed handles for R.layout.activity_social_info and a SocialInfoVM slot, plus static
 * helpers that inflate the layout or bind to a view already inflated from it. Every helper ends in
 * ViewDataBinding with this layout id. The subclass passes the mapped views into the protected
 * constructor, which stores them in fields of the same names. setViewModel is left to the
 * subclass, which fills mViewModel, and getViewModel returns that stored value.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.vm.SocialInfoVM;

/**
 * Binding for R.layout.activity_social_info: a user's card with remark, age, recent photos
 * and the add-friend button.
 */
public abstract class ActivitySocialInfoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnAdd;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ImageView ivRemark;

  @NonNull
  public final ImageView ivSex;

  @NonNull
  public final LinearLayout llMoments;

  @NonNull
  public final LinearLayout llRemark;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ToolBar toolbar;

  /**
   * Written by the subclass's setViewModel and null until a model is set.
   */
  @Bindable
  protected SocialInfoVM mViewModel;

  /**
   * Views are matched by position, so the argument order must match the order the subclass passes
   * them in. ActivitySocialInfoBindingImpl passes 3 as _localFieldCount, one for each observable
   * string it watches.
   */
  protected ActivitySocialInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnAdd,
      RoundImageView ivAvatar,
      ImageView ivRemark,
      ImageView ivSex,
      LinearLayout llMoments,
      LinearLayout llRemark,
      RecyclerView rv,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.ivAvatar = ivAvatar;
    this.ivRemark = ivRemark;
    this.ivSex = ivSex;
    this.llMoments = llMoments;
    this.llRemark = llRemark;
    this.rv = rv;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable SocialInfoVM viewModel);

  @Nullable
  public SocialInfoVM getViewModel() {
    return mViewModel;
  }

  /**
   * Delegates with the default component. When attachToRoot is true, the inflated view is added to
   * root.
   */
  @NonNull
  public static ActivitySocialInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySocialInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySocialInfoBinding>inflateInternal(inflater, R.layout.activity_social_info, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and without attaching.
   */
  @NonNull
  public static ActivitySocialInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySocialInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySocialInfoBinding>inflateInternal(inflater, R.layout.activity_social_info, null, false, component);
  }

  /**
   * Binds a view already inflated from R.layout.activity_social_info rather than creating a new
   * one.
   */
  public static ActivitySocialInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySocialInfoBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySocialInfoBinding)bind(component, view, R.layout.activity_social_info);
  }
}
