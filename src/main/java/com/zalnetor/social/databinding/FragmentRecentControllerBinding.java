/*
 * Declares the typed binding for the fragment_recent_controller layout, exposing its
 * SlidingTabLayout and ViewPager as fields alongside a RecentVM variable named viewModel. The
 * static inflate and bind overloads resolve to ViewDataBinding.inflateInternal or bind with this
 * layout id, and the forms without a component argument pass DataBindingUtil's default component.
 * The concrete subclass created that way fills in both view fields and implements setViewModel.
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
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SlidingTabLayout;
import com.zalnetor.social.module.index.recent.RecentVM;

public abstract class FragmentRecentControllerBinding extends ViewDataBinding {
    /**
     * Taken from the view with id tab during mapping, and fixed for the life of the binding.
     */
    @NonNull
    public final SlidingTabLayout tab;
    /**
     * Taken from the view with id viewpager during mapping; as a final field, the same instance is
     * kept.
     */
    @NonNull
    public final ViewPager viewpager;

    /**
     * Holds whatever setViewModel last stored; it is null until a model is set.
     */
    @Bindable
    protected RecentVM mViewModel;

    protected FragmentRecentControllerBinding(Object _bindingComponent, View _root, int _localFieldCount
        , SlidingTabLayout tab
        , ViewPager viewpager
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tab = tab;
        this.viewpager = viewpager;
    }

    /**
     * Implementations store the model, set its dirty bit, notify listeners of the viewModel
     * property and request a rebind.
     */
    public abstract void setViewModel(@Nullable RecentVM viewModel);

    @Nullable
    public RecentVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentRecentControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRecentControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated root to root; false uses root only for layout
        // parameters.
        return ViewDataBinding.<FragmentRecentControllerBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.fragment_recent_controller, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentRecentControllerBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRecentControllerBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root is not attached and gets no container layout parameters.
        return ViewDataBinding.<FragmentRecentControllerBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.fragment_recent_controller, null, false, component);
    }
    public static FragmentRecentControllerBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentRecentControllerBinding bind(@NonNull View view, @Nullable Object component) {
        // view must be the root of a fragment_recent_controller layout, or this cast does not
        // hold.
        return (FragmentRecentControllerBinding)bind(component, view, com.zalnetor.social.R.layout.fragment_recent_controller);
    }
}
