/*
 * Declares the binding type for the social_group_chat layout. It exposes the layout's RecyclerView
 * and ToolBar and the GroupChatVM variable, with setViewModel left to a subclass. The static
 * inflate and bind overloads pass the layout id to ViewDataBinding, which builds the concrete
 * binding. Overloads without a component use DataBindingUtil's default one.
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
import com.zalnetor.social.module.groupchat.GroupChatVM;

public abstract class SocialGroupChatBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final ToolBar toolbar;

    /**
     * Written by the subclass's setViewModel and read by getViewModel; null until set.
     */
    @Bindable
    protected GroupChatVM mViewModel;

    protected SocialGroupChatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RecyclerView rv
        , ToolBar toolbar
        ) {
        // Stores the two views in the order the subclass passes them, rv first and then toolbar.
        super(_bindingComponent, _root, _localFieldCount);
        this.rv = rv;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable GroupChatVM viewModel);

    @Nullable
    public GroupChatVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SocialGroupChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialGroupChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Attaches to root only when attachToRoot is true; root may be null.
        return ViewDataBinding.<SocialGroupChatBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_group_chat, root, attachToRoot, component);
    }
    @NonNull
    public static SocialGroupChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialGroupChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Uses no parent and no attach, so the caller must add the returned root to a hierarchy.
        return ViewDataBinding.<SocialGroupChatBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_group_chat, null, false, component);
    }
    public static SocialGroupChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialGroupChatBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the result, so the view must come from social_group_chat.
        return (SocialGroupChatBinding)bind(component, view, com.zalnetor.social.R.layout.social_group_chat);
    }
}
