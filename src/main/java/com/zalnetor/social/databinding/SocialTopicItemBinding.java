/*
 * Holds the one TextView of the social_topic_item layout and gives the ways to create or find this
 * holder. Every inflate overload ends in inflateInternal with that layout id. Both bind overloads
 * look the holder up from a view already inflated from that layout. The overloads without a
 * component pass the library's default component.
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

public abstract class SocialTopicItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView tvTopic;

    /**
     * A subclass passes in the views it found in the inflated layout. _localFieldCount is how many
     * observable fields that subclass watches.
     */
    protected SocialTopicItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView tvTopic
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvTopic = tvTopic;
    }

    @NonNull
    public static SocialTopicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialTopicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // root and attachToRoot keep their LayoutInflater meaning: with attachToRoot false, root
        // only supplies layout parameters and the view is not added to it.
        return ViewDataBinding.<SocialTopicItemBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_topic_item, root, attachToRoot, component);
    }
    @NonNull
    public static SocialTopicItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialTopicItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the inflated view gets no layout parameters until something adds it to a
        // container.
        return ViewDataBinding.<SocialTopicItemBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_topic_item, null, false, component);
    }
    public static SocialTopicItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialTopicItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The view is matched against social_topic_item, so the cast only fits views inflated from
        // that layout.
        return (SocialTopicItemBinding)bind(component, view, com.zalnetor.social.R.layout.social_topic_item);
    }
}
