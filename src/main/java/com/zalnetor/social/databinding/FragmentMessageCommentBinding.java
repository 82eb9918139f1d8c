/*
 * Declares the typed binding for the fragment_message_comment layout, holding the RecyclerView
 * found under the rv id and the MessageKtVM bound as viewModel. Each inflate and bind overload
 * ends in ViewDataBinding.inflateInternal or bind with this layout id, and the shorter forms fill
 * in DataBindingUtil's default component. The object that comes back is the concrete subclass,
 * which supplies setViewModel and the rebinding work.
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
import com.zalnetor.social.module.socialnew.vm.MessageKtVM;

public abstract class FragmentMessageCommentBinding extends ViewDataBinding {
  /**
   * Assigned once by the constructor from the view mapped to the rv id, so the same RecyclerView
   * instance lives as long as the binding.
   */
  @NonNull
  public final RecyclerView rv;

  /**
   * Written by the subclass's setViewModel and read back by getViewModel; it stays null until a
   * model is set.
   */
  @Bindable
  protected MessageKtVM mViewModel;

  protected FragmentMessageCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rv = rv;
  }

  /**
   * Implementations store the model, mark it dirty and schedule a rebind; null is accepted.
   */
  public abstract void setViewModel(@Nullable MessageKtVM viewModel);

  @Nullable
  public MessageKtVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentMessageCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With a parent but attachToRoot false, the parent only lends layout parameters to the
    // inflated root and does not receive it.
    return ViewDataBinding.<FragmentMessageCommentBinding>inflateInternal(inflater, R.layout.fragment_message_comment, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentMessageCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentMessageCommentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the root is neither attached nor given layout parameters from a
    // container.
    return ViewDataBinding.<FragmentMessageCommentBinding>inflateInternal(inflater, R.layout.fragment_message_comment, null, false, component);
  }

  public static FragmentMessageCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentMessageCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // view must be the root of a fragment_message_comment layout for the cast to the binding type
    // returned for that id to hold.
    return (FragmentMessageCommentBinding)bind(component, view, R.layout.fragment_message_comment);
  }
}
