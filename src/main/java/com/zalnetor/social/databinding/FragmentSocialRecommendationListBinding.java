/*
 * Abstract binding for fragment_social_recommendation_list. It offers the RecyclerView rv and a
 * bindable SocialHomeControllerVM, the same model type the program list binding uses. The concrete
 * class applies that model to the layout's views. The inflate and bind methods without a component
 * argument pass DataBindingUtil's default component to their deprecated overloads, which inflate
 * or bind using this layout's resource id.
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

import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.vm.SocialHomeControllerVM;

public abstract class FragmentSocialRecommendationListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @Bindable
  protected SocialHomeControllerVM mViewModel;

  protected FragmentSocialRecommendationListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  /**
   * Implemented by the concrete class, which stores the model, flags bit 0x2 and requests a
   * rebind; getViewModel just returns the stored field.
   */
  public abstract void setViewModel(@Nullable SocialHomeControllerVM viewModel);

  @Nullable
  public SocialHomeControllerVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSocialRecommendationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSocialRecommendationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root is optional. When attachToRoot is true the new view becomes its child; when false root
    // only shapes the layout params.
    return ViewDataBinding.<FragmentSocialRecommendationListBinding>inflateInternal(inflater, R.layout.fragment_social_recommendation_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSocialRecommendationListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSocialRecommendationListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent: the inflated view is returned detached, with no parent layout params.
    return ViewDataBinding.<FragmentSocialRecommendationListBinding>inflateInternal(inflater, R.layout.fragment_social_recommendation_list, null, false, component);
  }

  public static FragmentSocialRecommendationListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSocialRecommendationListBinding bind(@NonNull View view, @Nullable Object component) {
    // Casting is only valid when view is the root of a fragment_social_recommendation_list layout,
    // since bind picks the binding by that layout id.
    return (FragmentSocialRecommendationListBinding)bind(component, view, R.layout.fragment_social_recommendation_list);
  }
}
