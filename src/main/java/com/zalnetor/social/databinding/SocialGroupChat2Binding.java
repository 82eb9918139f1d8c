/*
 * Declares the binding type for the social_group_chat2 layout: fourteen public view fields plus
 * the GroupChatVM variable, with setViewModel left to a subclass. A subclass constructor passes
 * the views in the declared parameter order, and this constructor copies them into the final
 * fields. The static inflate and bind methods hand the layout id to the ViewDataBinding machinery
 * and return the result typed as this class. Overloads without a component use DataBindingUtil's
 * default one.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.ajguan.library.EasyRefreshLayout;
import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.social.module.groupchat.GroupChatVM;
import com.zalnetor.social.widgets.wavelineview.WaveLineView;

public abstract class SocialGroupChat2Binding extends ViewDataBinding {
    @NonNull
    public final ImageView btnAdd;
    @NonNull
    public final Button btnSendMessage;
    /**
     * The refresh container type comes from the imported com.ajguan library, not from androidx.
     */
    @NonNull
    public final EasyRefreshLayout easylayout;
    @NonNull
    public final EditText etMessage;
    @NonNull
    public final ImageButton imb;
    @NonNull
    public final ImageView ivSpeack;
    @NonNull
    public final LinearLayout layoutShowPic;
    @NonNull
    public final LinearLayout llSpeck;
    @NonNull
    public final RoundImageView rivSpeack;
    @NonNull
    public final RecyclerView rv;
    @NonNull
    public final RecyclerView rvMember;
    @NonNull
    public final ToolBar toolbar;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final WaveLineView wlv;

    /**
     * Set through the subclass's setViewModel and returned by getViewModel; null until set.
     */
    @Bindable
    protected GroupChatVM mViewModel;

    protected SocialGroupChat2Binding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView btnAdd
        , Button btnSendMessage
        , EasyRefreshLayout easylayout
        , EditText etMessage
        , ImageButton imb
        , ImageView ivSpeack
        , LinearLayout layoutShowPic
        , LinearLayout llSpeck
        , RoundImageView rivSpeack
        , RecyclerView rv
        , RecyclerView rvMember
        , ToolBar toolbar
        , TextView tvName
        , WaveLineView wlv
        ) {
        // Several parameters share a type: two ImageViews, two LinearLayouts and two
        // RecyclerViews. Swapping any of those pairs in a caller still compiles but binds the
        // wrong view to the field.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAdd = btnAdd;
        this.btnSendMessage = btnSendMessage;
        this.easylayout = easylayout;
        this.etMessage = etMessage;
        this.imb = imb;
        this.ivSpeack = ivSpeack;
        this.layoutShowPic = layoutShowPic;
        this.llSpeck = llSpeck;
        this.rivSpeack = rivSpeack;
        this.rv = rv;
        this.rvMember = rvMember;
        this.toolbar = toolbar;
        this.tvName = tvName;
        this.wlv = wlv;
    }

    public abstract void setViewModel(@Nullable GroupChatVM viewModel);

    @Nullable
    public GroupChatVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SocialGroupChat2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialGroupChat2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // Inflates social_group_chat2 under root, attaching it only when attachToRoot is true.
        return ViewDataBinding.<SocialGroupChat2Binding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_group_chat2, root, attachToRoot, component);
    }
    @NonNull
    public static SocialGroupChat2Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialGroupChat2Binding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and without attaching, so the caller adds the root view itself.
        return ViewDataBinding.<SocialGroupChat2Binding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_group_chat2, null, false, component);
    }
    public static SocialGroupChat2Binding bind(@NonNull View view) {
        // Uses the default component set on DataBindingUtil, which is null unless one was
        // installed.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialGroupChat2Binding bind(@NonNull View view, @Nullable Object component) {
        // The cast to this type assumes the view came from social_group_chat2.
        return (SocialGroupChat2Binding)bind(component, view, com.zalnetor.social.R.layout.social_group_chat2);
    }
}
