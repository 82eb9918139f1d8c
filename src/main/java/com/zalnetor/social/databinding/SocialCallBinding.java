/*
 * Gives typed, non-null access to the views of the social_call layout. These views are grouped
 * into outgoing, incoming and in-conversation sections and surround a Bluetooth connection
 * animation, and the binding also holds a bindable CallVM. The constructor receives each view
 * already located by the subclass and stores it in a final field, so a binding keeps the same view
 * objects for its whole life. Every static inflate and bind overload ends in ViewDataBinding's
 * inflateInternal or bind with the social_call layout id. setViewModel is left for the subclass to
 * implement.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.pocsdk.weigets.BluetoothConnAnimView;
import com.zalnetor.social.module.call.CallVM;

public abstract class SocialCallBinding extends ViewDataBinding {
    @NonNull
    public final TextView callStatus;
    @NonNull
    public final LinearLayout callcontrolLayout;
    @NonNull
    public final TextView callingCallerName;
    @NonNull
    public final ImageView callingHangupBtn;
    @NonNull
    public final ImageView callingLoudspeakerBtn;
    /**
     * A custom widget type. The binding stores it and never calls it.
     */
    @NonNull
    public final BluetoothConnAnimView connAnimView;
    @NonNull
    public final RelativeLayout conversationCallLayout;
    @NonNull
    public final RelativeLayout conversationNowLayout;
    @NonNull
    public final FrameLayout frameContentView;
    @NonNull
    public final RoundImageView headerPortrait;
    @NonNull
    public final Button incallAnswerBtn;
    @NonNull
    public final Button incallHangupBtn;
    @NonNull
    public final LinearLayout incallLayout;
    @NonNull
    public final Button outcallHangupBtn;
    @NonNull
    public final LinearLayout outcallLayout;
    /**
     * There are three Spinners with their own ids. Nothing in the binding fills them, so the
     * screen's code has to supply their adapters and listeners.
     */
    @NonNull
    public final Spinner spinner;
    @NonNull
    public final Spinner spinner2;
    @NonNull
    public final Spinner spinner3;

    /**
     * Set through the subclass's setViewModel. Observers hear about changes to it as BR.viewModel.
     */
    @Bindable
    protected CallVM mViewModel;

    protected SocialCallBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView callStatus
        , LinearLayout callcontrolLayout
        , TextView callingCallerName
        , ImageView callingHangupBtn
        , ImageView callingLoudspeakerBtn
        , BluetoothConnAnimView connAnimView
        , RelativeLayout conversationCallLayout
        , RelativeLayout conversationNowLayout
        , FrameLayout frameContentView
        , RoundImageView headerPortrait
        , Button incallAnswerBtn
        , Button incallHangupBtn
        , LinearLayout incallLayout
        , Button outcallHangupBtn
        , LinearLayout outcallLayout
        , Spinner spinner
        , Spinner spinner2
        , Spinner spinner3
        ) {
        // The base class receives the count of observed local fields. The call subclass passes 0,
        // because it watches no observable.
        super(_bindingComponent, _root, _localFieldCount);
        this.callStatus = callStatus;
        this.callcontrolLayout = callcontrolLayout;
        this.callingCallerName = callingCallerName;
        this.callingHangupBtn = callingHangupBtn;
        this.callingLoudspeakerBtn = callingLoudspeakerBtn;
        this.connAnimView = connAnimView;
        this.conversationCallLayout = conversationCallLayout;
        this.conversationNowLayout = conversationNowLayout;
        this.frameContentView = frameContentView;
        this.headerPortrait = headerPortrait;
        this.incallAnswerBtn = incallAnswerBtn;
        this.incallHangupBtn = incallHangupBtn;
        this.incallLayout = incallLayout;
        this.outcallHangupBtn = outcallHangupBtn;
        this.outcallLayout = outcallLayout;
        this.spinner = spinner;
        this.spinner2 = spinner2;
        this.spinner3 = spinner3;
    }

    public abstract void setViewModel(@Nullable CallVM viewModel);

    @Nullable
    public CallVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SocialCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default binding component and hands off to the deprecated four-argument form.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates social_call and returns its binding. With attachToRoot false,
        // the parent only supplies layout params.
        return ViewDataBinding.<SocialCallBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_call, root, attachToRoot, component);
    }
    @NonNull
    public static SocialCallBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialCallBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With no parent, the root gets no layout params until the caller adds it to a container.
        return ViewDataBinding.<SocialCallBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_call, null, false, component);
    }
    public static SocialCallBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialCallBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast expects the view to have been inflated from social_call, because that is the
        // layout id passed to bind.
        return (SocialCallBinding)bind(component, view, com.zalnetor.social.R.layout.social_call);
    }
}
