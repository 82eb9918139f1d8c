/*
 * Abstract data binding for the social_add layout, exposing its two buttons, sex image, moments
 * row, RecyclerView and toolbar, plus a bindable AddVM. Callers create it through the static
 * inflate or bind factories, which ViewDataBinding resolves to the concrete binding. They then
 * pass a view model through setViewModel so the bound views can be filled and wired.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.module.add.AddVM;

public abstract class SocialAddBinding extends ViewDataBinding {
    @NonNull
    public final Button btnAdd;
    @NonNull
    public final Button btnRefuse;
    @NonNull
    public final AppCompatImageView ivSex;
    @NonNull
    public final LinearLayout llMoments;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final ToolBar toolbar;

    /**
     * The view model the concrete binding reads from; it is written by setViewModel in
     * SocialAddBindingImpl and is null until then.
     */
    @Bindable
    protected AddVM mViewModel;

    protected SocialAddBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnAdd
        , Button btnRefuse
        , AppCompatImageView ivSex
        , LinearLayout llMoments
        , RecyclerView rv
        , ToolBar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAdd = btnAdd;
        this.btnRefuse = btnRefuse;
        this.ivSex = ivSex;
        this.llMoments = llMoments;
        this.rv = rv;
        this.toolbar = toolbar;
    }

    /**
     * The implementation stores the model, marks it dirty and requests a rebind so the layout
     * reflects the new model.
     */
    public abstract void setViewModel(@Nullable AddVM viewModel);

    @Nullable
    public AddVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SocialAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Every factory ends in inflateInternal or bind with the social_add layout id, so each
        // yields the same concrete binding type.
        return ViewDataBinding.<SocialAddBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_add, root, attachToRoot, component);
    }
    @NonNull
    public static SocialAddBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and no attach; the caller must add the returned root to a container.
        return ViewDataBinding.<SocialAddBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_add, null, false, component);
    }
    public static SocialAddBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialAddBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view is the root of a social_add layout.
        return (SocialAddBinding)bind(component, view, com.zalnetor.social.R.layout.social_add);
    }
}
