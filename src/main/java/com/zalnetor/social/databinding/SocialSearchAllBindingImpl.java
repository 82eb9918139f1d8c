/*
 * Keeps the views of R.layout.social_search_all in step with a SocialSearchVM. The constructor
 * fills a sixteen-slot array, seven slots by id and the rest from the expression views, and starts
 * with the invalidate-all flag. The binding watches three observables on the view model,
 * localAdapter, hotAdapter and isRefresh, under local ids 0 to 2. Their change callbacks each set
 * one bit in mDirtyFlags, and setViewModel sets 0x8. executeBindings then reads only the values
 * whose masks match the pending bits, re-registers the observables it read, and writes adapters,
 * refreshing state and commands to the views.
 */
package com.zalnetor.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.BR;
import com.zalnetor.social.R;

public class SocialSearchAllBindingImpl extends SocialSearchAllBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only views with no binding expression are listed here, at slots 9 to 15. Slots 0 to 8
        // are the root and the views that carry expressions; mapBindings fills those too, and the
        // constructor clears their tags.
        sViewsWithIds.put(R.id.et_search, 9);
        sViewsWithIds.put(R.id.ll_search, 10);
        sViewsWithIds.put(R.id.ll_local, 11);
        sViewsWithIds.put(R.id.cl_result, 12);
        sViewsWithIds.put(R.id.ll_tabs, 13);
        sViewsWithIds.put(R.id.rv_common, 14);
        sViewsWithIds.put(R.id.rv_focus, 15);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;

    public SocialSearchAllBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: 0 to 8 for the root and the expression views, 9 to 15 for the id entries
        // above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SocialSearchAllBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 3 reserves listener slots 0, 1 and 2, the same ids that
        // updateRegistration and onFieldChange use for localAdapter, hotAdapter and isRefresh.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[12]
            , (android.widget.EditText) bindings[9]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[13]
            , (androidx.recyclerview.widget.RecyclerView) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[15]
            , (androidx.recyclerview.widget.RecyclerView) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Only the expression views and the root have their tags cleared; the id-only views are
        // not touched here.
        this.rvHistoryTag.setTag(null);
        this.rvHotTag.setTag(null);
        this.swCommon.setTag(null);
        this.swFocus.setTag(null);
        this.tvMoments.setTag(null);
        this.tvUser.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        setRootTag(root);
        // Replaces the all-ones start value of mDirtyFlags with 0x10 and schedules the first pass,
        // which binds every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the invalidate-all bit; it is part of every mask in executeBindings, so
                // one call refreshes every view.
                mDirtyFlags = 0x10L;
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
            setViewModel((com.zalnetor.social.module.socialnew.vm.SocialSearchVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.social.module.socialnew.vm.SocialSearchVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in all four masks (0x18, 0x19, 0x1a and 0x1c), so a new view model
            // rereads every observable and command and re-registers the three listeners on the new
            // model's fields.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches on the local id given to updateRegistration: 0 is localAdapter, 1 is
        // hotAdapter and 2 is isRefresh. Returning true tells the base class that a rebind is
        // needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLocalAdapter((androidx.databinding.ObservableField<com.zalnetor.social.module.socialnew.adapter.SearchTagAdapter>) object, fieldId);
            case 1 :
                return onChangeViewModelHotAdapter((androidx.databinding.ObservableField<com.zalnetor.social.module.socialnew.adapter.SearchTagAdapter>) object, fieldId);
            case 2 :
                return onChangeViewModelIsRefresh((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLocalAdapter(androidx.databinding.ObservableField<com.zalnetor.social.module.socialnew.adapter.SearchTagAdapter> ViewModelLocalAdapter, int fieldId) {
        // Only a whole-object notification (BR._all) sets the bit; any other field id returns
        // false and leaves the flags untouched.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelHotAdapter(androidx.databinding.ObservableField<com.zalnetor.social.module.socialnew.adapter.SearchTagAdapter> ViewModelHotAdapter, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRefresh(androidx.databinding.ObservableBoolean ViewModelIsRefresh, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Takes a snapshot of the flags and clears them under the lock, so a change that lands
        // while the views are being written sets a fresh bit and triggers another pass instead of
        // being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnetor.social.module.socialnew.vm.SocialSearchVM viewModel = mViewModel;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnFinish = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnAllSearchDelete = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnMomentsClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnUserClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnRefresh = null;
        com.zalnetor.social.module.socialnew.adapter.SearchTagAdapter viewModelLocalAdapterGet = null;
        androidx.databinding.ObservableField<com.zalnetor.social.module.socialnew.adapter.SearchTagAdapter> viewModelLocalAdapter = null;
        com.zalnetor.social.module.socialnew.adapter.SearchTagAdapter viewModelHotAdapterGet = null;
        androidx.databinding.ObservableField<com.zalnetor.social.module.socialnew.adapter.SearchTagAdapter> viewModelHotAdapter = null;
        boolean viewModelIsRefreshGet = false;
        androidx.databinding.ObservableBoolean viewModelIsRefresh = null;

        // 0x1f is the union of all five flags. Each nested test reads only what its own bit, the
        // view-model bit 0x8 or the invalidate-all bit 0x10 requires.
        if ((dirtyFlags & 0x1fL) != 0) {


            // The commands depend only on the view model itself, not on any observable, so their
            // mask holds just 0x8 and 0x10. When viewModel is null the commands stay null and the
            // views receive null.
            if ((dirtyFlags & 0x18L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.onFinish
                        viewModelOnFinish = viewModel.onFinish;
                        // read viewModel.onAllSearchDelete
                        viewModelOnAllSearchDelete = viewModel.onAllSearchDelete;
                        // read viewModel.onMomentsClick
                        viewModelOnMomentsClick = viewModel.onMomentsClick;
                        // read viewModel.onUserClick
                        viewModelOnUserClick = viewModel.onUserClick;
                        // read viewModel.onRefresh
                        viewModelOnRefresh = viewModel.onRefresh;
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.localAdapter
                        viewModelLocalAdapter = viewModel.localAdapter;
                    }
                    // This call runs even when the field is null: registering null drops the
                    // listener on the previous ObservableField, so an old view model stops marking
                    // this binding dirty.
                    updateRegistration(0, viewModelLocalAdapter);


                    if (viewModelLocalAdapter != null) {
                        // read viewModel.localAdapter.get()
                        viewModelLocalAdapterGet = viewModelLocalAdapter.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.hotAdapter
                        viewModelHotAdapter = viewModel.hotAdapter;
                    }
                    updateRegistration(1, viewModelHotAdapter);


                    if (viewModelHotAdapter != null) {
                        // read viewModel.hotAdapter.get()
                        viewModelHotAdapterGet = viewModelHotAdapter.get();
                    }
            }
            // For example, a change to isRefresh reaches onChangeViewModelIsRefresh, which sets
            // 0x4. Here 0x4 & 0x1c is non-zero, so isRefresh is read, while 0x4 & 0x18, 0x4 & 0x19
            // and 0x4 & 0x1a are all zero, and the commands and adapters are left alone.
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRefresh
                        viewModelIsRefresh = viewModel.isRefresh;
                    }
                    updateRegistration(2, viewModelIsRefresh);


                    // A null isRefresh keeps the default false, and false is then passed to both
                    // refresh layouts.
                    if (viewModelIsRefresh != null) {
                        // read viewModel.isRefresh.get()
                        viewModelIsRefreshGet = viewModelIsRefresh.get();
                    }
            }
        }
        // All writes happen after all reads, and each write uses the same mask as its read block,
        // so a view is touched only when one of its inputs could have changed.
        if ((dirtyFlags & 0x1cL) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.swiperefresh.ViewAdapter.setRefreshing(this.swCommon, viewModelIsRefreshGet);
            com.zalnetor.basic_core.binding.viewadapter.swiperefresh.ViewAdapter.setRefreshing(this.swFocus, viewModelIsRefreshGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1

            this.rvHotTag.setAdapter(viewModelHotAdapterGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            this.rvHistoryTag.setAdapter(viewModelLocalAdapterGet);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelOnFinish, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelOnAllSearchDelete, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvMoments, viewModelOnMomentsClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvUser, viewModelOnUserClick, false);
            com.zalnetor.basic_core.binding.viewadapter.swiperefresh.ViewAdapter.onRefreshCommand(this.swCommon, viewModelOnRefresh);
            com.zalnetor.basic_core.binding.viewadapter.swiperefresh.ViewAdapter.onRefreshCommand(this.swFocus, viewModelOnRefresh);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.localAdapter
        flag 1 (0x2L): viewModel.hotAdapter
        flag 2 (0x4L): viewModel.isRefresh
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
