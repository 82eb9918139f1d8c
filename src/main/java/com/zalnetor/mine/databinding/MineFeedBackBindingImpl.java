/*
 * Connects a feedback layout's views to fields and hooks btnLoginout to the view model's
 * onCommitCilck command. setViewModel stores the model and sets flag 0x1, while invalidateAll sets
 * flag 0x2; both then request a rebind. executeBindings takes the flags under the lock and, if
 * either bit is set, reads onCommitCilck, or keeps null when no model is set. It then hands that
 * value to ViewAdapter.onClickCommand.
 */
package com.zalnetor.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;

public class MineFeedBackBindingImpl extends MineFeedBackBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slot 1 has no id entry, yet the private constructor reads a Button from bindings[1];
        // mapBindings fills that slot without an id.
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.et_feedback, 3);
        sViewsWithIds.put(R.id.tv_feed_nub, 4);
        sViewsWithIds.put(R.id.rv, 5);
        sViewsWithIds.put(R.id.tv_nub, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public MineFeedBackBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MineFeedBackBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass constructor order: the Button from slot 1 first,
        // then EditText 3, RecyclerView 5, ToolBar 2, and the TextViews from 4 and 6.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[2]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        this.btnLoginout.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    /**
     * 0x2 is the full-refresh bit; it still falls inside the 0x3 mask that executeBindings checks.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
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
     * Only BR.viewModel is accepted, and the cast throws ClassCastException if the object is not a
     * FeedBackVM; any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.mine.module.feedback.FeedBackVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Null is allowed, and the next rebind then passes a null command. The bit is set under the
     * lock before the rebind is requested, so executeBindings sees the new model.
     */
    public void setViewModel(@Nullable com.zalnetor.mine.module.feedback.FeedBackVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * For example, after setViewModel(vm) the flags are 0x1, and 0x1 & 0x3 is nonzero, so
     * vm.onCommitCilck is read and bound. After a bare invalidateAll the flags are 0x2, and the
     * same path runs with the current mViewModel.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnCommitCilck = null;
        com.zalnetor.mine.module.feedback.FeedBackVM viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.onCommitCilck
                    viewModelOnCommitCilck = viewModel.onCommitCilck;
                }
            }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnLoginout, viewModelOnCommitCilck, false);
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
