/*
 * Gives the aprs_kiss_item layout's symbol image and its call, information and distance text views
 * as final fields, and provides the static ways to obtain such a binding. Inflating creates the
 * views from that layout; binding reuses a view that was already inflated from it. Overloads
 * lacking a component supply DataBindingUtil's default one and delegate to the deprecated forms,
 * which pass the layout id on.
 */
package com.zalnetor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.mine.R;

/**
 * Binding for aprs_kiss_item, one packet: symbol, call, information and distance.
 */
public abstract class AprsKissItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivSymbol;

  @NonNull
  public final TextView tvCall;

  @NonNull
  public final TextView tvDistance;

  @NonNull
  public final TextView tvInfo;

  /**
   * The order symbol, call, distance, info is the order a subclass must pass the found views in,
   * whatever order their ids were mapped in.
   */
  protected AprsKissItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivSymbol,
      TextView tvCall,
      TextView tvDistance,
      TextView tvInfo) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivSymbol = ivSymbol;
    this.tvCall = tvCall;
    this.tvDistance = tvDistance;
    this.tvInfo = tvInfo;
  }

  @NonNull
  public static AprsKissItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot decides whether the new root is added to the given parent or only takes its
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AprsKissItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AprsKissItemBinding>inflateInternal(inflater, R.layout.aprs_kiss_item, root, attachToRoot, component);
  }

  @NonNull
  public static AprsKissItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AprsKissItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root for the caller to place.
    return ViewDataBinding.<AprsKissItemBinding>inflateInternal(inflater, R.layout.aprs_kiss_item, null, false, component);
  }

  public static AprsKissItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AprsKissItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Valid only for a view inflated from aprs_kiss_item; any other layout makes the cast fail.
    return (AprsKissItemBinding)bind(component, view, R.layout.aprs_kiss_item);
  }
}
