/*
 * Declares the views of the social_item layout as public final fields. It also provides static
 * factories that either inflate that layout or attach to a view that is already inflated. This
 * layout has no binding variables, so the class holds only view references. The constructor
 * receives every view already resolved, and the factories delegate to ViewDataBinding, which
 * builds the concrete binding for the layout.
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
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.social.widgets.NineGridView;

public abstract class SocialItemBinding extends ViewDataBinding {
    /**
     * Each field is assigned once in the constructor and never reassigned, so a reference stays
     * valid for the life of this binding.
     */
    @NonNull
    public final ImageView ivCollection;
    @NonNull
    public final ImageView ivComment;
    @NonNull
    public final ImageView ivLike;
    @NonNull
    public final RoundImageView ivRavatar;
    @NonNull
    public final LinearLayout llLike;
    @NonNull
    public final NineGridView nineGridView;
    @NonNull
    public final LinearLayout sp;
    @NonNull
    public final TextView tvComment;
    @NonNull
    public final TextView tvContent;
    @NonNull
    public final TextView tvLike;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvSp;
    @NonNull
    public final TextView tvTime;

    /**
     * The views arrive in declaration order, and _localFieldCount is the number of observable
     * slots the concrete class tracks.
     */
    protected SocialItemBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView ivCollection
        , ImageView ivComment
        , ImageView ivLike
        , RoundImageView ivRavatar
        , LinearLayout llLike
        , NineGridView nineGridView
        , LinearLayout sp
        , TextView tvComment
        , TextView tvContent
        , TextView tvLike
        , TextView tvName
        , TextView tvSp
        , TextView tvTime
        ) {
        // The base class must be set up before the view fields are stored, because it takes
        // ownership of the root and the observable slots.
        super(_bindingComponent, _root, _localFieldCount);
        this.ivCollection = ivCollection;
        this.ivComment = ivComment;
        this.ivLike = ivLike;
        this.ivRavatar = ivRavatar;
        this.llLike = llLike;
        this.nineGridView = nineGridView;
        this.sp = sp;
        this.tvComment = tvComment;
        this.tvContent = tvContent;
        this.tvLike = tvLike;
        this.tvName = tvName;
        this.tvSp = tvSp;
        this.tvTime = tvTime;
    }

    @NonNull
    public static SocialItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the process-wide default DataBindingComponent, which may be null if none has been
        // set.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates the social_item layout into root when attachToRoot is true, and
        // returns the binding for it.
        return ViewDataBinding.<SocialItemBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_item, root, attachToRoot, component);
    }
    @NonNull
    public static SocialItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so layout params from a parent are not
        // applied.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SocialItemBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_item, null, false, component);
    }
    /**
     * Attaches a binding to an existing view, which must be the root of a social_item layout.
     */
    public static SocialItemBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialItemBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the binding returned for this layout id being a SocialItemBinding.
        return (SocialItemBinding)bind(component, view, com.zalnetor.social.R.layout.social_item);
    }
}
