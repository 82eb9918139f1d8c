/*
 * Abstract data binding for the social_info layout. It keeps typed references to the add button,
 * the avatar, the remark and sex icons, the moments and remark rows, the list, the toolbar and
 * three texts, together with the current InfoVM. The static inflate overloads go to
 * ViewDataBinding.inflateInternal with R.layout.social_info, and those without a component use
 * DataBindingUtil.getDefaultComponent(); bind wraps an existing view of that layout. A concrete
 * subclass supplies the found views and implements setViewModel.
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
import com.zalnetor.social.module.buddyinfo.InfoVM;

public abstract class SocialInfoBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnAdd;

  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final AppCompatImageView ivRemark;

  @NonNull
  public final AppCompatImageView ivSex;

  @NonNull
  public final LinearLayout llMoments;

  @NonNull
  public final LinearLayout llRemark;

  @Bindable
  protected InfoVM mViewModel;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvNicheng;

  @NonNull
  public final TextView tvRemark;

  /**
   * The views arrive already found, and _localFieldCount sizes the base class's table of
   * observable listeners.
   */
  protected SocialInfoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnAdd, RoundImageView ivAvatar, AppCompatImageView ivRemark,
      AppCompatImageView ivSex, LinearLayout llMoments, LinearLayout llRemark, RecyclerView rv,
      ToolBar toolbar, TextView tvName, TextView tvNicheng, TextView tvRemark) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnAdd = btnAdd;
    this.ivAvatar = ivAvatar;
    this.ivRemark = ivRemark;
    this.ivSex = ivSex;
    this.llMoments = llMoments;
    this.llRemark = llRemark;
    this.rv = rv;
    this.toolbar = toolbar;
    this.tvName = tvName;
    this.tvNicheng = tvNicheng;
    this.tvRemark = tvRemark;
  }

  /**
   * The subclass stores the model and schedules the views to be refreshed from it.
   */
  public abstract void setViewModel(@Nullable InfoVM viewModel);

  @Nullable
  public InfoVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SocialInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<SocialInfoBinding>inflateInternal(inflater, R.layout.social_info, parent, attachToParent, component);
  }

  @NonNull
  public static SocialInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and no attachment, so the caller must add getRoot() to a container.
    return ViewDataBinding.<SocialInfoBinding>inflateInternal(inflater, R.layout.social_info, null, false, component);
  }

  public static SocialInfoBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SocialInfoBinding bind(@NonNull View view, @Nullable Object component) {
    // Casts the result of the library lookup made with R.layout.social_info.
    return (SocialInfoBinding)bind(component, view, R.layout.social_info);
  }
}
