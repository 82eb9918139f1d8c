/*
 * Declares the public views and the bindable ConversationVM variable for the social_conversation
 * layout, along with static inflate and bind entry points. The inflate overloads build the view
 * and binding through ViewDataBinding.inflateInternal, and the bind overloads wrap an existing
 * view. Overloads without a component use DataBindingUtil.getDefaultComponent(). Setting the view
 * model is left abstract, so the subclass can mark it dirty and schedule a rebind.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.R;
import com.zalnetor.social.module.conversations.ConversationVM;
import com.zalnetor.social.widgets.wavelineview.WaveLineView;

public abstract class SocialConversationBinding extends ViewDataBinding {
    @NonNull
    public final TextView ivAvatar;
    @NonNull
    public final LinearLayout llSpeck;
    @NonNull
    public final Button rivSpeack;
    @NonNull
    public final ToolBar toolbar;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvTest;
    @NonNull
    public final WaveLineView wlv;
    // variables
    @Bindable
    protected ConversationVM mViewModel;

    /**
     * Stores the supplied views as they are; _localFieldCount is the number of observables the
     * subclass will track.
     */
    protected SocialConversationBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView ivAvatar
        , LinearLayout llSpeck
        , Button rivSpeack
        , ToolBar toolbar
        , TextView tvName
        , TextView tvTest
        , WaveLineView wlv
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ivAvatar = ivAvatar;
        this.llSpeck = llSpeck;
        this.rivSpeack = rivSpeack;
        this.toolbar = toolbar;
        this.tvName = tvName;
        this.tvTest = tvTest;
        this.wlv = wlv;
    }

    /**
     * The implementation in this package stores the model, raises its dirty bit, notifies
     * BR.viewModel and requests a rebind.
     */
    public abstract void setViewModel(@Nullable ConversationVM viewModel);

    @Nullable
    public ConversationVM getViewModel() {
        // Null until a model is set, and null again if null is set.
        return mViewModel;
    }

    @NonNull
    public static SocialConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SocialConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SocialConversationBinding>inflateInternal(inflater, R.layout.social_conversation, root, attachToRoot, component);
    }

    @NonNull
    public static SocialConversationBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SocialConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent and not attached, so the caller must place the returned root view.
        return ViewDataBinding.<SocialConversationBinding>inflateInternal(inflater, R.layout.social_conversation, null, false, component);
    }

    public static SocialConversationBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SocialConversationBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding that the base lookup returns for this view and layout id.
        return (SocialConversationBinding) bind(component, view, R.layout.social_conversation);
    }
}
