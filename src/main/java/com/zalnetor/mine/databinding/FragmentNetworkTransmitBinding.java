/*
 * Declares the typed binding for the fragment_network_transmit layout. It holds the symbol
 * ImageView and the AprsSendMessageNetworkVM variable. Its static inflate and bind helpers either
 * build a new view tree from that layout or attach to one already inflated. The concrete subclass
 * supplies setViewModel and the dirty-flag rebinding, so callers need only this abstract type.
 */
package com.zalnetor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.mine.R;
import com.zalnetor.mine.module.aprs.AprsSendMessageNetworkVM;

/**
 * Binding for fragment_network_transmit that exposes the symbol image and holds an
 * AprsSendMessageNetworkVM.
 */
public abstract class FragmentNetworkTransmitBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSymbol;

  /**
   * Assigned by the concrete setViewModel and returned as is by getViewModel; it stays null until
   * a view model is set.
   */
  @Bindable
  protected AprsSendMessageNetworkVM mViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches; the network transmit
   * implementation passes 7.
   */
  protected FragmentNetworkTransmitBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSymbol) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSymbol = ivSymbol;
  }

  public abstract void setViewModel(@Nullable AprsSendMessageNetworkVM viewModel);

  @Nullable
  public AprsSendMessageNetworkVM getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static FragmentNetworkTransmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Fills in the default binding component so callers need not pass one; with attachToRoot true
    // the inflated root is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNetworkTransmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentNetworkTransmitBinding>inflateInternal(inflater, R.layout.fragment_network_transmit, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentNetworkTransmitBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentNetworkTransmitBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and without attaching, so the caller must add the returned root view
    // itself.
    return ViewDataBinding.<FragmentNetworkTransmitBinding>inflateInternal(inflater, R.layout.fragment_network_transmit, null, false, component);
  }

  public static FragmentNetworkTransmitBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentNetworkTransmitBinding bind(@NonNull View view, @Nullable Object component) {
    // Finds or creates the binding for a view already inflated from fragment_network_transmit and
    // casts it to this type.
    return (FragmentNetworkTransmitBinding)bind(component, view, R.layout.fragment_network_transmit);
  }
}
