/*
 * Declares the typed handle for the social_outdoor layout: twenty non-null view fields, a bindable
 * view-model slot typed as SocialNewInfoVM, and the same factory set as SocialNewInfoBinding. The
 * constructor only stores views that a subclass has already located and cast. Every factory
 * resolves to ViewDataBinding.inflateInternal or bind with R.layout.social_outdoor, and uses
 * DataBindingUtil.getDefaultComponent() when no component is given.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.vm.SocialNewInfoVM;
import com.zalnetor.social.widgets.MovableFloatingActionButton;

/**
 * Binding for R.layout.social_outdoor: an interest group with its header (title, members,
 * description, topics, members, top posts), join button and posts.
 */
public abstract class SocialOutdoorBinding extends ViewDataBinding {
  @NonNull
  public final AppBarLayout al;

  @NonNull
  public final Button btnJoin;

  @NonNull
  public final MovableFloatingActionButton fab;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final AppCompatImageView ivDescribe;

  @NonNull
  public final LinearLayout llFilterTag;

  @NonNull
  public final LinearLayout llIndicatorMember;

  @NonNull
  public final LinearLayout llIndicatorTopic;

  @NonNull
  public final LinearLayout llMember;

  @NonNull
  public final LinearLayout llTopic;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final RecyclerView rvTop;

  @NonNull
  public final ToolBar toolbar;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvMemberContent;

  @NonNull
  public final TextView tvNew;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager vpMember;

  @NonNull
  public final ViewPager vpTopic;

  /**
   * Shares the SocialNewInfoVM type with SocialNewInfoBinding; the subclass reads its observables
   * and commands during a bind. Null until set.
   */
  @Bindable
  protected SocialNewInfoVM mViewModel;

  /**
   * Parameters are in alphabetical order of field name, not slot order; a subclass that passes
   * views out of place gets a ClassCastException at its own cast or, for two views of the same
   * type, silently swapped fields.
   */
  protected SocialOutdoorBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppBarLayout al,
      Button btnJoin,
      MovableFloatingActionButton fab,
      ImageView ivBottom,
      AppCompatImageView ivDescribe,
      LinearLayout llFilterTag,
      LinearLayout llIndicatorMember,
      LinearLayout llIndicatorTopic,
      LinearLayout llMember,
      LinearLayout llTopic,
      RecyclerView rv,
      RecyclerView rvTop,
      ToolBar toolbar,
      TextView tvDescribe,
      TextView tvHot,
      TextView tvMemberContent,
      TextView tvNew,
      TextView tvTitle,
      ViewPager vpMember,
      ViewPager vpTopic) {
    super(_bindingComponent, _root, _localFieldCount);
    this.al = al;
    this.btnJoin = btnJoin;
    this.fab = fab;
    this.ivBottom = ivBottom;
    this.ivDescribe = ivDescribe;
    this.llFilterTag = llFilterTag;
    this.llIndicatorMember = llIndicatorMember;
    this.llIndicatorTopic = llIndicatorTopic;
    this.llMember = llMember;
    this.llTopic = llTopic;
    this.rv = rv;
    this.rvTop = rvTop;
    this.toolbar = toolbar;
    this.tvDescribe = tvDescribe;
    this.tvHot = tvHot;
    this.tvMemberContent = tvMemberContent;
    this.tvNew = tvNew;
    this.tvTitle = tvTitle;
    this.vpMember = vpMember;
    this.vpTopic = vpTopic;
  }

  /**
   * Accepts null; the field it fills is what getViewModel returns.
   */
  public abstract void setViewModel(@Nullable SocialNewInfoVM viewModel);

  @Nullable
  public SocialNewInfoVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SocialOutdoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component; attachToRoot true adds the inflated view to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialOutdoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SocialOutdoorBinding>inflateInternal(inflater, R.layout.social_outdoor, root, attachToRoot, component);
  }

  @NonNull
  public static SocialOutdoorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialOutdoorBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is passed, so the root's layout_* attributes are not turned into LayoutParams
    // until the view is added to a parent.
    return ViewDataBinding.<SocialOutdoorBinding>inflateInternal(inflater, R.layout.social_outdoor, null, false, component);
  }

  public static SocialOutdoorBinding bind(@NonNull View view) {
    // Uses the default component, as the no-component inflate overloads do.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SocialOutdoorBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast to SocialOutdoorBinding assumes the view's layout is social_outdoor.
    return (SocialOutdoorBinding)bind(component, view, R.layout.social_outdoor);
  }
}
