/*
 * Builds the main_finish binding: the root, an unnamed Button and the toolbar fill a three-slot
 * array, and the Button becomes the only view this binding updates. setViewModel and invalidateAll
 * set flag bits and call requestRebind, and executeBindings later reads and clears those bits
 * under the lock. When either bit is set, it reads the model's onClick command and hands it to
 * ViewAdapter.onClickCommand for the Button.
 */
package com.zalnetor.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.main.BR;
import com.zalnetor.main.R;

public class MainFinishBindingImpl extends MainFinishBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the toolbar needs an id lookup; the root and the Button sit in slots 0 and 1, found
        // without an entry in this table.
        sViewsWithIds.put(R.id.toolbar, 2);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The Button whose click command comes from the view model; it has no public field.
     */
    @NonNull
    private final android.widget.Button mboundView1;

    public MainFinishBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 3 covers the root (0), the Button (1) and the toolbar (2).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MainFinishBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.Button) bindings[1];
        // Clears the Button's tag after mapping.
        this.mboundView1.setTag(null);
        // Records this binding on the root so a later bind reuses it.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets bit 0x2L for a full rebind; a later setViewModel ORs in 0x1L, giving 0x3L,
                // and one pass handles both.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                // True while either bit is set, for example 0x3L after construction plus
                // setViewModel.
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; the cast throws ClassCastException if the object is not a
        // FinishVM.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.main.module.forget.finish.FinishVM) variable);
        }
        else {
            // Any other id is reported as unknown by returning false.
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.main.module.forget.finish.FinishVM ViewModel) {
        // The field is written before the flag is set, so a pass started by the flag always sees
        // the new model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the bindable viewModel property, then schedules the pass that
        // rereads it.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        // No observable fields are tracked, so field changes never cause a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Snapshot and reset under the lock; bits set after this point start another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnClickAndroidViewViewOnClickListener = null;
        // The model is read into a local once, so both steps below use the same instance.
        com.zalnetor.main.module.forget.finish.FinishVM viewModel = mViewModel;

        // Bit 0x1L (new model) or 0x2L (full rebind) enters the branch; 0x3L & 0x3L = 3 enters it
        // once for both.
        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the command stays null, and that null is still passed to
                // onClickCommand for the Button; with a model, its onClick is passed together with
                // the argument false.
                if (viewModel != null) {
                    // read viewModel.onClick
                    viewModelOnClickAndroidViewViewOnClickListener = viewModel.onClick;
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelOnClickAndroidViewViewOnClickListener, false);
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
