/*
 * Declares the typed view holder for the social_msg layout. It keeps the RecyclerView and toolbar
 * as public final fields and stores the MsgVM variable, while a subclass supplies setViewModel and
 * the binding logic. Each static inflate or bind overload ends in inflateInternal or the base bind
 * with the social_msg layout id and casts the result to this type. The overloads without a
 * component pass DataBindingUtil's default component.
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
import com.zalnetor.social.module.message.MsgVM;

public abstract class SocialMsgBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final ToolBar toolbar;

    /**
     * Treated by data binding as the viewModel variable; it stays null until setViewModel stores a
     * model.
     */
    @Bindable
    protected MsgVM mViewModel;

    /**
     * _localFieldCount is the number of observable registration slots the subclass uses; the two
     * views are taken from its bindings array.
     */
    protected SocialMsgBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rv
        , ToolBar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.rv = rv;
        this.toolbar = toolbar;
    }

    public MsgVM getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable MsgVM viewModel);

    @NonNull
    public static SocialMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        return (SocialMsgBinding)inflateInternal(inflater, com.zalnetor.social.R.layout.social_msg, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SocialMsgBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialMsgBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (SocialMsgBinding)inflateInternal(inflater, com.zalnetor.social.R.layout.social_msg, null, false, bindingComponent);
    }
    @NonNull
    public static SocialMsgBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialMsgBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (SocialMsgBinding)bind(bindingComponent, view, com.zalnetor.social.R.layout.social_msg);
    }
}
