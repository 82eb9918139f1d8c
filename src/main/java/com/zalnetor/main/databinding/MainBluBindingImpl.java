/*
 * Connects main_blu's views to a BluVM through a long bitmask of dirty flags. Bit 0x1 means
 * isRefresh fired, 0x2 means a new view model, and 0x4 means full invalidation. setViewModel,
 * onFieldChange and invalidateAll set bits and request a rebind. executeBindings takes and clears
 * the mask, then pushes onRefresh and the current isRefresh value into the SwipeRefreshLayout
 * through its ViewAdapter. The mask is read and written only under synchronized(this).
 * updateRegistration keeps local field 0 listening to the current model's isRefresh, so its
 * changes come back as bit 0x1.
 */
package com.zalnetor.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.main.BR;
import com.zalnetor.main.R;

public class MainBluBindingImpl extends MainBluBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots in the bindings array: toolbar goes to 2 and rv to 3. Slots 0 and
        // 1 hold the root LinearLayout and the SwipeRefreshLayout, as the constructor's casts
        // show.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.rv, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mboundView1;

    public MainBluBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root view and fills a 4-slot array using the slot map above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private MainBluBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 local field: the isRefresh observable, tracked as local field id 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tags on the two unnamed views once they have been found.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // Sets the full-invalidation bit so the first frame binds even if no view model is ever
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x4 rather than ORing it in. This is enough because 0x4 passes both the
                // 0x6 and 0x7 checks in executeBindings, so every binding runs.
                mDirtyFlags = 0x4L;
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
        // Only the viewModel variable id is accepted; any other id returns false. A value that is
        // not a BluVM throws ClassCastException at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.main.module.bluetooth.BluVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.main.module.bluetooth.BluVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes executeBindings reread both onRefresh and isRefresh from the new
            // model, even a null one.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the isRefresh observable registered by updateRegistration(0,
                // ...). Other ids are ignored.
                return onChangeViewModelIsRefresh((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsRefresh(androidx.databinding.ObservableBoolean ViewModelIsRefresh, int fieldId) {
        // Only a BR._all notification marks 0x1 and returns true. Any other fieldId leaves the
        // flags untouched and returns false.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared under the lock, so a change that arrives while
            // binding sets fresh bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnetor.main.module.bluetooth.BluVM viewModel = mViewModel;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnRefresh = null;
        androidx.databinding.ObservableBoolean viewModelIsRefresh = null;
        boolean viewModelIsRefreshGet = false;

        if ((dirtyFlags & 0x7L) != 0) {

            // onRefresh is reread only for a new model or full invalidation. For example,
            // dirtyFlags 0x1 gives 0x1 & 0x6 = 0, so a refresh-state change alone skips it.
            if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.onRefresh
                        viewModelOnRefresh = viewModel.onRefresh;
                    }
            }
            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRefresh
                        viewModelIsRefresh = viewModel.isRefresh;
                    }
                    // Runs on every pass, so the listener follows whichever isRefresh the current
                    // model holds, including null when there is no model.
                    updateRegistration(0, viewModelIsRefresh);


                    // If the model or its isRefresh is null, the value stays false and
                    // setRefreshing receives false.
                    if (viewModelIsRefresh != null) {
                        // read viewModel.isRefresh.get()
                        viewModelIsRefreshGet = viewModelIsRefresh.get();
                    }
            }
        }
        // The command, which may be null, is set only under bits 0x6, matching where it was read.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.swiperefresh.ViewAdapter.onRefreshCommand(this.mboundView1, viewModelOnRefresh);
        }
        // Refresh state is pushed for any dirty bit, because a change in isRefresh or in the model
        // can alter it.
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.swiperefresh.ViewAdapter.setRefreshing(this.mboundView1, viewModelIsRefreshGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isRefresh
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
