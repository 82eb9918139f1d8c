/*
 * Abstract binding for the search_tag_item layout, holding its single tag TextView. Every static
 * inflate and bind factory ends in ViewDataBinding, which builds the concrete binding for that
 * layout id. The shorter forms pass DataBindingUtil's default component, while the deprecated
 * forms take a component from the caller.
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

public abstract class SearchTagItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTag;

  protected SearchTagItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvTag) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTag = tvTag;
  }

  @NonNull
  public static SearchTagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // Delegates to the four-argument form with the default component, so both paths inflate the
    // same layout the same way.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchTagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SearchTagItemBinding>inflateInternal(inflater, R.layout.search_tag_item, root, attachToRoot, component);
  }

  @NonNull
  public static SearchTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SearchTagItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // With a null parent and attach false, the root's layout parameters are not resolved against
    // any container and the caller must add the returned view itself.
    return ViewDataBinding.<SearchTagItemBinding>inflateInternal(inflater, R.layout.search_tag_item, null, false, component);
  }

  public static SearchTagItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SearchTagItemBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view is the root of a search_tag_item layout, so the base bind yields
    // this binding type.
    return (SearchTagItemBinding)bind(component, view, R.layout.search_tag_item);
  }
}
