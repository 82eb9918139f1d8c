/*
 * Gives typed access to the social_msg_text_item layout, exposing its content TextView as a final
 * field and declaring no bindable variables. Instances come from the static inflate and bind
 * methods. The overloads without a component argument supply DataBindingUtil's default component
 * to the deprecated overloads, which pass the social_msg_text_item layout id to ViewDataBinding.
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

public abstract class SocialMsgTextItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvContent;

    /**
     * tvContent arrives already looked up by the subclass and is assigned once.
     */
    protected SocialMsgTextItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvContent
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
    }

    @NonNull
    public static SocialMsgTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, a non-null root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialMsgTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SocialMsgTextItemBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_msg_text_item, root, attachToRoot, component);
    }
    @NonNull
    public static SocialMsgTextItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialMsgTextItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root yields a detached view that the caller must add to a parent.
        return ViewDataBinding.<SocialMsgTextItemBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_msg_text_item, null, false, component);
    }
    public static SocialMsgTextItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialMsgTextItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view's tree came from social_msg_text_item.
        return (SocialMsgTextItemBinding)bind(component, view, com.zalnetor.social.R.layout.social_msg_text_item);
    }
}
