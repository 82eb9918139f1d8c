/*
 * Binds the second group chat layout to a GroupChatVM by attaching the view model's photo and
 * share click commands to two buttons. The constructor collects seventeen views, passes the
 * fourteen with id entries to the superclass fields and queues a full refresh. setViewModel raises
 * a dirty bit and requests a rebind. executeBindings snapshots and clears the bits under the lock
 * and rebinds both commands when any bit is set. No observable fields are registered.
 */
package com.zalnetor.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.BR;
import com.zalnetor.social.R;

public class SocialGroupChat2BindingImpl extends SocialGroupChat2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 16 hold views found by id; slot 0 is the root, and slots 1 and 2 are the two
        // bound buttons.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.rv_member, 4);
        sViewsWithIds.put(R.id.easylayout, 5);
        sViewsWithIds.put(R.id.rv, 6);
        sViewsWithIds.put(R.id.iv_speack, 7);
        sViewsWithIds.put(R.id.et_message, 8);
        sViewsWithIds.put(R.id.imb, 9);
        sViewsWithIds.put(R.id.btn_add, 10);
        sViewsWithIds.put(R.id.btn_send_message, 11);
        sViewsWithIds.put(R.id.ll_speck, 12);
        sViewsWithIds.put(R.id.wlv, 13);
        sViewsWithIds.put(R.id.tv_name, 14);
        sViewsWithIds.put(R.id.riv_speack, 15);
        sViewsWithIds.put(R.id.layout_show_pic, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.Button mboundView1;
    @NonNull
    private final android.widget.Button mboundView2;

    public SocialGroupChat2BindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size of 17 must cover the highest slot used above, 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private SocialGroupChat2BindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable local fields. Each argument is cast from the slot its id maps to, e.g.
        // R.id.btn_add is slot 10 and becomes btnAdd.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[10]
            , (android.widget.Button) bindings[11]
            , (com.ajguan.library.EasyRefreshLayout) bindings[5]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageButton) bindings[9]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[12]
            , (com.zalnetor.basic_core.widget.RoundImageView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[3]
            , (android.widget.TextView) bindings[14]
            , (com.zalnetor.social.widgets.wavelineview.WaveLineView) bindings[13]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.Button) bindings[2];
        // Clears the bound buttons' tags after mapBindings has located them.
        this.mboundView2.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The full-refresh bit here is 0x2, and the view model bit is 0x1.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only BR.viewModel is accepted; other ids return false and leave the binding unchanged.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.social.module.groupchat.GroupChatVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.social.module.groupchat.GroupChatVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // ORed so that a pending full refresh survives, e.g. 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch is empty because nothing is observed, so every field change is declined.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and reset happen together under the lock, so bits raised during this pass
            // are kept for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnetor.social.module.groupchat.GroupChatVM viewModel = mViewModel;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnPhotoClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnShareClickCommand = null;

        // Either bit selects this branch: 0x1, 0x2 and 0x3 each give a nonzero result with mask
        // 0x3.
        if ((dirtyFlags & 0x3L) != 0) {
            // A null view model leaves both commands null, and those nulls are still passed to the
            // buttons below.
            if (viewModel != null) {
                // read viewModel.onPhotoClick
                viewModelOnPhotoClickCommand = viewModel.onPhotoClick;
                // read viewModel.onShareClick
                viewModelOnShareClickCommand = viewModel.onShareClick;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // mboundView1 gets the photo command and mboundView2 gets the share command; the
            // trailing false is passed as given.
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelOnPhotoClickCommand, false);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelOnShareClickCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
