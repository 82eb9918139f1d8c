/*
 * Holds the four views of the mine_dynamic_text_item layout as public final fields and offers
 * static ways to create or attach its binding. Each inflate and bind overload without a component
 * argument fills in DataBindingUtil.getDefaultComponent() and forwards to the deprecated overload.
 * That overload does the work through ViewDataBinding with R.layout.mine_dynamic_text_item.
 */
package com.zalnetor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.mine.R;

/**
 * Binding for mine_dynamic_text_item, a text post in the feed.
 */
public abstract class MineDynamicTextItemBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llToday;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvMonth;

  /**
   * Only subclasses call this, passing views already found in the layout; the views are stored as
   * given and _localFieldCount goes on to ViewDataBinding.
   */
  protected MineDynamicTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llToday,
      TextView tvContent,
      TextView tvDay,
      TextView tvMonth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llToday = llToday;
    this.tvContent = tvContent;
    this.tvDay = tvDay;
    this.tvMonth = tvMonth;
  }

  @NonNull
  public static MineDynamicTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates the layout into root and returns its binding; with attachToRoot false the new view is
   * not added to root, which then only supplies layout parameters.
   */
  @NonNull
  @Deprecated
  public static MineDynamicTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<MineDynamicTextItemBinding>inflateInternal(inflater, R.layout.mine_dynamic_text_item, root, attachToRoot, component);
  }

  @NonNull
  public static MineDynamicTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and attachToRoot false, so the caller must add the returned binding's
   * root view itself.
   */
  @NonNull
  @Deprecated
  public static MineDynamicTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MineDynamicTextItemBinding>inflateInternal(inflater, R.layout.mine_dynamic_text_item, null, false, component);
  }

  public static MineDynamicTextItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Attaches a binding to an already inflated view of this layout; the cast assumes the view came
   * from mine_dynamic_text_item.
   */
  @Deprecated
  public static MineDynamicTextItemBinding bind(@NonNull View view, @Nullable Object component) {
    return (MineDynamicTextItemBinding)bind(component, view, R.layout.mine_dynamic_text_item);
  }
}
