/*
 * Holds the single name TextView of the topic_item layout and gives the ways to create or find
 * this holder. Every inflate overload ends in inflateInternal with that layout id. The bind
 * overloads match an existing view against it. The overloads without a component use the default
 * component.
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

public abstract class TopicItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvName;

  /**
   * A subclass passes the TextView it found at the tv_name id.
   */
  protected TopicItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvName = tvName;
  }

  @NonNull
  public static TopicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TopicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout parameters.
    return ViewDataBinding.<TopicItemBinding>inflateInternal(inflater, R.layout.topic_item, root, attachToRoot, component);
  }

  @NonNull
  public static TopicItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static TopicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates unattached, with no parent.
    return ViewDataBinding.<TopicItemBinding>inflateInternal(inflater, R.layout.topic_item, null, false, component);
  }

  public static TopicItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TopicItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must come from topic_item for the cast to fit.
    return (TopicItemBinding)bind(component, view, R.layout.topic_item);
  }
}
