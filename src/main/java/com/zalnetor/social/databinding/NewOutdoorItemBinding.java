/*
 * Abstract data-binding holder for new_outdoor_item that exposes a RoundImageView and a TextView
 * from the layout as final fields. Subclass constructors pass in those views already resolved. The
 * static inflate and bind overloads all route to ViewDataBinding with this layout id, using
 * DataBindingUtil.getDefaultComponent() when no component is given.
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

import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.social.R;

public abstract class NewOutdoorItemBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  /**
   * The views arrive already cast by the subclass; this constructor only stores them after handing
   * the root and field count to ViewDataBinding.
   */
  protected NewOutdoorItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView ivAvatar,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
  }

  @NonNull
  public static NewOutdoorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewOutdoorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<NewOutdoorItemBinding>inflateInternal(inflater, R.layout.new_outdoor_item, root, attachToRoot, component);
  }

  @NonNull
  public static NewOutdoorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewOutdoorItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Parent is null and attaching is off, so the returned binding's root stands alone until the
    // caller adds it.
    return ViewDataBinding.<NewOutdoorItemBinding>inflateInternal(inflater, R.layout.new_outdoor_item, null, false, component);
  }

  public static NewOutdoorItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewOutdoorItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Passes the fixed layout id to ViewDataBinding.bind and narrows the result to this type.
    return (NewOutdoorItemBinding)bind(component, view, R.layout.new_outdoor_item);
  }
}
