/*
 * Abstract data-binding holder for the activity_new_dynamic layout. It keeps one final reference
 * per bound view plus the view-model variable, while the concrete subclass supplies setViewModel
 * and the binding logic. Every static inflate and bind factory ends in
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with this layout's resource ID, which
 * return the matching concrete binding. The overloads without a component argument pass
 * DataBindingUtil's default component.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.vm.SocialNewInfoVM;

/**
 * Binding for R.layout.activity_new_dynamic: the user's own profile header and posts.
 */
public abstract class ActivityNewDynamicBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final ImageView ivSex;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final TextView tvFansNum;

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

  protected ActivityNewDynamicBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView ivAvatar,
      ImageView ivSex,
      RecyclerView rv,
      ToolBar toolbar,
      TextView tvFansNum,
      TextView tvFocusNum,
      TextView tvLikeNum,
      TextView tvName,
      TextView tvPostNum) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.ivSex = ivSex;
    this.rv = rv;
    this.toolbar = toolbar;
    this.tvFansNum = tvFansNum;
    this.tvFocusNum = tvFocusNum;
    this.tvLikeNum = tvLikeNum;
    this.tvName = tvName;
    this.tvPostNum = tvPostNum;
  }

  /**
   * The generated subclass stores the model, marks it dirty and schedules a rebind, so views are
   * not updated at the moment of the call.
   */
  public abstract void setViewModel(@Nullable SocialNewInfoVM viewModel);

  @Nullable
  public SocialNewInfoVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivityNewDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates the layout and builds its binding in one step; with attachToRoot false, root only
    // supplies layout parameters for the inflated view.
    return ViewDataBinding.<ActivityNewDynamicBinding>inflateInternal(inflater, R.layout.activity_new_dynamic, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNewDynamicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNewDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Passes a null parent and false, so the inflated view comes back detached and without parent
    // layout parameters.
    return ViewDataBinding.<ActivityNewDynamicBinding>inflateInternal(inflater, R.layout.activity_new_dynamic, null, false, component);
  }

  public static ActivityNewDynamicBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNewDynamicBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view that is already inflated instead of inflating a new one; the cast assumes the
    // view comes from activity_new_dynamic.
    return (ActivityNewDynamicBinding)bind(component, view, R.layout.activity_new_dynamic);
  }
}
