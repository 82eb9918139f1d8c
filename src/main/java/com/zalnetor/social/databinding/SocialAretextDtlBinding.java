/*
 * Abstract data binding for the social_aretext_dtl layout, exposing no view fields and only a
 * bindable AreTextDetailVM. The static inflate and bind factories pass the layout id to
 * ViewDataBinding, which supplies the concrete binding. Callers hand it the view model through
 * setViewModel.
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

import com.zalnetor.social.R;
import com.zalnetor.social.module.socialnew.vm.AreTextDetailVM;

public abstract class SocialAretextDtlBinding extends ViewDataBinding {
  /**
   * Set by the concrete setViewModel and read back by getViewModel; null until set.
   */
  @Bindable
  protected AreTextDetailVM mViewModel;

  protected SocialAretextDtlBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation only stores the reference.
   */
  public abstract void setViewModel(@Nullable AreTextDetailVM viewModel);

  @Nullable
  public AreTextDetailVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SocialAretextDtlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialAretextDtlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // The four-argument form; the other inflate overloads forward here or use the same layout id.
    return ViewDataBinding.<SocialAretextDtlBinding>inflateInternal(inflater, R.layout.social_aretext_dtl, root, attachToRoot, component);
  }

  @NonNull
  public static SocialAretextDtlBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialAretextDtlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attach, so the caller adds the returned root.
    return ViewDataBinding.<SocialAretextDtlBinding>inflateInternal(inflater, R.layout.social_aretext_dtl, null, false, component);
  }

  public static SocialAretextDtlBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SocialAretextDtlBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a social_aretext_dtl layout.
    return (SocialAretextDtlBinding)bind(component, view, R.layout.social_aretext_dtl);
  }
}
