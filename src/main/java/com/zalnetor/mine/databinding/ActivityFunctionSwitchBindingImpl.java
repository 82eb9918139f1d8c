/*
 * Connects the function-switch screen's layout to its view model. The public constructor finds the
 * root LinearLayout and four views by id, hands the four to the parent, and marks everything
 * dirty. setViewModel and invalidateAll set bits in the shared mDirtyFlags word under the object's
 * lock and ask for a rebind. executeBindings later takes and clears that word, but sets no view
 * property from the stored model.
 */
package com.zalnetor.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;

public class ActivityFunctionSwitchBindingImpl extends ActivityFunctionSwitchBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array that mapBindings fills. Slot 0 is kept for
        // the root, so toolbar, btn_poc_button, btn_poc and btn_status land in slots 1 to 4.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.btn_poc_button, 2);
        sViewsWithIds.put(R.id.btn_poc, 3);
        sViewsWithIds.put(R.id.btn_status, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityFunctionSwitchBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 5 is the array size: the root plus the four ids in the table. An id added to the
        // table without raising it would get a slot outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ActivityFunctionSwitchBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots go in the order the parent constructor takes its views: 3 (btn_poc), 2
        // (btn_poc_button), 4 (btn_status), then 1 (toolbar). The 0 means no observable field is
        // watched.
        super(bindingComponent, root, 0
            , (com.sevenheaven.iosswitch.ShSwitchView) bindings[3]
            , (com.sevenheaven.iosswitch.ShSwitchView) bindings[2]
            , (com.sevenheaven.iosswitch.ShSwitchView) bindings[4]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root so that a later bind on the same view finds it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-refresh bit, apart from 0x1, which setViewModel sets. Assigning
                // instead of OR-ing drops any bits already pending.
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
        // Only the viewModel id is accepted. For any other id nothing is stored, and false tells
        // the caller the variable does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.mine.module.open.FunctionSwitchVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.mine.module.open.FunctionSwitchVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // OR-ing under the lock adds to flags set before the next executeBindings instead of
            // replacing them.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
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
            // Reading and zeroing the flags in one locked step means a change flagged after this
            // point causes a new pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnetor.mine.module.open.FunctionSwitchVM viewModel = mViewModel;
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
