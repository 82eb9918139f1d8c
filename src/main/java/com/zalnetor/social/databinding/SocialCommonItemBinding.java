/*
 * Declares the public view fields for the social_common_item layout and the static ways to obtain
 * a binding for it. The inflate overloads inflate the layout and build the binding through
 * ViewDataBinding.inflateInternal, while the bind overloads wrap a view that is already inflated.
 * Overloads without a component argument pass DataBindingUtil.getDefaultComponent(). The
 * constructor only stores the views it is given, so a subclass must locate them first and pass
 * them in this parameter order.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.social.R;
import com.zalnetor.social.widgets.ExpandableTextView;
import com.zalnetor.social.widgets.NineGridView;

/**
 * Abstract, so a concrete subclass must supply the rebind methods that ViewDataBinding requires.
 */
public abstract class SocialCommonItemBinding extends ViewDataBinding {
    @NonNull
    public final TextView btnFocus;
    @NonNull
    public final ImageView ivAdd;
    @NonNull
    public final RoundImageView ivRavatar;
    @NonNull
    public final ImageView ivSex;
    @NonNull
    public final LinearLayout llFollow;
    @NonNull
    public final LinearLayout llLocation;
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final LinearLayout llTheme;
    @NonNull
    public final LinearLayout llThemeType;
    @NonNull
    public final LinearLayout llType;
    @NonNull
    public final NineGridView nineGridView;
    /**
     * The only nullable field: it holds the binding of an embedded layout and is null when the
     * subclass finds no view for it.
     */
    @Nullable
    public final SharePlanBinding sp;
    @NonNull
    public final ExpandableTextView tvExpandableContent;
    @NonNull
    public final TextView tvExpandableTitle;
    @NonNull
    public final TextView tvLocation;
    @NonNull
    public final TextView tvTheme;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvType;
    @NonNull
    public final TextView tvUserName;
    @NonNull
    public final View view;

    /**
     * _localFieldCount tells the base class how many observable fields the subclass will register.
     * Every other parameter is stored unchanged in the final field of the same name.
     */
    protected SocialCommonItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , TextView btnFocus
        , ImageView ivAdd
        , RoundImageView ivRavatar
        , ImageView ivSex
        , LinearLayout llFollow
        , LinearLayout llLocation
        , LinearLayout llRoot
        , LinearLayout llTheme
        , LinearLayout llThemeType
        , LinearLayout llType
        , NineGridView nineGridView
        , SharePlanBinding sp
        , ExpandableTextView tvExpandableContent
        , TextView tvExpandableTitle
        , TextView tvLocation
        , TextView tvTheme
        , TextView tvTime
        , TextView tvType
        , TextView tvUserName
        , View view
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFocus = btnFocus;
        this.ivAdd = ivAdd;
        this.ivRavatar = ivRavatar;
        this.ivSex = ivSex;
        this.llFollow = llFollow;
        this.llLocation = llLocation;
        this.llRoot = llRoot;
        this.llTheme = llTheme;
        this.llThemeType = llThemeType;
        this.llType = llType;
        this.nineGridView = nineGridView;
        this.sp = sp;
        this.tvExpandableContent = tvExpandableContent;
        this.tvExpandableTitle = tvExpandableTitle;
        this.tvLocation = tvLocation;
        this.tvTheme = tvTheme;
        this.tvTime = tvTime;
        this.tvType = tvType;
        this.tvUserName = tvUserName;
        this.view = view;
    }

    @NonNull
    public static SocialCommonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated view is added to root; when it is false, root only
        // supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SocialCommonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates R.layout.social_common_item and returns the binding built for
        // it, typed by the explicit type argument.
        return ViewDataBinding.<SocialCommonItemBinding>inflateInternal(inflater, R.layout.social_common_item, root, attachToRoot, component);
    }

    @NonNull
    public static SocialCommonItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static SocialCommonItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Same as the four-argument form with no parent and attachToRoot false, so the caller must
        // add the returned root view to a hierarchy.
        return ViewDataBinding.<SocialCommonItemBinding>inflateInternal(inflater, R.layout.social_common_item, null, false, component);
    }

    public static SocialCommonItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static SocialCommonItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Casts the binding that the base lookup returns for this view and layout id.
        return (SocialCommonItemBinding) bind(component, view, R.layout.social_common_item);
    }
}
