/*
 * Binds the create screen's layout to a CreateVM. The constructor collects ten views from the
 * inflated tree and queues a full refresh. setVariable or setViewModel stores the view model,
 * raises a dirty bit and requests a rebind. executeBindings then snapshots and clears the bits
 * under the object lock and, when any bit is set, attaches the view model's four click commands to
 * three LinearLayouts and the create text view. No observable fields are tracked, so only a new
 * view model or invalidateAll refreshes the views.
 */
package com.zalnetor.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.BR;
import com.zalnetor.social.R;

public class SocialCreateBindingImpl extends SocialCreateBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 5 to 9 of the bindings array hold views that have an id but no binding expression;
        // slots 0 to 4 get no entry here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(R.id.tv_avatar, 6);
        sViewsWithIds.put(R.id.iv_avatar, 7);
        sViewsWithIds.put(R.id.tv_name, 8);
        sViewsWithIds.put(R.id.rv, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.LinearLayout mboundView3;

    public SocialCreateBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SocialCreateBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // No observable local fields. Each view is cast from its fixed slot, e.g. slot 4 for the
        // create text view, and passed in the superclass's parameter order.
        super(bindingComponent, root, 0
            , (com.zalnetor.basic_core.widget.RoundImageView) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag each bound view carried for mapBindings, so getTag on these views returns
        // null from here on.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.LinearLayout) bindings[3];
        this.mboundView3.setTag(null);
        this.tvCreate.setTag(null);
        setRootTag(root);
        // Queues the first full binding pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, replacing the all-ones starting value with only the
                // full-refresh bit.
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
     * Returns true only for BR.viewModel. A value of another type for that id fails the cast with
     * ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.social.module.creategroup.CreateVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.social.module.creategroup.CreateVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The OR keeps bits already pending, e.g. 0x2 becomes 0x3.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so every field change is declined.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and zeroes the flags in one locked step, so a setViewModel that lands during this
        // pass sets bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnetor.social.module.creategroup.CreateVM viewModel = mViewModel;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnAvatarClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnCreateClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnNameClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnSelectClickCommand = null;

        // Mask 0x3 covers the view model bit and the full-refresh bit. After setViewModel alone,
        // 0x1 & 0x3 = 1, so all four commands are read again.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null view model the commands stay null, and those nulls are still handed to
            // the click adapter below.
            if (viewModel != null) {
                // read viewModel.onAvatarClick
                viewModelOnAvatarClickCommand = viewModel.onAvatarClick;
                // read viewModel.onCreateClick
                viewModelOnCreateClickCommand = viewModel.onCreateClick;
                // read viewModel.onNameClick
                viewModelOnNameClickCommand = viewModel.onNameClick;
                // read viewModel.onSelectClick
                viewModelOnSelectClickCommand = viewModel.onSelectClick;
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelOnAvatarClickCommand, false);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelOnNameClickCommand, false);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelOnSelectClickCommand, false);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvCreate, viewModelOnCreateClickCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
