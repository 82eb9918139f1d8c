/*
 * Binds AprsBlueVM to the activity_aprs_blue layout: the swipe refresh spinner follows the model's
 * isRefresh flag, its pull gesture fires the model's onRefresh command, and the list gets a linear
 * layout manager and horizontal dividers. Three dirty bits decide what executeBindings redoes: 0x1
 * when isRefresh reports a change, 0x2 when a new model is set, and 0x4 from invalidateAll.
 * setViewModel and the isRefresh observer only set bits and request a rebind; executeBindings
 * later reads the model and pushes values to the views.
 */
package com.zalnetor.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;
import com.zalnetor.mine.module.aprs.AprsBlueVM;

import me.tatarka.bindingcollectionadapter2.LayoutManagers;

public class ActivityAprsBlueBindingImpl extends ActivityAprsBlueBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the toolbar is looked up by id; slots 0 to 2 hold the root, the swipe refresh view
        // and the list, whose tags are cleared below once mapped.
        sViewsWithIds.put(R.id.toolbar, 3);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mboundView1;
    // dirty flag
    private long mDirtyFlags = 0xffffffffffffffffL;

    public ActivityAprsBlueBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityAprsBlueBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable field is tracked: the model's isRefresh, in local slot 0.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[2]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[3]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.rv.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x4 is set, yet every check in executeBindings includes it, so a full
                // invalidation reruns all bindings.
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
            setViewModel((AprsBlueVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable AprsBlueVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 rebinds the refresh command and spinner state but not the list setup.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsRefresh((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsRefresh(androidx.databinding.ObservableBoolean ViewModelIsRefresh, int fieldId) {
        // Bit 0x1 is set only for a whole-object change, which is what a set on the observable
        // reports; other field ids are ignored.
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
            // Flags are copied and cleared under the lock, so a change arriving while views update
            // sets new bits and triggers another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean viewModelIsRefreshGet = false;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnRefreshAndroidxDatabindingViewAdapterSwiperefreshViewAdapterOnRefreshCommand = null;
        com.zalnetor.mine.module.aprs.AprsBlueVM viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelIsRefresh = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.isRefresh
                    viewModelIsRefresh = viewModel.isRefresh;
                }
                // Registers isRefresh in slot 0 so its changes reach onFieldChange; with a null
                // model the null value drops any earlier registration.
                updateRegistration(0, viewModelIsRefresh);


                if ((dirtyFlags & 0x6L) != 0) {

                        if (viewModel != null) {
                            // read viewModel.onRefresh
                            viewModelOnRefreshAndroidxDatabindingViewAdapterSwiperefreshViewAdapterOnRefreshCommand = viewModel.onRefresh;
                        }
                }


                // Example: isRefresh set to true leaves dirty bits 0x1, so this read and
                // setRefreshing run, while 0x1 & 0x6 is 0 and the command and list setup are
                // skipped.
                if (viewModelIsRefresh != null) {
                    // read viewModel.isRefresh.get()
                    viewModelIsRefreshGet = viewModelIsRefresh.get();
                }
        }
        if ((dirtyFlags & 0x6L) != 0) {

            com.zalnetor.basic_core.binding.viewadapter.swiperefresh.ViewAdapter.onRefreshCommand(this.mboundView1, viewModelOnRefreshAndroidxDatabindingViewAdapterSwiperefreshViewAdapterOnRefreshCommand);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.zalnetor.basic_core.binding.viewadapter.swiperefresh.ViewAdapter.setRefreshing(this.mboundView1, viewModelIsRefreshGet);
        }
        // Runs only when 0x4 is set, so the layout manager and dividers are applied at first bind
        // and on invalidateAll, not on each model change.
        if ((dirtyFlags & 0x4L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rv, LayoutManagers.linear());
            com.zalnetor.basic_core.binding.viewadapter.recyclerview.ViewAdapter.setLineManager(this.rv, com.zalnetor.basic_core.binding.viewadapter.recyclerview.LineManagers.horizontal());
        }
    }
}
