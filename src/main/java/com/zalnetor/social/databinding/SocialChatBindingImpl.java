/*
 * Binds a chat screen layout to a ChatNewVM. The constructor maps the inflated view tree into a
 * 22-slot array, hands the views to the superclass fields and queues a first rebind. Setting the
 * view model through setVariable or setViewModel raises flag 0x1 and requests a rebind.
 * executeBindings then reads six BindingCommand fields from the model and attaches them as click
 * commands on five named buttons and one unnamed button. The mDirtyFlags bit set, guarded by
 * synchronizing on this, records what must be rebound between those steps.
 */
package com.zalnetor.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.BR;
import com.zalnetor.social.R;

/**
 * Extends SocialChatBinding, whose public view fields and mViewModel field this class fills and
 * reads.
 */
public class SocialChatBindingImpl extends SocialChatBinding {

    /**
     * Null, so mapBindings is given no included-layout descriptions for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slots 7 to 21 are keyed by id,
        // while slots 0 to 6 have no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.layout_chat, 8);
        sViewsWithIds.put(R.id.easylayout, 9);
        sViewsWithIds.put(R.id.recycler_view_chat, 10);
        sViewsWithIds.put(R.id.ll_chat_footer_text, 11);
        sViewsWithIds.put(R.id.iv_speack, 12);
        sViewsWithIds.put(R.id.et_message, 13);
        sViewsWithIds.put(R.id.imb, 14);
        sViewsWithIds.put(R.id.btn_face, 15);
        sViewsWithIds.put(R.id.ll_speck, 16);
        sViewsWithIds.put(R.id.wlv, 17);
        sViewsWithIds.put(R.id.tv_name, 18);
        sViewsWithIds.put(R.id.layout_show_pic, 19);
        sViewsWithIds.put(R.id.btn_capture, 20);
        sViewsWithIds.put(R.id.face_panel, 21);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView3;
    /**
     * Starts at -1L with every bit set. As a result, hasPendingBindings reports true and the first
     * executeBindings passes every mask test even before any invalidation.
     */
    private long mDirtyFlags = -1L;

    public SocialChatBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the slot count, one more than the highest index, 21, used in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }

    private SocialChatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 is the local field count: no observable fields are tracked, which is why
        // onFieldChange never reports a change. Each cast picks one slot; for example, slot 1
        // becomes the first ImageView argument and slot 20 the first Button.
        super(bindingComponent, root, 0, (android.widget.ImageView) bindings[1]
                , (android.widget.Button) bindings[20]
                , (android.widget.Button) bindings[15]
                , (android.widget.Button) bindings[4]
                , (android.widget.Button) bindings[2]
                , (android.widget.Button) bindings[6]
                , (android.widget.Button) bindings[5]
                , (com.ajguan.library.EasyRefreshLayout) bindings[9]
                , (com.zalnetor.pocsdk.weigets.CTEditText) bindings[13]
                , (com.zalnetor.pocsdk.weigets.ChatFooterFacePanel) bindings[21]
                , (android.widget.ImageButton) bindings[14]
                , (android.widget.ImageView) bindings[12]
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.LinearLayout) bindings[19]
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[16]
                , (androidx.recyclerview.widget.RecyclerView) bindings[10]
                , (com.zalnetor.basic_core.widget.ToolBar) bindings[7]
                , (android.widget.TextView) bindings[18]
                , (com.zalnetor.social.widgets.wavelineview.WaveLineView) bindings[17]
        );
        // Tags left on these views during layout mapping are cleared once the views have been
        // captured into fields.
        this.btnAdd.setTag(null);
        this.btnPicture.setTag(null);
        this.btnSendMessage.setTag(null);
        this.btnShare.setTag(null);
        this.btnVideo.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.Button) bindings[3];
        this.mboundView3.setTag(null);
        // Attaches this binding to the root view. It comes after every field is assigned, because
        // invalidateAll then queues a rebind that reads those fields.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x2 is the full-rebind flag. executeBindings tests against 0x3, so this bit alone is
            // enough to reattach every click command.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any remaining bit means executeBindings has not run since the last change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than BR.viewModel, so the caller can tell the variable is
        // not handled here. An object of another type under that id fails at the cast.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.social.module.newchat.ChatNewVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.social.module.newchat.ChatNewVM ViewModel) {
        // The field is written before the flag is raised, so the rebind triggered by this call
        // reads the new model.
        this.mViewModel = ViewModel;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners of this binding's viewModel property. requestRebind then schedules
        // executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with a local field count of 0, no observable is registered, so no field
        // change can be handled here.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing the flags inside the lock means a change made during the rest
            // of this method sets fresh bits and causes another rebind instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnVideoClickAndroidxDatabindingReactiveCommand = null;
        com.zalnetor.social.module.newchat.ChatNewVM viewModel = mViewModel;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnCallClickAndroidxDatabindingReactiveCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnShareClickAndroidxDatabindingReactiveCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnSendClickAndroidxDatabindingReactiveCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnPhotoClickAndroidxDatabindingReactiveCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnAddClickAndroidxDatabindingReactiveCommand = null;

        // Mask 0x3 covers both flags. For example, after setViewModel only 0x1 is set, and 0x1 &
        // 0x3 = 0x1, so the commands are read.
        if ((dirtyFlags & 0x3L) != 0) {


            // With a null model every command stays null, and those nulls are what the six click
            // bindings below receive.
            if (viewModel != null) {
                // read viewModel.onVideoClick
                viewModelOnVideoClickAndroidxDatabindingReactiveCommand = viewModel.onVideoClick;
                // read viewModel.onCallClick
                viewModelOnCallClickAndroidxDatabindingReactiveCommand = viewModel.onCallClick;
                // read viewModel.onShareClick
                viewModelOnShareClickAndroidxDatabindingReactiveCommand = viewModel.onShareClick;
                // read viewModel.onSendClick
                viewModelOnSendClickAndroidxDatabindingReactiveCommand = viewModel.onSendClick;
                // read viewModel.onPhotoClick
                viewModelOnPhotoClickAndroidxDatabindingReactiveCommand = viewModel.onPhotoClick;
                // read viewModel.onAddClick
                viewModelOnAddClickAndroidxDatabindingReactiveCommand = viewModel.onAddClick;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {

            // Each button gets the command of its matching field, and the unnamed button in slot 3
            // gets onCallClick. The same false third argument is passed for all six.
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnAdd, viewModelOnAddClickAndroidxDatabindingReactiveCommand, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnPicture, viewModelOnPhotoClickAndroidxDatabindingReactiveCommand, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnSendMessage, viewModelOnSendClickAndroidxDatabindingReactiveCommand, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnShare, viewModelOnShareClickAndroidxDatabindingReactiveCommand, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnVideo, viewModelOnVideoClickAndroidxDatabindingReactiveCommand, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelOnCallClickAndroidxDatabindingReactiveCommand, false);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
