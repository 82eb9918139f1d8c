/*
 * Wraps the fragment_social_circle_list layout in a typed binding that holds its RecyclerView, the
 * two TextViews tvHot and tvNew, and a bindable SocialHomeControllerVM. Every inflate and bind
 * overload resolves to the data binding library with the R.layout.fragment_social_circle_list
 * resource. Callers obtain an instance through a factory and then set the view model; the concrete
 * subclass implements setViewModel, and getViewModel returns the last value stored or null.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.vm.SocialHomeControllerVM;

public abstract class FragmentSocialCircleListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView tvHot;

  @NonNull
  public final TextView tvNew;

  /**
   * Bindable, so a change announced with BR.viewModel reaches this property's observers; null
   * until setViewModel is called.
   */
  @Bindable
  protected SocialHomeControllerVM mViewModel;

  /**
   * Only stores the views it receives; the subclass passes them in after mapBindings has found
   * them in the inflated tree.
   */
  protected FragmentSocialCircleListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv,
      TextView tvHot,
      TextView tvNew) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
    this.tvHot = tvHot;
    this.tvNew = tvNew;
  }

  public abstract void setViewModel(@Nullable SocialHomeControllerVM viewModel);

  @Nullable
  public SocialHomeControllerVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSocialCircleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSocialCircleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated root is added to root; when false, root only supplies
    // layout parameters.
    return ViewDataBinding.<FragmentSocialCircleListBinding>inflateInternal(inflater, R.layout.fragment_social_circle_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSocialCircleListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSocialCircleListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent is given and nothing is attached; the caller adds the returned root view wherever
    // it belongs.
    return ViewDataBinding.<FragmentSocialCircleListBinding>inflateInternal(inflater, R.layout.fragment_social_circle_list, null, false, component);
  }

  public static FragmentSocialCircleListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSocialCircleListBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds an existing view inflated from fragment_social_circle_list instead of creating a new
    // tree.
    return (FragmentSocialCircleListBinding)bind(component, view, R.layout.fragment_social_circle_list);
  }
}
