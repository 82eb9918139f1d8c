/*
 * Holds the seven views of the social_welfare_item layout and gives the ways to create or find
 * this holder. Each inflate overload ends in inflateInternal with that layout id, and each bind
 * overload matches an already inflated view against it. The overloads without a component take the
 * library's default component. A caller then fills these views itself through the public fields.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.social.widgets.ExpandableTextView;

public abstract class SocialWelfareItemBinding extends ViewDataBinding {
    /**
     * The fields are final and marked non-null. They are set once by the constructor from the
     * views a subclass found in the layout.
     */
    @NonNull
    public final Button btnFocus;
    @NonNull
    public final AppCompatImageView ivBg;
    @NonNull
    public final CardView ivCard;
    /**
     * A RoundImageView from the shared core widgets, not a plain ImageView, so callers can use its
     * own API on it.
     */
    @NonNull
    public final RoundImageView ivRavatar;
    /**
     * An ExpandableTextView from this module's widgets. Text is set on it as that widget requires,
     * not as on a TextView.
     */
    @NonNull
    public final ExpandableTextView tvExpandableLong;
    @NonNull
    public final TextView tvTime;
    @NonNull
    public final TextView tvUserName;

    /**
     * The order of the view parameters must match the order the subclass reads them from its
     * bindings array. Swapping two of the same type would compile but bind the wrong views.
     */
    protected SocialWelfareItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btnFocus
        , AppCompatImageView ivBg
        , CardView ivCard
        , RoundImageView ivRavatar
        , ExpandableTextView tvExpandableLong
        , TextView tvTime
        , TextView tvUserName
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btnFocus = btnFocus;
        this.ivBg = ivBg;
        this.ivCard = ivCard;
        this.ivRavatar = ivRavatar;
        this.tvExpandableLong = tvExpandableLong;
        this.tvTime = tvTime;
        this.tvUserName = tvUserName;
    }

    @NonNull
    public static SocialWelfareItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialWelfareItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // With attachToRoot false, root only lends layout parameters.
        return ViewDataBinding.<SocialWelfareItemBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_welfare_item, root, attachToRoot, component);
    }
    @NonNull
    public static SocialWelfareItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialWelfareItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // No parent is given, so the view is returned unattached and without parent layout
        // parameters.
        return ViewDataBinding.<SocialWelfareItemBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_welfare_item, null, false, component);
    }
    public static SocialWelfareItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialWelfareItemBinding bind(@NonNull View view, @Nullable Object component) {
        // Matches the view against social_welfare_item before casting.
        return (SocialWelfareItemBinding)bind(component, view, com.zalnetor.social.R.layout.social_welfare_item);
    }
}
