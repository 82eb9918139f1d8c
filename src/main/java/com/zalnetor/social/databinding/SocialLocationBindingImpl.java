/*
 * Binds the location-picker layout to a LocationVM. Three clickable views are wired to commands,
 * and a RecyclerView shows the model's observable list of LocationItemVM items. The constructor
 * finds every view by its position in the layout, since no view is mapped by id. setViewModel and
 * list changes set dirty bits, and executeBindings reapplies each binding whose mask intersects
 * those bits. The list is re-registered each pass so the adapter follows whichever list the
 * current model holds.
 */
package com.zalnetor.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.BR;
import com.zalnetor.social.R;

public class SocialLocationBindingImpl extends SocialLocationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id-based lookup: all five views are located by their tagged slots, 0 to 4.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView4;

    public SocialLocationBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private SocialLocationBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, for the observable list.
        super(bindingComponent, root, 1
            , (android.widget.RelativeLayout) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.recyclerview.widget.RecyclerView) bindings[4];
        this.mboundView4.setTag(null);
        // Clears the lookup tags on every bound view after mapping, including rlSearch, which the
        // superclass holds.
        this.rlSearch.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-invalidation bit. It is the only bit that sets the layout
                // manager, so that runs once after construction or after an explicit
                // invalidateAll.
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
            setViewModel((com.zalnetor.social.module.location.LocationVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.social.module.location.LocationVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 refreshes the commands and the adapter, but not the layout manager.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the list registered in executeBindings. Any other slot returns false.
                return onChangeViewModelObservableList((androidx.databinding.ObservableList<com.zalnetor.social.module.location.LocationItemVM>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelObservableList(androidx.databinding.ObservableList<com.zalnetor.social.module.location.LocationItemVM> ViewModelObservableList, int fieldId) {
        // Only a BR._all notification marks the list dirty. Any other fieldId returns false and
        // requests no rebind.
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
            // Read and cleared together under the lock, so changes that arrive mid-pass wait for
            // the next pass.
            mDirtyFlags = 0;
        }
        com.zalnetor.social.module.location.LocationVM viewModel = mViewModel;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnNotShowClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnSearchClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnTvClickCommand = null;
        androidx.databinding.ObservableList<com.zalnetor.social.module.location.LocationItemVM> viewModelObservableList = null;

        // 0x6 is the view-model bit plus the full bit. The commands are not reread when only the
        // list changes (0x1).
        if ((dirtyFlags & 0x6L) != 0) {
            if (viewModel != null) {
                // read viewModel.onNotShowClick
                viewModelOnNotShowClickCommand = viewModel.onNotShowClick;
                // read viewModel.onSearchClick
                viewModelOnSearchClickCommand = viewModel.onSearchClick;
                // read viewModel.onTvClick
                viewModelOnTvClickCommand = viewModel.onTvClick;
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                // read viewModel.observableList
                viewModelObservableList = viewModel.observableList;
            }
            // Moves the slot-0 listener to the current list, or drops it when the list is null.
            updateRegistration(0, viewModelObservableList);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelOnTvClickCommand, false);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rlSearch, viewModelOnSearchClickCommand, false);
        }
        if ((dirtyFlags & 0x6L) != 0) {
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelOnNotShowClickCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // Example: a list change sets 0x1, and 0x1 & 0x7 is non-zero, so the adapter is reset
            // with the model's itemBinding and list, while 0x1 & 0x6 is zero and the click
            // commands stay untouched.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setAdapter(this.mboundView4, viewModel != null ? viewModel.itemBinding : null, viewModelObservableList, null, null, null);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // Set only on a full invalidation, so replacing the view model keeps the existing
            // linear layout manager.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.mboundView4, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.observableList
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
