/*
 * Holds the RecyclerView reference and the bindable BuddyVM for the social_buddy layout. It also
 * provides static factories that either inflate that layout or attach to a view that is already
 * inflated. Every factory ends in ViewDataBinding's inflateInternal or bind with the social_buddy
 * layout id, so the concrete subclass decides what object comes back. setViewModel is abstract,
 * and that subclass decides how the model reaches the views.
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

import com.zalnetor.social.module.index.buddy.BuddyVM;

public abstract class SocialBuddyBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvBuddy;

    @Bindable
    protected BuddyVM mViewModel;

    protected SocialBuddyBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rvBuddy
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvBuddy = rvBuddy;
    }

    public abstract void setViewModel(@Nullable BuddyVM viewModel);

    @Nullable
    public BuddyVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SocialBuddyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies the default binding component. Callers who need another component must use the
        // deprecated four-argument overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialBuddyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SocialBuddyBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_buddy, root, attachToRoot, component);
    }
    @NonNull
    public static SocialBuddyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialBuddyBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent with attachToRoot false returns a root view that is not attached and has
        // no parent layout params applied.
        return ViewDataBinding.<SocialBuddyBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_buddy, null, false, component);
    }
    public static SocialBuddyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialBuddyBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view came from social_buddy, because this layout id is what
        // ViewDataBinding.bind is asked to match.
        return (SocialBuddyBinding)bind(component, view, com.zalnetor.social.R.layout.social_buddy);
    }
}
