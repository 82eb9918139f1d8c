/*
 * Binding base for the mine_dynamic layout, holding its six views and a DynamicVM. The static
 * inflate and bind methods create or attach an instance, and every path reaches inflateInternal or
 * the library bind with R.layout.mine_dynamic. The overloads without a component use
 * DataBindingUtil.getDefaultComponent(). A subclass supplies setViewModel, which stores the value
 * in mViewModel, and getViewModel returns that field.
 */
package com.zalnetor.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.mine.R;
import com.zalnetor.mine.module.dynamic.DynamicVM;

public abstract class MineDynamicBinding extends ViewDataBinding {

    @NonNull
    public final com.google.android.material.appbar.AppBarLayout al;

    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView iv;

    @NonNull
    public final com.zalnetor.basic_core.widget.RoundImageView ivAvatar;

    @NonNull
    public final android.widget.LinearLayout llName;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView rv;

    @NonNull
    public final com.zalnetor.basic_core.widget.ToolBar toolbar;

    /**
     * This holds the value the subclass's setViewModel stores. getViewModel returns it unchanged,
     * and it can be null.
     */
    @Bindable
    protected DynamicVM mViewModel;

    /**
     * _localFieldCount is the number of observable slots the subclass watches. The views are
     * passed in already cast from the mapped bindings array.
     */
    protected MineDynamicBinding(Object _bindingComponent, View _root, int _localFieldCount,
        com.google.android.material.appbar.AppBarLayout al, androidx.appcompat.widget.AppCompatImageView iv,
        com.zalnetor.basic_core.widget.RoundImageView ivAvatar, android.widget.LinearLayout llName,
        androidx.recyclerview.widget.RecyclerView rv, com.zalnetor.basic_core.widget.ToolBar toolbar) {
        super(_bindingComponent, _root, _localFieldCount);
        this.al = al;
        this.iv = iv;
        this.ivAvatar = ivAvatar;
        this.llName = llName;
        this.rv = rv;
        this.toolbar = toolbar;
    }

    /**
     * Each implementation decides how setting the view model schedules a new bind.
     */
    public abstract void setViewModel(@Nullable DynamicVM viewModel);

    @Nullable
    public DynamicVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static MineDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
        boolean attachToRoot, @Nullable Object component) {
        // Inflates mine_dynamic under root. It attaches the view only when attachToRoot is true,
        // and returns the binding tied to the inflated root.
        return ViewDataBinding.<MineDynamicBinding>inflateInternal(inflater, R.layout.mine_dynamic, root, attachToRoot, component);
    }

    @NonNull
    public static MineDynamicBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineDynamicBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the inflated root gets no layout params from a parent and is not
        // attached to anything.
        return ViewDataBinding.<MineDynamicBinding>inflateInternal(inflater, R.layout.mine_dynamic, null, false, component);
    }

    @NonNull
    public static MineDynamicBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static MineDynamicBinding bind(@NonNull View view, @Nullable Object component) {
        // The view must come from mine_dynamic, or the cast to MineDynamicBinding fails.
        return (MineDynamicBinding)bind(component, view, R.layout.mine_dynamic);
    }
}
