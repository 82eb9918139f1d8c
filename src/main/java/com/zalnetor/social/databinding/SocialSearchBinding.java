/*
 * Declares the binding type for R.layout.social_search, which holds an EditText, a RecyclerView, a
 * toolbar and a TextView along with a SearchVM. The inflate and bind overloads without a component
 * argument add DataBindingUtil.getDefaultComponent() and forward to the deprecated overloads.
 * Those overloads call ViewDataBinding.inflateInternal or bind with the social_search layout id,
 * and setViewModel is left to a subclass.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.module.search.SearchVM;

public abstract class SocialSearchBinding extends ViewDataBinding {
    @NonNull
    public final EditText etSearch;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final ToolBar toolbar;
    @NonNull
    public final TextView tvFansOrFocusNum;

    @Bindable
    protected SearchVM mViewModel;

    /**
     * Stores the views a subclass has already found; _localFieldCount is the number of observables
     * that subclass may watch.
     */
    protected SocialSearchBinding(Object _bindingComponent, View _root, int _localFieldCount
        , EditText etSearch
        , RecyclerView rv
        , ToolBar toolbar
        , TextView tvFansOrFocusNum
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.etSearch = etSearch;
        this.rv = rv;
        this.toolbar = toolbar;
        this.tvFansOrFocusNum = tvFansOrFocusNum;
    }

    public abstract void setViewModel(@Nullable SearchVM viewModel);

    /**
     * Returns the view model last stored by the subclass's setViewModel, or null before one is
     * stored.
     */
    @Nullable
    public SearchVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SocialSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot true the inflated root is added to root; with false, root only
        // supplies layout parameters.
        return ViewDataBinding.<SocialSearchBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_search, root, attachToRoot, component);
    }
    @NonNull
    public static SocialSearchBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SocialSearchBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_search, null, false, component);
    }
    public static SocialSearchBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialSearchBinding bind(@NonNull View view, @Nullable Object component) {
        // Binds a view that is already inflated, looks the binding up by the social_search layout
        // id, and casts the result.
        return (SocialSearchBinding)bind(component, view, com.zalnetor.social.R.layout.social_search);
    }
}
