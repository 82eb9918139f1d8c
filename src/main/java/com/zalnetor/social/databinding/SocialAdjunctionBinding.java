/*
 * Abstract data binding for the social_adjunction layout, exposing its RecyclerView and toolbar
 * and a bindable AdjunctionVM. The static factories hand the layout id to ViewDataBinding, which
 * returns the concrete binding. Callers then supply the view model through the abstract
 * setViewModel.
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
import com.zalnetor.social.module.adjunction.AdjunctionVM;

public abstract class SocialAdjunctionBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final ToolBar toolbar;

    /**
     * Written by the concrete setViewModel and returned by getViewModel; it is null until set.
     */
    @Bindable
    protected AdjunctionVM mViewModel;

    protected SocialAdjunctionBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rv
        , ToolBar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rv = rv;
        this.toolbar = toolbar;
    }

    /**
     * The implementation stores the model, marks it dirty and requests a rebind.
     */
    public abstract void setViewModel(@Nullable AdjunctionVM viewModel);

    @Nullable
    public AdjunctionVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SocialAdjunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses DataBindingUtil's default component; the deprecated overload lets a caller supply
        // one.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialAdjunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SocialAdjunctionBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_adjunction, root, attachToRoot, component);
    }
    @NonNull
    public static SocialAdjunctionBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialAdjunctionBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent, leaving attachment to the caller.
        return ViewDataBinding.<SocialAdjunctionBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_adjunction, null, false, component);
    }
    public static SocialAdjunctionBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialAdjunctionBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view being the root of a social_adjunction layout.
        return (SocialAdjunctionBinding)bind(component, view, com.zalnetor.social.R.layout.social_adjunction);
    }
}
