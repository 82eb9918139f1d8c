/*
 * Declares the typed handle for the social_new_info layout: fourteen non-null view fields, a
 * bindable SocialNewInfoVM slot and static factories. The constructor only stores views that a
 * subclass has already located and cast. Subclasses implement setViewModel. Every inflate and bind
 * overload ends in ViewDataBinding.inflateInternal or bind with R.layout.social_new_info, and uses
 * the default component when none is given.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.vm.SocialNewInfoVM;

/**
 * Binding for R.layout.social_new_info: a user's profile with follow and add-friend buttons,
 * counts and posts.
 */
public abstract class SocialNewInfoBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout al;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivAddFriend;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivSex;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final TextView tvFansNum;

  @NonNull
  public final TextView tvFocus;

  @NonNull
  public final TextView tvFocusNum;

  @NonNull
  public final TextView tvLikeNum;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPostNum;

  @Bindable
  protected SocialNewInfoVM mViewModel;

  /**
   * _localFieldCount tells the base class how many observable fields the subclass will register;
   * the views arrive already cast from the mapped array.
   */
  protected SocialNewInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout al,
      ImageView ivAdd,
      ImageView ivAddFriend,
      RoundImageView ivAvatar,
      AppCompatImageView ivSex,
      LinearLayout llFollow,
      RecyclerView rv,
      ToolBar toolbar,
      TextView tvFansNum,
      TextView tvFocus,
      TextView tvFocusNum,
      TextView tvLikeNum,
      TextView tvName,
      TextView tvPostNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.al = al;
    this.ivAdd = ivAdd;
    this.ivAddFriend = ivAddFriend;
    this.ivAvatar = ivAvatar;
    this.ivSex = ivSex;
    this.llFollow = llFollow;
    this.rv = rv;
    this.toolbar = toolbar;
    this.tvFansNum = tvFansNum;
    this.tvFocus = tvFocus;
    this.tvFocusNum = tvFocusNum;
    this.tvLikeNum = tvLikeNum;
    this.tvName = tvName;
    this.tvPostNum = tvPostNum;
  }

  public abstract void setViewModel(@Nullable SocialNewInfoVM viewModel);

  @Nullable
  public SocialNewInfoVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SocialNewInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Uses the process-wide default DataBindingComponent, which is null unless
    // DataBindingUtil.setDefaultComponent was called.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialNewInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated view is added to root; with a non-null root and false,
    // root only supplies layout params.
    return ViewDataBinding.<SocialNewInfoBinding>inflateInternal(inflater, R.layout.social_new_info, root, attachToRoot, component);
  }

  @NonNull
  public static SocialNewInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialNewInfoBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the root's layout_* attributes are not turned into LayoutParams
    // until the view is added to a parent.
    return ViewDataBinding.<SocialNewInfoBinding>inflateInternal(inflater, R.layout.social_new_info, null, false, component);
  }

  public static SocialNewInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SocialNewInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated; the cast assumes the view was inflated from
    // R.layout.social_new_info.
    return (SocialNewInfoBinding)bind(component, view, R.layout.social_new_info);
  }
}
