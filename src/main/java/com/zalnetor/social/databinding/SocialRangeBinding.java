/*
 * Gives typed access to the social_range layout: two LinearLayouts, llAll and llJust, and a
 * toolbar, plus a bindable BaseViewModel slot. The inflate overloads go through
 * ViewDataBinding.inflateInternal with the social_range id, and the bind overloads wrap an
 * existing view tree. The forms without a component argument use DataBindingUtil's default
 * component. The concrete subclass implements setViewModel, which fills the field that
 * getViewModel returns.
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

import com.zalnetor.basic_core.base.BaseViewModel;
import com.zalnetor.basic_core.widget.ToolBar;

public abstract class SocialRangeBinding extends ViewDataBinding {
    @NonNull
    public final LinearLayout llAll;
    @NonNull
    public final LinearLayout llJust;
    @NonNull
    public final ToolBar toolbar;

    @Bindable
    protected BaseViewModel mViewModel;

    protected SocialRangeBinding(Object _bindingComponent, View _root, int _localFieldCount
        , LinearLayout llAll
        , LinearLayout llJust
        , ToolBar toolbar
        ) {
        // Passes the number of observable fields the subclass will track, which is 0 in the
        // implementing class.
        super(_bindingComponent, _root, _localFieldCount);
        this.llAll = llAll;
        this.llJust = llJust;
        this.toolbar = toolbar;
    }

    /**
     * Implementations must write mViewModel and flag the binding dirty, so that getViewModel and
     * the next pass agree.
     */
    public abstract void setViewModel(@Nullable BaseViewModel viewModel);

    @Nullable
    public BaseViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SocialRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Fills in DataBindingUtil's default component and delegates to the four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // A non-null root with attachToRoot false only provides LayoutParams, and the returned
        // tree is not added to root.
        return ViewDataBinding.<SocialRangeBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_range, root, attachToRoot, component);
    }
    @NonNull
    public static SocialRangeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialRangeBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null parent means the root's layout_ attributes wait until the caller attaches the
        // view.
        return ViewDataBinding.<SocialRangeBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_range, null, false, component);
    }
    public static SocialRangeBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialRangeBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps a tree already inflated from social_range, and the cast depends on the binding
        // looked up for that id.
        return (SocialRangeBinding)bind(component, view, com.zalnetor.social.R.layout.social_range);
    }
}
