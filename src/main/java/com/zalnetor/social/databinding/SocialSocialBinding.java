/*
 * Declares the views of the social_social layout as final public fields, each set once by the
 * constructor, together with a bindable SocialVM slot. A subclass fills that slot through
 * setViewModel, and getViewModel reads it back. The static inflate and bind methods build the
 * concrete binding through ViewDataBinding and DataBindingUtil, using the default binding
 * component unless a component is passed.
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
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.R;
import com.zalnetor.social.module.social.SocialVM;

public abstract class SocialSocialBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout al;

  @NonNull
  public final AppCompatImageView iv;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final LinearLayout llMsg;

  @NonNull
  public final LinearLayout llName;

  @NonNull
  public final LinearLayout llReSearch;

  @NonNull
  public final LinearLayout llSelect;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SwipeRefreshLayout swRl;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvFirend;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvNearby;

  @NonNull
  public final TextView tvProgram;

  @NonNull
  public final TextView tvRepeater;

  /**
   * The subclass writes this in its setViewModel; getViewModel only returns it.
   */
  @Bindable
  protected SocialVM mViewModel;

  /**
   * _localFieldCount goes to ViewDataBinding and sets how many observable objects the subclass can
   * register.
   */
  protected SocialSocialBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout al, AppCompatImageView iv, RoundImageView ivAvatar, LinearLayout llMsg,
      LinearLayout llName, LinearLayout llReSearch, LinearLayout llSelect, RecyclerView rv,
      SwipeRefreshLayout swRl, ToolBar toolbar, TextView tvAll, TextView tvFirend,
      TextView tvLocation, TextView tvNearby, TextView tvProgram, TextView tvRepeater) {
    super(_bindingComponent, _root, _localFieldCount);
    this.al = al;
    this.iv = iv;
    this.ivAvatar = ivAvatar;
    this.llMsg = llMsg;
    this.llName = llName;
    this.llReSearch = llReSearch;
    this.llSelect = llSelect;
    this.rv = rv;
    this.swRl = swRl;
    this.toolbar = toolbar;
    this.tvAll = tvAll;
    this.tvFirend = tvFirend;
    this.tvLocation = tvLocation;
    this.tvNearby = tvNearby;
    this.tvProgram = tvProgram;
    this.tvRepeater = tvRepeater;
  }

  public abstract void setViewModel(@Nullable SocialVM viewModel);

  @Nullable
  public SocialVM getViewModel() {
    return mViewModel;
  }

  /**
   * root and attachToRoot follow LayoutInflater: with attachToRoot false, root only supplies
   * layout parameters.
   */
  @NonNull
  public static SocialSocialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialSocialBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SocialSocialBinding>inflateInternal(inflater, R.layout.social_social, root, attachToRoot, component);
  }

  /**
   * This inflates with no parent and does not attach, so no parent layout parameters are applied.
   */
  @NonNull
  public static SocialSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialSocialBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SocialSocialBinding>inflateInternal(inflater, R.layout.social_social, null, false, component);
  }

  /**
   * The view must already come from R.layout.social_social, because that layout id is what bind
   * receives.
   */
  public static SocialSocialBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SocialSocialBinding bind(@NonNull View view, @Nullable Object component) {
    return (SocialSocialBinding)bind(component, view, R.layout.social_social);
  }
}
