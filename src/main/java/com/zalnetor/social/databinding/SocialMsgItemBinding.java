/*
 * Gives typed access to the social_msg_item layout: a RoundImageView avatar and two TextViews for
 * name and content, exposed as final fields with no bindable variables. Instances come from the
 * static inflate and bind methods. The overloads without a component argument forward to the
 * deprecated ones using DataBindingUtil's default component. Those deprecated overloads pass the
 * social_msg_item layout id to ViewDataBinding.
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

import com.zalnetor.basic_core.widget.RoundImageView;

public abstract class SocialMsgItemBinding extends ViewDataBinding {
    @NonNull
    public final RoundImageView ivAvatar;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvName;

    /**
     * The subclass passes views already looked up, and this constructor stores them once; their
     * argument order must match the subclass call, ivAvatar then tvContent then tvName.
     */
    protected SocialMsgItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , RoundImageView ivAvatar
        , TextView tvContent
        , TextView tvName
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.tvContent = tvContent;
        this.tvName = tvName;
    }

    @NonNull
    public static SocialMsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, a non-null root gives layout parameters only and the view is
        // not added to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialMsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SocialMsgItemBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_msg_item, root, attachToRoot, component);
    }
    @NonNull
    public static SocialMsgItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialMsgItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root returns a detached view with no parent layout parameters.
        return ViewDataBinding.<SocialMsgItemBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_msg_item, null, false, component);
    }
    public static SocialMsgItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialMsgItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view was inflated from social_msg_item.
        return (SocialMsgItemBinding)bind(component, view, com.zalnetor.social.R.layout.social_msg_item);
    }
}
