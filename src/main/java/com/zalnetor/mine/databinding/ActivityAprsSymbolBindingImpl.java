/*
 * Binds the APRS symbol layout's three mapped views but pushes no data into them. There are no
 * observable fields, setViewModel only stores the model, and executeBindings does nothing but
 * clear the dirty bits. The grid and toolbar reach callers through the base class's public fields.
 */
package com.zalnetor.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;

public class ActivityAprsSymbolBindingImpl extends ActivityAprsSymbolBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The root takes slot 0, the toolbar slot 1 and the grid slot 2, so mapBindings is asked
        // for three slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.nine_grid_view, 2);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public ActivityAprsSymbolBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ActivityAprsSymbolBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 reserves no observable slots, so onFieldChange never has a
        // change to route.
        super(bindingComponent, root, 0
            , (android.widget.GridView) bindings[2]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[1]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The single bit makes hasPendingBindings true until the next executeBindings
                // clears it.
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
            setViewModel((com.zalnetor.mine.module.aprs.AprsSymbolVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.mine.module.aprs.AprsSymbolVM ViewModel) {
        // The model is only stored: no dirty bit is set and no rebind is requested, so
        // getViewModel returns it while the views stay unchanged.
        this.mViewModel = ViewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are registered, so this always returns false.
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing the bits is the whole pass, and no view is written.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
