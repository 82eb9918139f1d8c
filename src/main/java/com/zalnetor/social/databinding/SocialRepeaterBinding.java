/*
 * Gives typed access to the social_repeater layout's toolbar and five TextViews and holds a
 * bindable RepeaterVM. The static inflate overloads pass the social_repeater id to
 * ViewDataBinding.inflateInternal, and the bind overloads wrap a tree already inflated from it.
 * The forms without a component argument use DataBindingUtil's default component. A concrete
 * subclass provides the views and setViewModel, and getViewModel returns whatever that setter
 * stored.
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

import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.module.repeater.RepeaterVM;

public abstract class SocialRepeaterBinding extends ViewDataBinding {
    @NonNull
    public final ToolBar toolbar;
    @NonNull
    public final TextView tvCall;
    @NonNull
    public final TextView tvDown;
    @NonNull
    public final TextView tvDownlink;
    @NonNull
    public final TextView tvToneUp;
    @NonNull
    public final TextView tvUplink;

    @Bindable
    protected RepeaterVM mViewModel;

    /**
     * Parameters follow alphabetical field order (toolbar, tvCall, tvDown, tvDownlink, tvToneUp,
     * tvUplink), and callers must pass the views in exactly that order.
     */
    protected SocialRepeaterBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ToolBar toolbar
        , TextView tvCall
        , TextView tvDown
        , TextView tvDownlink
        , TextView tvToneUp
        , TextView tvUplink
        ) {
        // _localFieldCount sizes the base class's observer slots for observable fields.
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.tvCall = tvCall;
        this.tvDown = tvDown;
        this.tvDownlink = tvDownlink;
        this.tvToneUp = tvToneUp;
        this.tvUplink = tvUplink;
    }

    /**
     * An implementation must write mViewModel and mark the binding dirty for the change to show in
     * the next pass.
     */
    public abstract void setViewModel(@Nullable RepeaterVM viewModel);

    @Nullable
    public RepeaterVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SocialRepeaterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component and delegates.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialRepeaterBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, a non-null root only provides LayoutParams for the inflated
        // root.
        return ViewDataBinding.<SocialRepeaterBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_repeater, root, attachToRoot, component);
    }
    @NonNull
    public static SocialRepeaterBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialRepeaterBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // A parentless inflate, so top-level layout_ attributes apply only once the view is
        // attached.
        return ViewDataBinding.<SocialRepeaterBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_repeater, null, false, component);
    }
    public static SocialRepeaterBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialRepeaterBinding bind(@NonNull View view, @Nullable Object component) {
        // Expects a tree inflated from social_repeater, and the cast depends on the lookup for
        // that layout id.
        return (SocialRepeaterBinding)bind(component, view, com.zalnetor.social.R.layout.social_repeater);
    }
}
