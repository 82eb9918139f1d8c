/*
 * Abstract data binding for the social_index layout. It keeps typed references to three cards, the
 * friend, group, recent and lost-connection rows, an error text, a float bar, a toolbar and a view
 * pager, plus the current SocialIndexVM. The static inflate and bind methods load or wrap
 * R.layout.social_index, and the overloads without a component fall back to
 * DataBindingUtil.getDefaultComponent(). A concrete subclass passes in the found views and
 * implements setViewModel to push the model's state into them.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.basic_core.widget.NoScrollViewPager;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.R;
import com.zalnetor.social.module.index.SocialIndexVM;
import com.zalnetor.social.widgets.FloatBar;

public abstract class SocialIndexBinding extends ViewDataBinding {
  @NonNull
  public final CardView cvFriend;

  @NonNull
  public final CardView cvGroup;

  @NonNull
  public final CardView cvRecent;

  @NonNull
  public final FloatBar fb;

  @NonNull
  public final LinearLayout llFriend;

  @NonNull
  public final LinearLayout llGroup;

  @NonNull
  public final LinearLayout llLostConnection;

  @NonNull
  public final LinearLayout llRecent;

  @Bindable
  protected SocialIndexVM mViewModel;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final TextView tvError;

  @NonNull
  public final NoScrollViewPager viewpager;

  /**
   * _localFieldCount is the number of observable listener slots that the subclass needs.
   */
  protected SocialIndexBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cvFriend, CardView cvGroup, CardView cvRecent, FloatBar fb, LinearLayout llFriend,
      LinearLayout llGroup, LinearLayout llLostConnection, LinearLayout llRecent, ToolBar toolbar,
      TextView tvError, NoScrollViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cvFriend = cvFriend;
    this.cvGroup = cvGroup;
    this.cvRecent = cvRecent;
    this.fb = fb;
    this.llFriend = llFriend;
    this.llGroup = llGroup;
    this.llLostConnection = llLostConnection;
    this.llRecent = llRecent;
    this.toolbar = toolbar;
    this.tvError = tvError;
    this.viewpager = viewpager;
  }

  /**
   * The subclass stores the model and requests a rebind so that the views pick up its commands.
   */
  public abstract void setViewModel(@Nullable SocialIndexVM viewModel);

  @Nullable
  public SocialIndexVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SocialIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    return inflate(inflater, parent, attachToParent, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent, @Nullable Object component) {
    return ViewDataBinding.<SocialIndexBinding>inflateInternal(inflater, R.layout.social_index, parent, attachToParent, component);
  }

  @NonNull
  public static SocialIndexBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialIndexBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent nothing is attached, so the caller must add the root view itself.
    return ViewDataBinding.<SocialIndexBinding>inflateInternal(inflater, R.layout.social_index, null, false, component);
  }

  public static SocialIndexBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SocialIndexBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps an existing social_index view; the library's result is cast to this type.
    return (SocialIndexBinding)bind(component, view, R.layout.social_index);
  }
}
