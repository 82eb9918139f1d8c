/*
 * Exposes the views of the feed-home layout as public fields and holds the SocialHomeControllerVM
 * that the concrete binding reads. Callers get an instance from one of the inflate overloads or
 * from bind on a view that is already inflated. Every overload resolves to
 * fragment_social_home_controller, and the subclass constructor fills the view fields before any
 * caller can see them. setViewModel in the subclass stores the model in mViewModel, and
 * getViewModel returns it unchanged.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.vm.SocialHomeControllerVM;

/**
 * Binding for R.layout.fragment_social_home_controller: the tab strip and pager of the
 * feed home, the message badge and the two tag panels (groups and followed users).
 */
public abstract class FragmentSocialHomeControllerBinding extends ViewDataBinding {
  @NonNull
  public final CardView cv;

  @NonNull
  public final LinearLayout llFollow;

  @NonNull
  public final LinearLayout llIndicatorFollow;

  @NonNull
  public final LinearLayout llIndicatorOutdoor;

  @NonNull
  public final LinearLayout llOutdoor;

  @NonNull
  public final SlidingTabLayout tl2;

  @NonNull
  public final ViewPager viewpager;

  @NonNull
  public final ViewPager vpFollow;

  @NonNull
  public final ViewPager vpOutdoor;

  /**
   * Holds the model last passed to setViewModel. It is null until the first call, and getViewModel
   * returns it as is.
   */
  @Bindable
  protected SocialHomeControllerVM mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass tracks. Each view argument is
   * assigned to its final field once and is never replaced.
   */
  protected FragmentSocialHomeControllerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CardView cv,
      LinearLayout llFollow,
      LinearLayout llIndicatorFollow,
      LinearLayout llIndicatorOutdoor,
      LinearLayout llOutdoor,
      SlidingTabLayout tl2,
      ViewPager viewpager,
      ViewPager vpFollow,
      ViewPager vpOutdoor) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cv = cv;
    this.llFollow = llFollow;
    this.llIndicatorFollow = llIndicatorFollow;
    this.llIndicatorOutdoor = llIndicatorOutdoor;
    this.llOutdoor = llOutdoor;
    this.tl2 = tl2;
    this.viewpager = viewpager;
    this.vpFollow = vpFollow;
    this.vpOutdoor = vpOutdoor;
  }

  /**
   * The concrete binding implements this: it stores the model, marks it dirty and schedules a
   * rebind.
   */
  public abstract void setViewModel(@Nullable SocialHomeControllerVM viewModel);

  @Nullable
  public SocialHomeControllerVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSocialHomeControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Passes the component set through DataBindingUtil.setDefaultComponent, if any. This routes
    // both no-component overloads through the component-taking path.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSocialHomeControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSocialHomeControllerBinding>inflateInternal(inflater, R.layout.fragment_social_home_controller, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSocialHomeControllerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSocialHomeControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach, so the caller must add the returned root to a
    // container itself.
    return ViewDataBinding.<FragmentSocialHomeControllerBinding>inflateInternal(inflater, R.layout.fragment_social_home_controller, null, false, component);
  }

  public static FragmentSocialHomeControllerBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSocialHomeControllerBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on the view having been inflated from fragment_social_home_controller, because the
    // binding lookup is keyed by the layout id passed here.
    return (FragmentSocialHomeControllerBinding)bind(component, view, R.layout.fragment_social_home_controller);
  }
}
