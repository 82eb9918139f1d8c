/*
 * Gives typed access to the social_recommend layout's RecyclerView and toolbar and holds a
 * bindable RecommendVM. The inflate overloads pass the social_recommend id to
 * ViewDataBinding.inflateInternal, the bind overloads wrap an inflated tree, and the shorter forms
 * supply DataBindingUtil's default component. The implementing class supplies the views and
 * setViewModel, and getViewModel returns the stored model.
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
import com.zalnetor.social.module.grouprecommend.RecommendVM;

public abstract class SocialRecommendBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final ToolBar toolbar;

    @Bindable
    protected RecommendVM mViewModel;

    protected SocialRecommendBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rv
        , ToolBar toolbar
        ) {
        // The local field count from the implementing class is 0, since nothing is observed.
        super(_bindingComponent, _root, _localFieldCount);
        this.rv = rv;
        this.toolbar = toolbar;
    }

    /**
     * Implementations must write mViewModel and mark the binding dirty so that the next pass and
     * getViewModel agree.
     */
    public abstract void setViewModel(@Nullable RecommendVM viewModel);

    @Nullable
    public RecommendVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SocialRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Delegates with DataBindingUtil's default component.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root with attachToRoot false only lends LayoutParams, and the inflated tree is returned
        // unattached.
        return ViewDataBinding.<SocialRecommendBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_recommend, root, attachToRoot, component);
    }
    @NonNull
    public static SocialRecommendBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root's layout_ attributes are not applied until the caller attaches
        // it.
        return ViewDataBinding.<SocialRecommendBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_recommend, null, false, component);
    }
    public static SocialRecommendBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialRecommendBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the lookup keyed by social_recommend returning this binding type.
        return (SocialRecommendBinding)bind(component, view, com.zalnetor.social.R.layout.social_recommend);
    }
}
