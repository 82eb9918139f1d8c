/*
 * Declares the row view of the social_location_item layout and holds its LocationItemVM variable.
 * Subclasses implement setItemVM to store the item and request a rebind, and getItemVM returns the
 * stored value. The inflate and bind factories pass the social_location_item layout id to
 * ViewDataBinding, with the default component unless one is given.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.module.location.LocationItemVM;

public abstract class SocialLocationItemBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llItem;

    @Bindable
    protected LocationItemVM mItemVM;

    /**
     * llItem is resolved by the concrete subclass and passed in, and _localFieldCount is the
     * number of observable slots that subclass tracks.
     */
    protected SocialLocationItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llItem
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llItem = llItem;
    }

    /**
     * Implementations must assign mItemVM for getItemVM to reflect the current item.
     */
    public abstract void setItemVM(@Nullable LocationItemVM itemVM);

    @Nullable
    public LocationItemVM getItemVM() {
        return mItemVM;
    }

    @NonNull
    public static SocialLocationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialLocationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates social_item's sibling layout, social_location_item, and attaches it to root
        // only when attachToRoot is true.
        return ViewDataBinding.<SocialLocationItemBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_location_item, root, attachToRoot, component);
    }
    @NonNull
    public static SocialLocationItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialLocationItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent, so the row gets no parent layout params until it is added to
        // one.
        return ViewDataBinding.<SocialLocationItemBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_location_item, null, false, component);
    }
    public static SocialLocationItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialLocationItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the binding for this layout id being a SocialLocationItemBinding.
        return (SocialLocationItemBinding)bind(component, view, com.zalnetor.social.R.layout.social_location_item);
    }
}
