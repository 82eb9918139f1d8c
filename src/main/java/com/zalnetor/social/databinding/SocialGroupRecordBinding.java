/*
 * Declares the binding type for the social_group_record layout. It exposes a Button, a
 * RecyclerView and a ToolBar along with the GroupRecordVM variable, and leaves setViewModel to a
 * subclass. The static inflate overloads and bind pass the layout id to ViewDataBinding, which
 * creates the concrete binding. Overloads without a component use DataBindingUtil's default one.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.module.grouprecord.GroupRecordVM;

public abstract class SocialGroupRecordBinding extends ViewDataBinding {
    @NonNull
    public final Button groupClearAllBtn;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final ToolBar toolbar;

    /**
     * Set by the subclass's setViewModel and returned by getViewModel; null until then.
     */
    @Bindable
    protected GroupRecordVM mViewModel;

    protected SocialGroupRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button groupClearAllBtn
        , RecyclerView rv
        , ToolBar toolbar
        ) {
        // Each view is copied into a final field once, so the fields never change after
        // construction.
        super(_bindingComponent, _root, _localFieldCount);
        this.groupClearAllBtn = groupClearAllBtn;
        this.rv = rv;
        this.toolbar = toolbar;
    }

    public abstract void setViewModel(@Nullable GroupRecordVM viewModel);

    @Nullable
    public GroupRecordVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SocialGroupRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialGroupRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates social_group_record, attaching it to root only when attachToRoot is true.
        return ViewDataBinding.<SocialGroupRecordBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_group_record, root, attachToRoot, component);
    }
    @NonNull
    public static SocialGroupRecordBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialGroupRecordBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates without a parent and without attaching, leaving the caller to add the root
        // view.
        return ViewDataBinding.<SocialGroupRecordBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_group_record, null, false, component);
    }
    public static SocialGroupRecordBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialGroupRecordBinding bind(@NonNull View view, @Nullable Object component) {
        // Assumes view is the root of a social_group_record layout, since the result is cast to
        // this type.
        return (SocialGroupRecordBinding)bind(component, view, com.zalnetor.social.R.layout.social_group_record);
    }
}
