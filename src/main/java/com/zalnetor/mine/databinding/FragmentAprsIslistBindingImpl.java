/*
 * Connects the packet-list fragment layout to its view model. The swipe-to-refresh container gets
 * the model's onRefresh command and takes its refreshing state from the model's isRefresh, and the
 * list gets a linear layout manager and a horizontal line manager. Three bits in mDirtyFlags
 * record what changed (0x1 the isRefresh value, 0x2 the model, 0x4 a full refresh), and
 * executeBindings runs only the blocks those bits select. isRefresh is watched through field slot
 * 0, so a change to it sets 0x1 and leads to a new pass.
 */
package com.zalnetor.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;

/**
 * Pull to refresh runs the view model's onRefresh and follows its isRefresh; the list gets its
 * layout manager and divider once.
 */
public class FragmentAprsIslistBindingImpl extends FragmentAprsIslistBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id table, the three views are found by the binding tags the layout gives them
        // instead of by id.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The swipe-to-refresh container: it receives both the refresh command and the refreshing
     * state.
     */
    @NonNull
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mboundView1;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public FragmentAprsIslistBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 covers the root LinearLayout in slot 0, the SwipeRefreshLayout in slot 1 and the
        // RecyclerView in slot 2.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private FragmentAprsIslistBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves one observed-field slot, used at index 0 for the model's isRefresh.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            );
        // Each view's mapping tag is cleared once it has been found.
        this.rv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 falls inside both the 0x6 and 0x7 masks and is the only bit the last block
                // tests, so it selects every block. The constructor's call sets it, which means
                // the first pass reads both values and sets up the list.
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
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.mine.module.aprs.AprsIsListVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.mine.module.aprs.AprsIsListVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 makes the next pass reread both onRefresh and isRefresh. With a null model, that
            // pass hands on a null command and a refreshing value of false.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the only registered field; any other slot falls through and returns
                // false.
                return onChangeViewModelIsRefresh((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsRefresh(androidx.databinding.ObservableBoolean ViewModelIsRefresh, int fieldId) {
        // An ObservableBoolean reports its change with the all-fields id, so that id sets 0x1.
        // Returning true lets the base class schedule the rebind; any other id is ignored.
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
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the model is null: no command and not refreshing.
        androidx.databinding.ObservableBoolean viewModelIsRefresh = null;
        boolean viewModelIsRefreshGet = false;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnRefresh = null;
        com.zalnetor.mine.module.aprs.AprsIsListVM viewModel = mViewModel;

        // All three bits fall under this mask, so any pending change enters the reading block.
        if ((dirtyFlags & 0x7L) != 0) {


            // onRefresh is reread only when the model changed or on a full refresh. A change of
            // isRefresh alone (flags 0x1) skips it, since 0x1 & 0x6 is 0.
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
                    // Moves the slot-0 watch to the current isRefresh object, so an old model's
                    // ObservableBoolean stops marking this binding. With a null model, nothing is
                    // watched.
                    updateRegistration(0, viewModelIsRefresh);


                    // The value is read again on each pass through this block, so the refreshing
                    // state follows the current value.
                    if (viewModelIsRefresh != null) {
                        // read viewModel.isRefresh.get()
                        viewModelIsRefreshGet = viewModelIsRefresh.get();
                    }
            }
        }
        // The command is set only under the same 0x6 mask used to read it, so a pass that skipped
        // the read never overwrites the command with null.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.swiperefresh.ViewAdapter.onRefreshCommand(this.mboundView1, viewModelOnRefresh);
        }
        // Example: isRefresh.set(true) leaves the flags at 0x1. This block then runs with true,
        // while the command block and the list block are skipped.
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.swiperefresh.ViewAdapter.setRefreshing(this.mboundView1, viewModelIsRefreshGet);
        }
        // Only the full-refresh bit reaches this block, and only invalidateAll sets it. So the
        // layout manager and line manager are set on the first pass and on later invalidateAll
        // calls, never on a model or isRefresh change.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rv, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
            com.zalnetor.basic_core.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.rv, com.zalnetor.basic_core.binding.viewadapter.recyclerview.LineManagers.horizontal());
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
