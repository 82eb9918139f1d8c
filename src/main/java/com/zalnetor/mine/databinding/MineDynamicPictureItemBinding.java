/*
 * Types the six views of mine_dynamic_picture_item as public fields: the ivLock and ivPhoto
 * images, the llToday row, and the tvContent, tvDay and tvMonth texts. The class declares no view
 * model and no bindable variable, so callers fill these views themselves. Inflating or binding
 * goes through the data-binding runtime with R.layout.mine_dynamic_picture_item. A subclass
 * supplies the found views through the protected constructor.
 */
package com.zalnetor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.mine.R;

/**
 * Binding for mine_dynamic_picture_item, a post with pictures in the feed.
 */
public abstract class MineDynamicPictureItemBinding extends ViewDataBinding {
  @NonNull
  public final ImageView ivLock;

  @NonNull
  public final AppCompatImageView ivPhoto;

  /**
   * The one field of container type; the other five are image or text views.
   */
  @NonNull
  public final LinearLayout llToday;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvMonth;

  /**
   * The arguments must follow the order of the fields; each is stored in a final field and stays
   * the same for the life of the binding.
   */
  protected MineDynamicPictureItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView ivLock,
      AppCompatImageView ivPhoto,
      LinearLayout llToday,
      TextView tvContent,
      TextView tvDay,
      TextView tvMonth) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivLock = ivLock;
    this.ivPhoto = ivPhoto;
    this.llToday = llToday;
    this.tvContent = tvContent;
    this.tvDay = tvDay;
    this.tvMonth = tvMonth;
  }

  @NonNull
  public static MineDynamicPictureItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineDynamicPictureItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the root is added to the parent during inflation.
    return ViewDataBinding.<MineDynamicPictureItemBinding>inflateInternal(inflater, R.layout.mine_dynamic_picture_item, root, attachToRoot, component);
  }

  @NonNull
  public static MineDynamicPictureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static MineDynamicPictureItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<MineDynamicPictureItemBinding>inflateInternal(inflater, R.layout.mine_dynamic_picture_item, null, false, component);
  }

  public static MineDynamicPictureItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static MineDynamicPictureItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast succeeds only for a view whose binding was created from mine_dynamic_picture_item.
    return (MineDynamicPictureItemBinding)bind(component, view, R.layout.mine_dynamic_picture_item);
  }
}
