/*
 * Holds the twelve id'd views of the social_radio_config layout as public final fields: five
 * TextViews, a RoundImageView, an ImageView, four LinearLayouts and an ExpandableTextView. No
 * view-model variable is declared, so there is no setter or getter. The static inflate overloads
 * create the tree through ViewDataBinding.inflateInternal, and the bind overloads wrap a tree that
 * already exists. The forms without a component argument pass DataBindingUtil's default component.
 * A concrete subclass locates the views and passes them to the constructor in its declared order.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.social.R;
import com.zalnetor.social.widgets.ExpandableTextView;

public abstract class SocialRadioConfigBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnFocus;

  @NonNull
  public final RoundImageView ivRavatar;

  @NonNull
  public final ImageView ivSex;

  @NonNull
  public final LinearLayout llLocation;

  @NonNull
  public final LinearLayout llTheme;

  @NonNull
  public final LinearLayout llThemeType;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final ExpandableTextView tvExpandableLong;

  @NonNull
  public final TextView tvTheme;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final TextView tvUserName;

  /**
   * Parameters run in alphabetical field order, not layout order. The caller must pair each one
   * with the matching view; for example, btnFocus comes from slot 5 in the implementing class.
   */
  protected SocialRadioConfigBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnFocus,
      RoundImageView ivRavatar,
      ImageView ivSex,
      LinearLayout llLocation,
      LinearLayout llTheme,
      LinearLayout llThemeType,
      LinearLayout llType,
      ExpandableTextView tvExpandableLong,
      TextView tvTheme,
      TextView tvTime,
      TextView tvType,
      TextView tvUserName) {
    // _localFieldCount sizes the base class's observer slots. The implementing class passes 0
    // since nothing here is observable.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnFocus = btnFocus;
    this.ivRavatar = ivRavatar;
    this.ivSex = ivSex;
    this.llLocation = llLocation;
    this.llTheme = llTheme;
    this.llThemeType = llThemeType;
    this.llType = llType;
    this.tvExpandableLong = tvExpandableLong;
    this.tvTheme = tvTheme;
    this.tvTime = tvTime;
    this.tvType = tvType;
    this.tvUserName = tvUserName;
  }

  @NonNull
  public static SocialRadioConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument overload with DataBindingUtil's default component, so callers
    // need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialRadioConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false and a non-null root, root only lends its LayoutParams to the
    // inflated top-level LinearLayout.
    return ViewDataBinding.<SocialRadioConfigBinding>inflateInternal(inflater, R.layout.social_radio_config, root, attachToRoot, component);
  }

  @NonNull
  public static SocialRadioConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Routes to the parentless overload below with the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SocialRadioConfigBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // Inflates without a parent, so top-level layout_ attributes are not applied until the caller
    // attaches the returned root.
    return ViewDataBinding.<SocialRadioConfigBinding>inflateInternal(inflater, R.layout.social_radio_config, null, false, component);
  }

  public static SocialRadioConfigBinding bind(@NonNull View view) {
    // Uses the default component for a view that has already been inflated.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SocialRadioConfigBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the lookup keyed by social_radio_config returning this binding type for
    // that layout.
    return (SocialRadioConfigBinding)bind(component, view, R.layout.social_radio_config);
  }
}
