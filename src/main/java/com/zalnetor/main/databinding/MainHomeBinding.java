/*
 * Defines the binding type for main_home: direct access to its bottom bar layout, two bar items,
 * an ImageView, a TextView and a NoScrollViewPager, plus a bindable HomeVM. Callers get it through
 * inflate, which creates the layout's views, or through bind, which wraps an existing main_home
 * view. Overloads without a component argument pass DataBindingUtil.getDefaultComponent() to
 * deprecated overloads, which call ViewDataBinding with R.layout.main_home. setViewModel is
 * abstract, so a concrete subclass decides how the model is stored.
 */
package com.zalnetor.main.databinding;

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
import com.chaychan.library.BottomBarItem;
import com.chaychan.library.BottomBarLayout;
import com.zalnetor.basic_core.widget.NoScrollViewPager;
import com.zalnetor.main.R;
import com.zalnetor.main.module.home.HomeVM;

public abstract class MainHomeBinding extends ViewDataBinding {
  @NonNull
  public final BottomBarItem bbPoc;

  @NonNull
  public final BottomBarItem bbSocial;

  @NonNull
  public final BottomBarLayout bbl;

  @NonNull
  public final ImageView ivBottom;

  @NonNull
  public final TextView tvGroupSpeakName;

  @NonNull
  public final NoScrollViewPager viewpager;

  @Bindable
  protected HomeVM mViewModel;

  /**
   * The six views arrive already cast, in name order; this constructor only stores them in final
   * fields.
   */
  protected MainHomeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      BottomBarItem bbPoc,
      BottomBarItem bbSocial,
      BottomBarLayout bbl,
      ImageView ivBottom,
      TextView tvGroupSpeakName,
      NoScrollViewPager viewpager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bbPoc = bbPoc;
    this.bbSocial = bbSocial;
    this.bbl = bbl;
    this.ivBottom = ivBottom;
    this.tvGroupSpeakName = tvGroupSpeakName;
    this.viewpager = viewpager;
  }

  public abstract void setViewModel(@Nullable HomeVM viewModel);

  @Nullable
  public HomeVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static MainHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Supplies the default component for callers that have none.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MainHomeBinding>inflateInternal(inflater, R.layout.main_home, root, attachToRoot, component);
  }

  @NonNull
  public static MainHomeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainHomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent and no attachment give a detached root for the caller to place.
    return ViewDataBinding.<MainHomeBinding>inflateInternal(inflater, R.layout.main_home, null, false, component);
  }

  public static MainHomeBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainHomeBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to MainHomeBinding using the main_home layout id.
    return (MainHomeBinding)bind(component, view, R.layout.main_home);
  }
}
