/*
 * Declares the view references and the ShareVM variable for the social_share layout, and leaves
 * the binding logic to a subclass that implements setViewModel. The static inflate overloads all
 * end in inflateInternal with R.layout.social_share. The bind overloads attach to a view that is
 * already inflated. The overloads without a component pass DataBindingUtil's default component.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.zalnetor.social.module.share.ShareVM;

public abstract class SocialShareBinding extends ViewDataBinding {
    @NonNull
    public final Button btn;
    @NonNull
    public final CardView cvPlan;
    @NonNull
    public final EditText etContent;
    @NonNull
    public final ImageView iv;
    @NonNull
    public final LinearLayout llRoot;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final TextView tvPname;
    @NonNull
    public final TextView tvWname;
    @NonNull
    public final View vLine;
    @NonNull
    public final View view;

    @Bindable
    protected ShareVM mViewModel;

    /**
     * The concrete subclass resolves each view from the inflated tree and passes it in.
     * _localFieldCount sizes the table of observed fields.
     */
    protected SocialShareBinding(Object _bindingComponent, View _root, int _localFieldCount
        , Button btn
        , CardView cvPlan
        , EditText etContent
        , ImageView iv
        , LinearLayout llRoot
        , RecyclerView rv
        , TextView tvPname
        , TextView tvWname
        , View vLine
        , View view
        ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.btn = btn;
        this.cvPlan = cvPlan;
        this.etContent = etContent;
        this.iv = iv;
        this.llRoot = llRoot;
        this.rv = rv;
        this.tvPname = tvPname;
        this.tvWname = tvWname;
        this.vLine = vLine;
        this.view = view;
    }

    /**
     * Abstract, so each concrete binding defines how a new model is stored and applied to the
     * views.
     */
    public abstract void setViewModel(@Nullable ShareVM viewModel);

    @Nullable
    public ShareVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SocialShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates with the given parent. attachToRoot chooses whether the root is added to that
        // parent or only takes its layout params.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<SocialShareBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_share, root, attachToRoot, component);
    }
    @NonNull
    public static SocialShareBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent: the root is inflated with a null parent and left detached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<SocialShareBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_share, null, false, component);
    }
    /**
     * Wraps an existing view inflated from social_share instead of inflating a new one.
     */
    public static SocialShareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialShareBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on the view having come from the social_share layout.
        return (SocialShareBinding)bind(component, view, com.zalnetor.social.R.layout.social_share);
    }
}
