/*
 * Holds the content and time TextViews of the system_msg_item layout and gives the ways to create
 * or find this holder. All inflate overloads reach inflateInternal with that layout id. The bind
 * overloads match an inflated view against it. The overloads without a component use the library's
 * default component.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.R;

public abstract class SystemMsgItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTime;

  /**
   * tvContent must come before tvTime here, matching the order the subclass reads them.
   */
  protected SystemMsgItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvContent,
      TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvContent = tvContent;
    this.tvTime = tvTime;
  }

  @NonNull
  public static SystemMsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SystemMsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root only supplies layout parameters unless attachToRoot is true, in which case the view is
    // also added to it.
    return ViewDataBinding.<SystemMsgItemBinding>inflateInternal(inflater, R.layout.system_msg_item, root, attachToRoot, component);
  }

  @NonNull
  public static SystemMsgItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SystemMsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with no parent, so the result is unattached.
    return ViewDataBinding.<SystemMsgItemBinding>inflateInternal(inflater, R.layout.system_msg_item, null, false, component);
  }

  public static SystemMsgItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SystemMsgItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view is checked against system_msg_item before the cast.
    return (SystemMsgItemBinding)bind(component, view, R.layout.system_msg_item);
  }
}
