/*
 * Gives typed access to the social_msg_fooder_item layout, which declares no view fields and no
 * variables. Instances come only from the static inflate and bind methods. The overloads without a
 * component argument reuse DataBindingUtil's default component and delegate to the deprecated
 * overloads. Those overloads pass the social_msg_fooder_item layout id to ViewDataBinding, which
 * returns the concrete subclass.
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

public abstract class SocialMsgFooderItemBinding extends ViewDataBinding {

    /**
     * Only forwards the component, root view and local field count to ViewDataBinding.
     */
    protected SocialMsgFooderItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        ) {
        super(_bindingComponent, _root, _localFieldCount);
    }

    @NonNull
    public static SocialMsgFooderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot false with a non-null root takes layout parameters from the root without
        // adding the view to it.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialMsgFooderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SocialMsgFooderItemBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_msg_fooder_item, root, attachToRoot, component);
    }
    @NonNull
    public static SocialMsgFooderItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialMsgFooderItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A null root means the returned view has no parent layout parameters until the caller
        // attaches it.
        return ViewDataBinding.<SocialMsgFooderItemBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_msg_fooder_item, null, false, component);
    }
    public static SocialMsgFooderItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialMsgFooderItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view's tree was built from social_msg_fooder_item.
        return (SocialMsgFooderItemBinding)bind(component, view, com.zalnetor.social.R.layout.social_msg_fooder_item);
    }
}
