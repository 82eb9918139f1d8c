/*
 * Holds the switch and the name text view of the aprs_blu_item layout and offers the static ways
 * to get one. The inflate overloads build a new view tree, and bind attaches to a view already
 * inflated from that layout. The overloads without a component fill in DataBindingUtil's default
 * component and forward to the deprecated ones, which pass the layout id to the base class.
 */
package com.zalnetor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import com.sevenheaven.iosswitch.ShSwitchView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.mine.R;

/**
 * Binding for aprs_blu_item, one paired device with its switch.
 */
public abstract class AprsBluItemBinding extends ViewDataBinding {
  @NonNull
  public final ShSwitchView sswSwitch;

  @NonNull
  public final TextView tvName;

  /**
   * Subclasses pass the views they found in the layout. The fields are final, so each binding
   * keeps the same two views for its whole life.
   */
  protected AprsBluItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ShSwitchView sswSwitch,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.sswSwitch = sswSwitch;
    this.tvName = tvName;
  }

  @NonNull
  public static AprsBluItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AprsBluItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<AprsBluItemBinding>inflateInternal(inflater, R.layout.aprs_blu_item, root, attachToRoot, component);
  }

  @NonNull
  public static AprsBluItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AprsBluItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller must add the returned root to
    // a parent itself.
    return ViewDataBinding.<AprsBluItemBinding>inflateInternal(inflater, R.layout.aprs_blu_item, null, false, component);
  }

  public static AprsBluItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static AprsBluItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for a view whose layout is aprs_blu_item. The layout id tells the base
    // class which binding to build.
    return (AprsBluItemBinding)bind(component, view, R.layout.aprs_blu_item);
  }
}
