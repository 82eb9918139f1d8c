/*
 * Abstract data-binding holder for new_topic_item that exposes one TextView, tvName, as a final
 * field. A subclass constructor supplies the resolved view. Every static inflate or bind overload
 * reaches ViewDataBinding with this layout id, substituting DataBindingUtil.getDefaultComponent()
 * where no component is passed.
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

public abstract class NewTopicItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  /**
   * tvName is stored as given after the superclass sets up the root and local field count.
   */
  protected NewTopicItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  @NonNull
  public static NewTopicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewTopicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot go to the inflation unchanged.
    return ViewDataBinding.<NewTopicItemBinding>inflateInternal(inflater, R.layout.new_topic_item, root, attachToRoot, component);
  }

  @NonNull
  public static NewTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static NewTopicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // No parent and no attaching, so the caller decides where the root is added.
    return ViewDataBinding.<NewTopicItemBinding>inflateInternal(inflater, R.layout.new_topic_item, null, false, component);
  }

  public static NewTopicItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static NewTopicItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Hands the view and layout id to ViewDataBinding.bind and narrows the result to this type.
    return (NewTopicItemBinding)bind(component, view, R.layout.new_topic_item);
  }
}
