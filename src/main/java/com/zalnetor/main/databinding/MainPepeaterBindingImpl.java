/*
 * Keeps the views of main_pepeater in step with a RepeaterVM. setViewModel, or a change to the
 * view model's isRefresh flag, sets bits in mDirtyFlags and requests a rebind. executeBindings
 * later takes and clears those bits and applies only the affected bindings. The refresh and click
 * commands reach the SwipeRefreshLayout and the two TextViews only when the view model itself
 * changes. The refreshing state is re-read whenever any bit is set, and isRefresh is registered
 * again as observable slot 0 on each pass. Every read and write of mDirtyFlags happens under the
 * instance lock.
 */
package com.zalnetor.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.main.BR;
import com.zalnetor.main.R;

public class MainPepeaterBindingImpl extends MainPepeaterBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions get fixed slots in the bindings array:
        // toolbar at 4 and rv at 5. Slots 0 to 3 hold the views bound below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.rv, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public MainPepeaterBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into an array of 6 views, the same slots the private
        // constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MainPepeaterBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observable fields this binding listens to: the isRefresh slot
        // handled in onFieldChange.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Marks everything dirty so the first executeBindings applies every binding, even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the whole-binding flag. It lies inside both masks used in executeBindings
                // (0x6 and 0x7), so every binding block runs on the next pass.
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
        // Only the viewModel variable is known here; any other id returns false.
        if (BR.viewModel == variableId) {
            // The cast throws ClassCastException if an object that is not a RepeaterVM arrives
            // under BR.viewModel.
            setViewModel((com.zalnetor.main.module.allchoices.repeater.RepeaterVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.main.module.allchoices.repeater.RepeaterVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 makes the next pass re-read the three commands and re-register isRefresh.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the isRefresh ObservableBoolean registered in executeBindings.
                return onChangeViewModelIsRefresh((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsRefresh(androidx.databinding.ObservableBoolean ViewModelIsRefresh, int fieldId) {
        // Only a whole-object change (BR._all), which is what an ObservableBoolean reports on set,
        // marks the refreshing state dirty. Returning true tells the base class to schedule a
        // rebind.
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
        // The flags are snapshotted and cleared under the lock, so changes arriving during the
        // pass set fresh bits for a later rebind instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnetor.main.module.allchoices.repeater.RepeaterVM viewModel = mViewModel;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnRefresh = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnBackClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnImportClick = null;
        androidx.databinding.ObservableBoolean viewModelIsRefresh = null;
        boolean viewModelIsRefreshGet = false;

        if ((dirtyFlags & 0x7L) != 0) {

            // Example: after setViewModel the flags are 0x2, and 0x2 & 0x6 is nonzero, so the
            // commands are read. After only an isRefresh change the flags are 0x1, and 0x1 & 0x6
            // is 0, so the commands stay as they were.
            if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.onRefresh
                        viewModelOnRefresh = viewModel.onRefresh;
                        // read viewModel.onBackClick
                        viewModelOnBackClick = viewModel.onBackClick;
                        // read viewModel.onImportClick
                        viewModelOnImportClick = viewModel.onImportClick;
                    }
            }

                    // isRefresh is read on any dirty bit, because the refresh state must follow
                    // both a new view model and a change inside the current one.
                    if (viewModel != null) {
                        // read viewModel.isRefresh
                        viewModelIsRefresh = viewModel.isRefresh;
                    }
                    // When there is no view model this passes null, which drops the listener held
                    // in slot 0.
                    updateRegistration(0, viewModelIsRefresh);


                    // With no view model or no isRefresh, the refreshing state falls back to
                    // false.
                    if (viewModelIsRefresh != null) {
                        // read viewModel.isRefresh.get()
                        viewModelIsRefreshGet = viewModelIsRefresh.get();
                    }
        }
        // When viewModel is null, all three adapters receive null commands.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.swiperefresh.ViewAdapter.onRefreshCommand(this.mboundView1, viewModelOnRefresh);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelOnBackClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelOnImportClick, false);
        }
        // Runs on every pass that had any dirty bit, including the 0x1 case where only isRefresh
        // changed.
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
