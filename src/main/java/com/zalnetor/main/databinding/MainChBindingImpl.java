/*
 * Connects main_ch's views to a CHVM, whose onChannelClick command becomes tvCh's click handler.
 * The dirty mask uses bit 0x1 for a new view model and 0x2 for full invalidation, and it is
 * guarded by synchronized(this). setViewModel and invalidateAll set bits and request a rebind.
 * executeBindings takes and clears the mask and hands the command to the view ViewAdapter. Nothing
 * observable is registered, so changes inside the model do not trigger a rebind.
 */
package com.zalnetor.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.main.BR;
import com.zalnetor.main.R;

public class MainChBindingImpl extends MainChBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // layout_2 goes to slot 2, iw to 3 and rv to 4. Slot 1 holds tvCh and slot 0 the root
        // LinearLayout, both placed without an id entry.
        sViewsWithIds.put(R.id.layout_2, 2);
        sViewsWithIds.put(R.id.iw, 3);
        sViewsWithIds.put(R.id.rv, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MainChBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: root, tvCh and the three mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private MainChBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, because no observable in the model is watched.
        super(bindingComponent, root, 0
            , (com.zalnetor.main.wiget.ItemWidget) bindings[3]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        // tvCh's tag is cleared once it has been found, since it carries the click binding.
        this.tvCh.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns the full-invalidation bit. 0x2 passes the 0x3 checks, so the click
                // handler is reapplied.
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
        // Only the viewModel id is accepted; other ids return false. A non-CHVM value throws
        // ClassCastException.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.main.module.allchoices.channel.CHVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.main.module.allchoices.channel.CHVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 makes executeBindings reread onChannelClick from the new model.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false, because no local field is ever registered.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits set after this point cause another pass.
            mDirtyFlags = 0;
        }
        com.zalnetor.main.module.allchoices.channel.CHVM viewModel = mViewModel;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnChannelClick = null;

        // The outer and inner checks use the same 0x3 mask, so either bit leads to a reread.
        if ((dirtyFlags & 0x3L) != 0) {

            if ((dirtyFlags & 0x3L) != 0) {
                    // A null model leaves the command null, and null is what the adapter then
                    // receives.
                    if (viewModel != null) {
                        // read viewModel.onChannelClick
                        viewModelOnChannelClick = viewModel.onChannelClick;
                    }
            }
        }
        // Runs whenever either bit is set, so swapping the model replaces tvCh's click command.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvCh, viewModelOnChannelClick, false);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
