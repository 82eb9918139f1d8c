/*
 * Concrete binding for the index screen that attaches three SocialIndexVM click commands to the
 * friend, group and recent cards. It watches no observables, so only setViewModel and
 * invalidateAll mark it dirty, and executeBindings then reads the commands again and re-attaches
 * them. There are two dirty bits: 0x1 for a new view model and 0x2 for invalidate-all.
 */
package com.zalnetor.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.BR;
import com.zalnetor.social.R;

public class SocialIndexBindingImpl extends SocialIndexBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Ids 4 to 11 belong to views with no expressions. Slots 0 to 3 hold the tagged root and
        // the three cards, which makes 12 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.tv_error, 5);
        sViewsWithIds.put(R.id.ll_recent, 6);
        sViewsWithIds.put(R.id.ll_group, 7);
        sViewsWithIds.put(R.id.ll_friend, 8);
        sViewsWithIds.put(R.id.fb, 9);
        sViewsWithIds.put(R.id.ll_lost_connection, 10);
        sViewsWithIds.put(R.id.viewpager, 11);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SocialIndexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // A single pass over the view tree fills the 12-slot array that the private constructor
        // reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SocialIndexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 0 listener slots because nothing here is observable. Slots 3, 2 and 1 are the
        // friend, group and recent cards.
        super(bindingComponent, root, 0
            , (androidx.cardview.widget.CardView) bindings[3]
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[1]
            , (com.zalnetor.social.widgets.FloatBar) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (com.zalnetor.basic_core.widget.NoScrollViewPager) bindings[11]
            );
        // The cards carry tags only so that mapBindings can find them, and the tags are cleared
        // now that the fields point at the cards.
        this.cvFriend.setTag(null);
        this.cvGroup.setTag(null);
        this.cvRecent.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 so that the first pass attaches the commands.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This replaces all bits, and 0x2 lies inside the 0x3 mask that executeBindings
                // tests.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.social.module.index.SocialIndexVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalnetor.social.module.index.SocialIndexVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 lies in the 0x3 mask, so a new model, or null, re-attaches all three
            // commands.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: no observable is registered, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The bits are read and cleared under the lock, so a later setViewModel sets new bits
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnGroupClickCommand = null;
        com.zalnetor.social.module.index.SocialIndexVM viewModel = mViewModel;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnFriendClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnRecentClickCommand = null;

        // 0x3 covers both bits, so any pending change reads all three commands again; with a null
        // model they stay null.
        if ((dirtyFlags & 0x3L) != 0) {



                if (viewModel != null) {
                    // read viewModel.onGroupClick
                    viewModelOnGroupClickCommand = viewModel.onGroupClick;
                    // read viewModel.onFriendClick
                    viewModelOnFriendClickCommand = viewModel.onFriendClick;
                    // read viewModel.onRecentClick
                    viewModelOnRecentClickCommand = viewModel.onRecentClick;
                }
        }
        // The same mask gates the view update, so reading the commands and applying them always
        // happen together.
        if ((dirtyFlags & 0x3L) != 0) {

            // Each card gets its own command; a null command is passed on when there is no view
            // model.
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.cvFriend, viewModelOnFriendClickCommand, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.cvGroup, viewModelOnGroupClickCommand, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.cvRecent, viewModelOnRecentClickCommand, false);
        }
    }
    /**
     * All bits are set until the constructor's invalidateAll narrows the value to 0x2.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
