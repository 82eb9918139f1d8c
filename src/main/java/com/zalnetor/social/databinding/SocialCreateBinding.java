/*
 * Gives typed, non-null access to the views of the social_create layout. These are an avatar image
 * with its label, two text views, a RecyclerView and a toolbar, and the binding also holds a
 * bindable CreateVM. The constructor stores each view it receives in a final field, so the
 * references stay fixed for the life of the binding. Every static inflate and bind overload ends
 * in ViewDataBinding's inflateInternal or bind with the social_create layout id. setViewModel is
 * abstract, so a concrete subclass decides how the model reaches these views.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.module.creategroup.CreateVM;

public abstract class SocialCreateBinding extends ViewDataBinding {
    @NonNull
    public final RoundImageView ivAvatar;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final ToolBar toolbar;
    @NonNull
    public final TextView tvAvatar;
    @NonNull
    public final TextView tvCreate;
    @NonNull
    public final TextView tvName;

    /**
     * Changed only through the subclass's setViewModel, and announced to observers as
     * BR.viewModel.
     */
    @Bindable
    protected CreateVM mViewModel;

    protected SocialCreateBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RoundImageView ivAvatar
        , RecyclerView rv
        , ToolBar toolbar
        , TextView tvAvatar
        , TextView tvCreate
        , TextView tvName
        ) {
        // The base class receives the local field count before the six views are assigned in
        // parameter order.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.rv = rv;
        this.toolbar = toolbar;
        this.tvAvatar = tvAvatar;
        this.tvCreate = tvCreate;
        this.tvName = tvName;
    }

    public abstract void setViewModel(@Nullable CreateVM viewModel);

    @Nullable
    public CreateVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SocialCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and hands off to the deprecated four-argument
        // overload.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates social_create under the given parent and returns its binding.
        // The parent only supplies layout params unless attachToRoot is true.
        return ViewDataBinding.<SocialCreateBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_create, root, attachToRoot, component);
    }
    @NonNull
    public static SocialCreateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the returned root is not attached and has no container layout params.
        return ViewDataBinding.<SocialCreateBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_create, null, false, component);
    }
    public static SocialCreateBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialCreateBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects the view to have been inflated from social_create, the layout id that
        // bind is given.
        return (SocialCreateBinding)bind(component, view, com.zalnetor.social.R.layout.social_create);
    }
}
