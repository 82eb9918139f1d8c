/*
 * Gives typed access to the activity_socia_like_collect layout: a RecyclerView, a ToolBar, and a
 * SocialNewInfoVM slot that a concrete subclass binds. The inflate overloads build the view tree
 * from that layout, and the bind overloads wrap an existing tree. Overloads without a component
 * argument pass DataBindingUtil's default component on. The view model is supplied through the
 * subclass's setViewModel.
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
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.vm.SocialNewInfoVM;

public abstract class ActivitySociaLikeCollectBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final ToolBar toolbar;

  /**
   * getViewModel returns this as stored; it is null before any setViewModel call.
   */
  @Bindable
  protected SocialNewInfoVM mViewModel;

  /**
   * The subclass passes its observable slot count and the two views it found in the inflated tree;
   * both view fields are final from here on.
   */
  protected ActivitySociaLikeCollectBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv,
      ToolBar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable SocialNewInfoVM viewModel);

  @Nullable
  public SocialNewInfoVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ActivitySociaLikeCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySociaLikeCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // Inflates R.layout.activity_socia_like_collect using root for layout parameters, adding the
    // tree to root only if attachToRoot is true.
    return ViewDataBinding.<ActivitySociaLikeCollectBinding>inflateInternal(inflater, R.layout.activity_socia_like_collect, root, attachToRoot, component);
  }

  @NonNull
  public static ActivitySociaLikeCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySociaLikeCollectBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Nothing is attached, because the parent is null and attachToRoot is false; the caller adds
    // getRoot() itself.
    return ViewDataBinding.<ActivitySociaLikeCollectBinding>inflateInternal(inflater, R.layout.activity_socia_like_collect, null, false, component);
  }

  public static ActivitySociaLikeCollectBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySociaLikeCollectBinding bind(@NonNull View view, @Nullable Object component) {
    // view must come from activity_socia_like_collect, because the result is cast directly to this
    // type.
    return (ActivitySociaLikeCollectBinding)bind(component, view, R.layout.activity_socia_like_collect);
  }
}
