/*
 * Abstract binding for the fragment_social_program_list layout. It exposes the RecyclerView with
 * id rv and holds a bindable SocialHomeControllerVM that the concrete subclass reads when it
 * binds. Factories without a component argument look up DataBindingUtil's default component and
 * pass it to the deprecated overloads. These inflate with, or bind by, this layout's resource id.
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

public abstract class FragmentSocialProgramListBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  @Bindable
  protected SocialHomeControllerVM mViewModel;

  protected FragmentSocialProgramListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  /**
   * Abstract so the concrete class can record the model, set its model dirty bit and schedule a
   * rebind; getViewModel returns the stored field.
   */
  public abstract void setViewModel(@Nullable SocialHomeControllerVM viewModel);

  @Nullable
  public SocialHomeControllerVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSocialProgramListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSocialProgramListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root, if given, supplies layout params but does not receive the
    // view; with true, the inflated view is added to root.
    return ViewDataBinding.<FragmentSocialProgramListBinding>inflateInternal(inflater, R.layout.fragment_social_program_list, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSocialProgramListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSocialProgramListBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the result is detached and has no parent layout params.
    return ViewDataBinding.<FragmentSocialProgramListBinding>inflateInternal(inflater, R.layout.fragment_social_program_list, null, false, component);
  }

  public static FragmentSocialProgramListBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSocialProgramListBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of an inflated fragment_social_program_list layout; the cast relies on
    // bind choosing the binding class from that id.
    return (FragmentSocialProgramListBinding)bind(component, view, R.layout.fragment_social_program_list);
  }
}
