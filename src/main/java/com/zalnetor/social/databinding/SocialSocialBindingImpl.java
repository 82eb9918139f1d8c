/*
 * Binds the main social screen to a SocialVM: ten click commands, a refresh command, a refreshing
 * state and a background image URL. Two observables from the view model are watched through local
 * field slots 0 and 1, and onFieldChange turns their notifications into dirty bits 0x1 and 0x2.
 * setViewModel sets 0x4 and invalidateAll sets 0x8. executeBindings snapshots and clears the bits,
 * rereads the view model, re-registers the observables, then pushes values to the views. Each
 * group is guarded by a mask holding only the bits that affect it, so one observable's change does
 * not redo the rest.
 */
package com.zalnetor.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.BR;
import com.zalnetor.social.R;

public class SocialSocialBindingImpl extends SocialSocialBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 11 to 18 are resolved by resource id. Slots 0 to 10 hold the root and the views
        // that carry binding tags.
        sViewsWithIds.put(R.id.al, 11);
        sViewsWithIds.put(R.id.ll_name, 12);
        sViewsWithIds.put(R.id.iv_avatar, 13);
        sViewsWithIds.put(R.id.ll_select, 14);
        sViewsWithIds.put(R.id.ll_re_search, 15);
        sViewsWithIds.put(R.id.tv_location, 16);
        sViewsWithIds.put(R.id.rv, 17);
        sViewsWithIds.put(R.id.toolbar, 18);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;

    public SocialSocialBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nineteen slots, indices 0 to 18.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private SocialSocialBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: 0 for bgUrlObservable and 1 for isRefresh.
        // These match the ids used in onFieldChange and updateRegistration.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.zalnetor.basic_core.widget.RoundImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[17]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[10]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[18]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            );
        // Tags are cleared only on the tagged views this binding writes to. Views found by id,
        // such as tvLocation, need no clearing.
        this.iv.setTag(null);
        this.llMsg.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.swRl.setTag(null);
        this.tvAll.setTag(null);
        this.tvFirend.setTag(null);
        this.tvNearby.setTag(null);
        this.tvProgram.setTag(null);
        this.tvRepeater.setTag(null);
        setRootTag(root);
        // Starts with bit 0x8, so the first pass rebinds everything and registers both observable
        // slots even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 sits inside each of the masks 0xc, 0xd and 0xe, so it forces every group to
                // run.
                mDirtyFlags = 0x8L;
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
        // Only BR.viewModel is handled; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.social.module.social.SocialVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.social.module.social.SocialVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is also in every mask, so a new view model causes all commands and both
            // observables to be reread.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateRegistration. An unknown slot returns
        // false and marks nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBgUrlObservable((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsRefresh((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBgUrlObservable(androidx.databinding.ObservableField<java.lang.String> ViewModelBgUrlObservable, int fieldId) {
        // Only a whole-object notification counts (BR._all, which ObservableField.set sends). Any
        // other field id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRefresh(androidx.databinding.ObservableBoolean ViewModelIsRefresh, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Example: isRefresh.set(true) lands here and leaves 0x2 set. In
                    // executeBindings, 0x2 & 0xe is nonzero while 0x2 & 0xc and 0x2 & 0xd are
                    // zero, so only the refresh state is reapplied.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock. Notifications that arrive while binding then set
            // new bits and cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnetor.social.module.social.SocialVM viewModel = mViewModel;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnAllClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnChangeBgClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnFriendClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnMenu1ClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnMenu2ClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnMsgClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnNearbyClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnProgramClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnRefreshCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnRepeaterClickCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBgUrlObservable = null;
        androidx.databinding.ObservableBoolean viewModelIsRefresh = null;

        // The commands are plain fields, not observables. They are reread only when the model
        // itself changes or everything is invalidated (0x4 or 0x8).
        if ((dirtyFlags & 0xcL) != 0) {
            if (viewModel != null) {
                // read viewModel.onAllClick
                viewModelOnAllClickCommand = viewModel.onAllClick;
                // read viewModel.onChangeBgClick
                viewModelOnChangeBgClickCommand = viewModel.onChangeBgClick;
                // read viewModel.onFriendClick
                viewModelOnFriendClickCommand = viewModel.onFriendClick;
                // read viewModel.onMenu1Click
                viewModelOnMenu1ClickCommand = viewModel.onMenu1Click;
                // read viewModel.onMenu2Click
                viewModelOnMenu2ClickCommand = viewModel.onMenu2Click;
                // read viewModel.onMsgClick
                viewModelOnMsgClickCommand = viewModel.onMsgClick;
                // read viewModel.onNearbyClick
                viewModelOnNearbyClickCommand = viewModel.onNearbyClick;
                // read viewModel.onProgramClick
                viewModelOnProgramClickCommand = viewModel.onProgramClick;
                // read viewModel.onRefresh
                viewModelOnRefreshCommand = viewModel.onRefresh;
                // read viewModel.onRepeaterClick
                viewModelOnRepeaterClickCommand = viewModel.onRepeaterClick;
            }
        }
        // 0xd combines the bgUrl, viewModel and full-refresh bits, so the URL is reread when it
        // changes or when the model is replaced.
        if ((dirtyFlags & 0xdL) != 0) {
            if (viewModel != null) {
                // read viewModel.bgUrlObservable
                viewModelBgUrlObservable = viewModel.bgUrlObservable;
            }
            // Moves the listener in slot 0 to the current observable. With a null viewModel, the
            // slot is left holding no observable.
            updateRegistration(0, viewModelBgUrlObservable);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            if (viewModel != null) {
                // read viewModel.isRefresh
                viewModelIsRefresh = viewModel.isRefresh;
            }
            // The same swap for slot 1, so later isRefresh changes reach
            // onChangeViewModelIsRefresh.
            updateRegistration(1, viewModelIsRefresh);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // A missing model or observable passes a null URI.
            com.zalnetor.basic_core.binding.viewadapter.image.ViewAdapter.setImageUri(this.iv, viewModelBgUrlObservable != null ? viewModelBgUrlObservable.get() : null, 0);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // The same iv view carries both the background image and the change-background click
            // command.
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iv, viewModelOnChangeBgClickCommand, false);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llMsg, viewModelOnMsgClickCommand, false);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvFirend, viewModelOnFriendClickCommand, false);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvNearby, viewModelOnNearbyClickCommand, false);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvAll, viewModelOnAllClickCommand, false);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvProgram, viewModelOnProgramClickCommand, false);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvRepeater, viewModelOnRepeaterClickCommand, false);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // mboundView8 and mboundView9 are held only in this class, not exposed by the base
            // binding. They receive the two menu commands.
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView8, viewModelOnMenu1ClickCommand, false);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView9, viewModelOnMenu2ClickCommand, false);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // swRl gets the pull-to-refresh command here and its refreshing state below.
            com.zalnetor.basic_core.binding.viewadapter.swiperefresh.ViewAdapter.onRefreshCommand(this.swRl, viewModelOnRefreshCommand);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // A null model or observable reads as false, so false is passed unless isRefresh holds
            // true.
            com.zalnetor.basic_core.binding.viewadapter.swiperefresh.ViewAdapter.setRefreshing(this.swRl, viewModelIsRefresh != null && viewModelIsRefresh.get());
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.bgUrlObservable
        flag 1 (0x2L): viewModel.isRefresh
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
