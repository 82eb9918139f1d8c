/*
 * Exposes the RecyclerView of the message layout and holds the MessageVM set on it. Every inflate
 * and bind overload resolves to fragment_social_msg, and the concrete binding applies nothing from
 * the model to the views.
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
import com.zalnetor.social.module.socialnew.vm.MessageVM;

public abstract class FragmentSocialMsgBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rv;

  /**
   * Set by setViewModel and returned as is by getViewModel. It is null before the first call.
   */
  @Bindable
  protected MessageVM mViewModel;

  /**
   * The subclass passes 0 observable slots.
   */
  protected FragmentSocialMsgBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  public abstract void setViewModel(@Nullable MessageVM viewModel);

  @Nullable
  public MessageVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentSocialMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates with the default component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSocialMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentSocialMsgBinding>inflateInternal(inflater, R.layout.fragment_social_msg, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentSocialMsgBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentSocialMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent and does not attach.
    return ViewDataBinding.<FragmentSocialMsgBinding>inflateInternal(inflater, R.layout.fragment_social_msg, null, false, component);
  }

  public static FragmentSocialMsgBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentSocialMsgBinding bind(@NonNull View view, @Nullable Object component) {
    // Relies on the view having been inflated from fragment_social_msg.
    return (FragmentSocialMsgBinding)bind(component, view, R.layout.fragment_social_msg);
  }
}
