/*
 * Declares the typed view handles and the view-model slot for R.layout.activity_social_coterie,
 * plus static helpers that either inflate that layout or attach to a view already inflated from
 * it. Every inflate and bind path passes this layout id to ViewDataBinding. A subclass such as
 * ActivitySocialCoterieBindingImpl then hands the mapped views to the protected constructor, which
 * stores them in the public fields. mViewModel is written only through the subclass's
 * setViewModel, and getViewModel reads it back.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.view.NestCollapsingToolbarLayout;
import com.zalnetor.social.module.socialnew.vm.SocialCoterieVM;
import com.zalnetor.social.widgets.MovableFloatingActionButton;

/**
 * Binding for R.layout.activity_social_coterie: an interest group with a collapsing header,
 * new/hot tabs of its posts and the button for a new post.
 */
public abstract class ActivitySocialCoterieBinding extends ViewDataBinding {
  @NonNull
  public final Button btnJoin;

  @NonNull
  public final MovableFloatingActionButton fab;

  @NonNull
  public final ImageView ivBg;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final ImageView ivDescribe;

  @NonNull
  public final ImageView ivLogo;

  @NonNull
  public final LinearLayout llMember;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final LinearLayout llTopic;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvMember;

  @NonNull
  public final RecyclerView rvTop;

  @NonNull
  public final RecyclerView rvTopic;

  @NonNull
  public final SlidingTabLayout tl2;

  @NonNull
  public final NestCollapsingToolbarLayout toolbarLayout;

  @NonNull
  public final TextView tvDescribe;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvMemberContent;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager viewpager;

  @Bindable
  protected SocialCoterieVM mViewModel;

  /**
   * The view arguments must arrive in this exact order, because each one is stored in the field of
   * the same name. ActivitySocialCoterieBindingImpl fills them from its bindings array, for
   * example bindings[9] as toolbarLayout and bindings[7] as btnJoin. _localFieldCount sizes how
   * many observables the binding can watch, and the coterie subclass passes 0.
   */
  protected ActivitySocialCoterieBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnJoin,
      MovableFloatingActionButton fab,
      ImageView ivBg,
      ImageView ivBottom,
      ImageView ivDescribe,
      ImageView ivLogo,
      LinearLayout llMember,
      LinearLayout llTitle,
      LinearLayout llTopic,
      RelativeLayout rlTitle,
      RecyclerView rvMember,
      RecyclerView rvTop,
      RecyclerView rvTopic,
      SlidingTabLayout tl2,
      NestCollapsingToolbarLayout toolbarLayout,
      TextView tvDescribe,
      TextView tvJoin,
      TextView tvMemberContent,
      TextView tvName,
      TextView tvTitle,
      ViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnJoin = btnJoin;
    this.fab = fab;
    this.ivBg = ivBg;
    this.ivBottom = ivBottom;
    this.ivDescribe = ivDescribe;
    this.ivLogo = ivLogo;
    this.llMember = llMember;
    this.llTitle = llTitle;
    this.llTopic = llTopic;
    this.rlTitle = rlTitle;
    this.rvMember = rvMember;
    this.rvTop = rvTop;
    this.rvTopic = rvTopic;
    this.tl2 = tl2;
    this.toolbarLayout = toolbarLayout;
    this.tvDescribe = tvDescribe;
    this.tvJoin = tvJoin;
    this.tvMemberContent = tvMemberContent;
    this.tvName = tvName;
    this.tvTitle = tvTitle;
    this.viewpager = viewpager;
  }

  /**
   * The subclass stores the model, marks it dirty and requests a rebind. Null is accepted, and on
   * the next pass every click command is bound as null.
   */
  public abstract void setViewModel(@Nullable SocialCoterieVM viewModel);

  @Nullable
  public SocialCoterieVM getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default component, so it behaves like the deprecated overload below called with
   * DataBindingUtil.getDefaultComponent(). When attachToRoot is true, the inflated layout is added
   * to root as a child.
   */
  @NonNull
  public static ActivitySocialCoterieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySocialCoterieBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ActivitySocialCoterieBinding>inflateInternal(inflater, R.layout.activity_social_coterie, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and without attaching, so no parent layout params are applied to
   * the root view.
   */
  @NonNull
  public static ActivitySocialCoterieBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivitySocialCoterieBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<ActivitySocialCoterieBinding>inflateInternal(inflater, R.layout.activity_social_coterie, null, false, component);
  }

  /**
   * Wraps a view that was already inflated from R.layout.activity_social_coterie instead of
   * inflating a new one. The layout id is passed along so the library can pick the matching
   * binding.
   */
  public static ActivitySocialCoterieBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivitySocialCoterieBinding bind(@NonNull View view, @Nullable Object component) {
    return (ActivitySocialCoterieBinding)bind(component, view, R.layout.activity_social_coterie);
  }
}
