/*
 * Declares the binding type for the social_group layout. It exposes the group RecyclerView and the
 * GroupVM variable and leaves setViewModel to a subclass. The static inflate and bind methods hand
 * the layout id to the ViewDataBinding machinery, which builds the concrete binding and returns it
 * typed as this class. The shorter overloads fill in the default binding component.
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

import com.zalnetor.social.module.index.group.GroupVM;

public abstract class SocialGroupBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rvGroup;

    /**
     * Written by the subclass's setViewModel and read back by getViewModel; null until a view
     * model is set.
     */
    @Bindable
    protected GroupVM mViewModel;

    protected SocialGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rvGroup
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rvGroup = rvGroup;
    }

    public abstract void setViewModel(@Nullable GroupVM viewModel);

    @Nullable
    public GroupVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SocialGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates social_group under root, attaching it only when attachToRoot is true.
        return ViewDataBinding.<SocialGroupBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_group, root, attachToRoot, component);
    }
    @NonNull
    public static SocialGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Passes no parent and false, so the view is inflated without parent layout params and is
        // left unattached.
        return ViewDataBinding.<SocialGroupBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_group, null, false, component);
    }
    public static SocialGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialGroupBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from social_group.
        return (SocialGroupBinding)bind(component, view, com.zalnetor.social.R.layout.social_group);
    }
}
