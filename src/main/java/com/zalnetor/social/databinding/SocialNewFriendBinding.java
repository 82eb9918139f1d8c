/*
 * Gives typed access to the social_new_friend layout: its RecyclerView and ToolBar as final
 * fields, and a bindable NewFriendVM slot. Callers obtain an instance through the static inflate
 * or bind methods. The overloads without a component argument pass DataBindingUtil's default
 * component to the deprecated overloads, which hand the social_new_friend layout id to
 * ViewDataBinding. The concrete subclass implements setViewModel to write mViewModel, which
 * getViewModel returns unchanged.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.module.newfriend.NewFriendVM;

public abstract class SocialNewFriendBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final ToolBar toolbar;

    @Bindable
    protected NewFriendVM mViewModel;

    /**
     * The views are resolved by the subclass before this constructor runs and are stored exactly
     * once.
     */
    protected SocialNewFriendBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rv
        , ToolBar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rv = rv;
        this.toolbar = toolbar;
    }

    /**
     * Implementations must store the value in mViewModel and schedule a rebind; null clears it.
     */
    public abstract void setViewModel(@Nullable NewFriendVM viewModel);

    @Nullable
    public NewFriendVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SocialNewFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot false with a non-null root takes layout parameters from the root without
        // adding the view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialNewFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SocialNewFriendBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_new_friend, root, attachToRoot, component);
    }
    @NonNull
    public static SocialNewFriendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialNewFriendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // The null root and false flag return a detached view with no parent layout parameters.
        return ViewDataBinding.<SocialNewFriendBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_new_friend, null, false, component);
    }
    public static SocialNewFriendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialNewFriendBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from social_new_friend.
        return (SocialNewFriendBinding)bind(component, view, com.zalnetor.social.R.layout.social_new_friend);
    }
}
