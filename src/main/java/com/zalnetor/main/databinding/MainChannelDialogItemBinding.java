/*
 * Gives typed access to the tv_item TextView of the main_channel_dialog_item layout, with static
 * factories that either inflate that layout or attach to a view already inflated from it.
 * Factories without a component argument supply DataBindingUtil.getDefaultComponent() and forward
 * to the deprecated overloads, which call ViewDataBinding with this layout id.
 */
package com.zalnetor.main.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.zalnetor.main.R;

public abstract class MainChannelDialogItemBinding extends ViewDataBinding {
  /**
   * Assigned once in the constructor from the view the subclass mapped to tv_item.
   */
  @NonNull
  public final TextView tvItem;

  protected MainChannelDialogItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvItem) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvItem = tvItem;
  }

  @NonNull
  public static MainChannelDialogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainChannelDialogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root only supplies
    // layout params, or nothing if it is null.
    return ViewDataBinding.<MainChannelDialogItemBinding>inflateInternal(inflater, R.layout.main_channel_dialog_item, root, attachToRoot, component);
  }

  @NonNull
  public static MainChannelDialogItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MainChannelDialogItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates with a null parent and attachToRoot false, so the returned root view is detached
    // and has no parent layout params.
    return ViewDataBinding.<MainChannelDialogItemBinding>inflateInternal(inflater, R.layout.main_channel_dialog_item, null, false, component);
  }

  public static MainChannelDialogItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MainChannelDialogItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Binds a view tree already inflated from main_channel_dialog_item instead of inflating a new
    // one.
    return (MainChannelDialogItemBinding)bind(component, view, R.layout.main_channel_dialog_item);
  }
}
