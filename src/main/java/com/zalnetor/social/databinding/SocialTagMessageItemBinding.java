/*
 * Declares the eight view references of the social_tag_message_item layout, which has no data
 * variables, and the static factories that create a binding for it. Each inflate overload reaches
 * inflateInternal with this layout id. The bind overloads wrap a view already inflated from it.
 * The overloads without a component use DataBindingUtil's default component.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.social.R;
import com.zalnetor.social.widgets.ExpandableTextView;
import com.zalnetor.social.widgets.NineGridView;

public abstract class SocialTagMessageItemBinding extends ViewDataBinding {
  @NonNull
  public final RoundImageView ivRavatar;

  @NonNull
  public final LinearLayout llGotoFactionalism;

  @NonNull
  public final NineGridView nineGridView;

  @NonNull
  public final ExpandableTextView tvExpandableContent;

  @NonNull
  public final TextView tvExpandableTitle;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUserName;

  /**
   * The concrete subclass resolves each view from the inflated tree and hands it in. It passes 0
   * for _localFieldCount because it observes nothing.
   */
  protected SocialTagMessageItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RoundImageView ivRavatar,
      LinearLayout llGotoFactionalism,
      NineGridView nineGridView,
      ExpandableTextView tvExpandableContent,
      TextView tvExpandableTitle,
      TextView tvTime,
      TextView tvType,
      TextView tvUserName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.ivRavatar = ivRavatar;
    this.llGotoFactionalism = llGotoFactionalism;
    this.nineGridView = nineGridView;
    this.tvExpandableContent = tvExpandableContent;
    this.tvExpandableTitle = tvExpandableTitle;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static SocialTagMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false, root still supplies layout parameters without the view being added
    // to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialTagMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SocialTagMessageItemBinding>inflateInternal(inflater, R.layout.social_tag_message_item, root, attachToRoot, component);
  }

  @NonNull
  public static SocialTagMessageItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view detached.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialTagMessageItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<SocialTagMessageItemBinding>inflateInternal(inflater, R.layout.social_tag_message_item, null, false, component);
  }

  /**
   * For a view that is already inflated from this layout, instead of inflating a new one.
   */
  public static SocialTagMessageItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SocialTagMessageItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view came from social_tag_message_item.
    return (SocialTagMessageItemBinding)bind(component, view, R.layout.social_tag_message_item);
  }
}
