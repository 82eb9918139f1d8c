/*
 * Declares the search box of the social_location layout and holds its LocationVM variable.
 * Subclasses implement setViewModel to store the model and schedule a rebind, while getViewModel
 * reads back the stored field. The static inflate and bind factories delegate to ViewDataBinding
 * with the social_location layout id.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.module.location.LocationVM;

public abstract class SocialLocationBinding extends ViewDataBinding {
    @NonNull
    public final RelativeLayout rlSearch;

    @Bindable
    protected LocationVM mViewModel;

    protected SocialLocationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RelativeLayout rlSearch
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rlSearch = rlSearch;
    }

    /**
     * Implementations must store the model in mViewModel; otherwise getViewModel returns a stale
     * value.
     */
    public abstract void setViewModel(@Nullable LocationVM viewModel);

    @Nullable
    public LocationVM getViewModel() {
        // Returns null until a view model has been set.
        return mViewModel;
    }

    @NonNull
    public static SocialLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates social_location and attaches it to root only when attachToRoot is true.
        return ViewDataBinding.<SocialLocationBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_location, root, attachToRoot, component);
    }
    @NonNull
    public static SocialLocationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialLocationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SocialLocationBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_location, null, false, component);
    }
    /**
     * Binds a view that was already inflated from social_location, using the default component.
     */
    public static SocialLocationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialLocationBinding bind(@NonNull View view, @Nullable Object component) {
        return (SocialLocationBinding)bind(component, view, com.zalnetor.social.R.layout.social_location);
    }
}
