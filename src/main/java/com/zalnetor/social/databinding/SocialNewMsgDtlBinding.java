/*
 * Declares the typed holder for the social_new_msg_dtl layout. Its views are a RecyclerView, one
 * ToolBar, an EditText, a Button, an AppCompatImageView and a LinearLayout, plus the container,
 * empty, panel and switch-layout views of the com.effective.android.panel library. Its eleven
 * views are supplied once by the subclass constructor and kept as public final fields. The
 * SocialMsgDtlVM variable sits in mViewModel, written by the subclass's setViewModel. Every
 * inflate and bind overload ends in inflateInternal or the base bind with the social_new_msg_dtl
 * layout id and casts the result to this type.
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
import com.zalnetor.social.module.socialnew.vm.SocialMsgDtlVM;

public abstract class SocialNewMsgDtlBinding extends ViewDataBinding {

    /**
     * The view fields are final and public, so each is set once in the constructor and can be used
     * directly by whoever holds the binding.
     */
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageView btnEmoji;
    @NonNull
    public final android.widget.Button btnSend;
    @NonNull
    public final com.effective.android.panel.view.ContentContainer contentView;
    @NonNull
    public final android.widget.EditText editText;
    @NonNull
    public final com.effective.android.panel.view.EmptyView emptyView;
    @NonNull
    public final android.widget.LinearLayout llComment;
    @NonNull
    public final com.effective.android.panel.view.PanelContainer panelContainer;
    @NonNull
    public final com.effective.android.panel.view.PanelView panelEmotion;
    @NonNull
    public final com.effective.android.panel.view.PanelSwitchLayout panelSwitchLayout;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final ToolBar toolbar;

    /**
     * Holds the last model given to setViewModel; it is null before the first call.
     */
    @Bindable
    protected SocialMsgDtlVM mViewModel;

    /**
     * The subclass passes views in exactly this parameter order, taken from its bindings array;
     * reordering parameters of equal type would put views into the wrong fields without any error.
     */
    protected SocialNewMsgDtlBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.appcompat.widget.AppCompatImageView btnEmoji
        , android.widget.Button btnSend
        , com.effective.android.panel.view.ContentContainer contentView
        , android.widget.EditText editText
        , com.effective.android.panel.view.EmptyView emptyView
        , android.widget.LinearLayout llComment
        , com.effective.android.panel.view.PanelContainer panelContainer
        , com.effective.android.panel.view.PanelView panelEmotion
        , com.effective.android.panel.view.PanelSwitchLayout panelSwitchLayout
        , RecyclerView rv
        , ToolBar toolbar
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnEmoji = btnEmoji;
        this.btnSend = btnSend;
        this.contentView = contentView;
        this.editText = editText;
        this.emptyView = emptyView;
        this.llComment = llComment;
        this.panelContainer = panelContainer;
        this.panelEmotion = panelEmotion;
        this.panelSwitchLayout = panelSwitchLayout;
        this.rv = rv;
        this.toolbar = toolbar;
    }

    public SocialMsgDtlVM getViewModel() {
        return mViewModel;
    }

    public abstract void setViewModel(@Nullable SocialMsgDtlVM viewModel);

    @NonNull
    public static SocialNewMsgDtlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialNewMsgDtlBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object bindingComponent) {
        // The cast only succeeds if the binding produced for social_new_msg_dtl is of this type.
        return (SocialNewMsgDtlBinding)inflateInternal(inflater, com.zalnetor.social.R.layout.social_new_msg_dtl, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static SocialNewMsgDtlBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialNewMsgDtlBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object bindingComponent) {
        return (SocialNewMsgDtlBinding)inflateInternal(inflater, com.zalnetor.social.R.layout.social_new_msg_dtl, null, false, bindingComponent);
    }
    @NonNull
    public static SocialNewMsgDtlBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialNewMsgDtlBinding bind(@NonNull View view, @Nullable Object bindingComponent) {
        return (SocialNewMsgDtlBinding)bind(bindingComponent, view, com.zalnetor.social.R.layout.social_new_msg_dtl);
    }
}
