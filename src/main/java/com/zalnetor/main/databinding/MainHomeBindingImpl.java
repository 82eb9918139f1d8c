/*
 * Binds main_home: it maps seven views, hands six to the base fields in the base constructor's
 * order and keeps the root LinearLayout privately. Dirty bits in mDirtyFlags drive the rebind
 * cycle: 0x1 for HomeVM and 0x2 for a full invalidation. setViewModel and invalidateAll raise bits
 * and call requestRebind, and executeBindings clears them under the lock. No view-model field is
 * observed, since onFieldChange reports false.
 */
package com.zalnetor.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.main.BR;
import com.zalnetor.main.R;

public class MainHomeBindingImpl extends MainHomeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.viewpager, 1);
        sViewsWithIds.put(R.id.tv_group_speak_name, 2);
        sViewsWithIds.put(R.id.bbl, 3);
        sViewsWithIds.put(R.id.bb_poc, 4);
        sViewsWithIds.put(R.id.iv_bottom, 5);
        // Slots run 1 to 6 in this order; the root takes slot 0.
        sViewsWithIds.put(R.id.bb_social, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public MainHomeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Seven slots cover the root at 0 plus the six ids above; an id at slot 7 would need 8
        // here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MainHomeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The order differs from slot order: bbPoc is bindings[4], bbSocial [6], bbl [3], ivBottom
        // [5], tvGroupSpeakName [2], viewpager [1]. Swapping entries would throw
        // ClassCastException, or, for the two BottomBarItem slots, wire the wrong view.
        super(bindingComponent, root, 0
            , (com.chaychan.library.BottomBarItem) bindings[4]
            , (com.chaychan.library.BottomBarItem) bindings[6]
            , (com.chaychan.library.BottomBarLayout) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[2]
            , (com.zalnetor.basic_core.widget.NoScrollViewPager) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x2 bit alone is enough to pass the 0x3 check in executeBindings.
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
            // Only BR.viewModel is accepted; the value must be a HomeVM or null.
            setViewModel((com.zalnetor.main.module.home.HomeVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.main.module.home.HomeVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // requestRebind schedules the pass rather than running it now, so several setter calls in
        // a row can share one executeBindings.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Example: after setViewModel, mDirtyFlags 0x1 is copied to dirtyFlags and reset to 0,
            // so hasPendingBindings returns false during the pass.
            mDirtyFlags = 0;
        }
        com.zalnetor.main.module.home.HomeVM viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {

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
