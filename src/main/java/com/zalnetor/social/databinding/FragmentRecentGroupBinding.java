/*
 * Wraps the fragment_recent_group layout in a typed binding that holds the layout's RecyclerView
 * and a bindable RecentVM. Every inflate and bind overload ends in the data binding library with
 * the R.layout.fragment_recent_group resource. Callers get an instance from one of these factories
 * and then pass a view model to setViewModel, which the concrete subclass implements. getViewModel
 * returns whatever was stored last, or null before any call.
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

import com.zalnetor.social.module.index.recent.RecentVM;

public abstract class FragmentRecentGroupBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rv;

    /**
     * Marked bindable, so the subclass's notifyPropertyChanged(BR.viewModel) reaches anyone
     * observing this property; it stays null until setViewModel runs.
     */
    @Bindable
    protected RecentVM mViewModel;

    protected FragmentRecentGroupBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rv
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rv = rv;
    }

    public abstract void setViewModel(@Nullable RecentVM viewModel);

    @Nullable
    public RecentVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentRecentGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the app-wide default DataBindingComponent; the four-argument overload does the
        // inflation.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRecentGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<FragmentRecentGroupBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.fragment_recent_group, root, attachToRoot, component);
    }
    @NonNull
    public static FragmentRecentGroupBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static FragmentRecentGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller must place the returned
        // root view in a hierarchy itself.
        return ViewDataBinding.<FragmentRecentGroupBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.fragment_recent_group, null, false, component);
    }
    /**
     * Binds a view already inflated from fragment_recent_group instead of inflating a new tree.
     */
    public static FragmentRecentGroupBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static FragmentRecentGroupBinding bind(@NonNull View view, @Nullable Object component) {
        return (FragmentRecentGroupBinding)bind(component, view, com.zalnetor.social.R.layout.fragment_recent_group);
    }
}
