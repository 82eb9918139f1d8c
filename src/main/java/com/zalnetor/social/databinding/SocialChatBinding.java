/*
 * Exposes the chat screen views of the social_chat layout, along with a bindable ChatNewVM. These
 * views include the message list and its pull-to-refresh container, the text input with its face
 * panel and action buttons, a speaking area with a wave-line widget, and a toolbar. Each one
 * arrives already located through the constructor and is kept in a final, non-null field, so
 * callers can reach the views directly without calling findViewById. Every static inflate and bind
 * overload ends in ViewDataBinding's inflateInternal or bind with the social_chat layout id.
 * setViewModel is abstract, so a concrete subclass decides how the model reaches the views.
 */
package com.zalnetor.social.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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
import com.zalnetor.basic_core.widget.ToolBar;
import com.zalnetor.pocsdk.weigets.CTEditText;
import com.zalnetor.pocsdk.weigets.ChatFooterFacePanel;
import com.zalnetor.social.module.newchat.ChatNewVM;
import com.zalnetor.social.widgets.wavelineview.WaveLineView;

public abstract class SocialChatBinding extends ViewDataBinding {
    @NonNull
    public final ImageView btnAdd;
    @NonNull
    public final Button btnCapture;
    @NonNull
    public final Button btnFace;
    @NonNull
    public final Button btnPicture;
    @NonNull
    public final Button btnSendMessage;
    @NonNull
    public final Button btnShare;
    @NonNull
    public final Button btnVideo;
    /**
     * The refresh container here is an EasyRefreshLayout from com.ajguan, not the
     * SwipeRefreshLayout that the buddy binding drives.
     */
    @NonNull
    public final EasyRefreshLayout easylayout;
    /**
     * A custom EditText type from the pocsdk widgets. The binding only stores it.
     */
    @NonNull
    public final CTEditText etMessage;
    @NonNull
    public final ChatFooterFacePanel facePanel;
    @NonNull
    public final ImageButton imb;
    @NonNull
    public final ImageView ivSpeack;
    @NonNull
    public final LinearLayout layoutChat;
    @NonNull
    public final LinearLayout layoutShowPic;
    @NonNull
    public final LinearLayout llChatFooterText;
    @NonNull
    public final LinearLayout llSpeck;
    @NonNull
    public final RecyclerView recyclerViewChat;
    @NonNull
    public final ToolBar toolbar;
    @NonNull
    public final TextView tvName;
    /**
     * The wave-line widget comes from this module's own wavelineview package.
     */
    @NonNull
    public final WaveLineView wlv;

    /**
     * Changed through the subclass's setViewModel. It is announced to observers as BR.viewModel.
     */
    @Bindable
    protected ChatNewVM mViewModel;

    protected SocialChatBinding(Object _bindingComponent, View _root, int _localFieldCount
        , ImageView btnAdd
        , Button btnCapture
        , Button btnFace
        , Button btnPicture
        , Button btnSendMessage
        , Button btnShare
        , Button btnVideo
        , EasyRefreshLayout easylayout
        , CTEditText etMessage
        , ChatFooterFacePanel facePanel
        , ImageButton imb
        , ImageView ivSpeack
        , LinearLayout layoutChat
        , LinearLayout layoutShowPic
        , LinearLayout llChatFooterText
        , LinearLayout llSpeck
        , RecyclerView recyclerViewChat
        , ToolBar toolbar
        , TextView tvName
        , WaveLineView wlv
        ) {
        // All twenty views are assigned after the base constructor runs. The fields are final, so
        // these are the only values they ever hold.
        super(_bindingComponent, _root, _localFieldCount);
        this.btnAdd = btnAdd;
        this.btnCapture = btnCapture;
        this.btnFace = btnFace;
        this.btnPicture = btnPicture;
        this.btnSendMessage = btnSendMessage;
        this.btnShare = btnShare;
        this.btnVideo = btnVideo;
        this.easylayout = easylayout;
        this.etMessage = etMessage;
        this.facePanel = facePanel;
        this.imb = imb;
        this.ivSpeack = ivSpeack;
        this.layoutChat = layoutChat;
        this.layoutShowPic = layoutShowPic;
        this.llChatFooterText = llChatFooterText;
        this.llSpeck = llSpeck;
        this.recyclerViewChat = recyclerViewChat;
        this.toolbar = toolbar;
        this.tvName = tvName;
        this.wlv = wlv;
    }

    public abstract void setViewModel(@Nullable ChatNewVM viewModel);

    @Nullable
    public ChatNewVM getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static SocialChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Uses the default component. Code that needs a custom DataBindingComponent must call the
        // deprecated overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // inflateInternal inflates social_chat and returns the binding for it. attachToRoot
        // decides whether the new root is added to the given parent.
        return ViewDataBinding.<SocialChatBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_chat, root, attachToRoot, component);
    }
    @NonNull
    public static SocialChatBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    @Deprecated
    public static SocialChatBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // With a null parent, the root has no layout params from a container until the caller adds
        // it to one.
        return ViewDataBinding.<SocialChatBinding>inflateInternal(inflater, com.zalnetor.social.R.layout.social_chat, null, false, component);
    }
    public static SocialChatBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static SocialChatBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast relies on bind returning a binding for social_chat, because that is the layout
        // id it is given.
        return (SocialChatBinding)bind(component, view, com.zalnetor.social.R.layout.social_chat);
    }
}
