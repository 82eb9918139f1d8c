/*
 * Binds the interest-group layout, a CoordinatorLayout root with a pull-to-refresh list and a
 * collapsing header, to a SocialNewInfoVM. The public constructor maps 25 slots: 0 to 9 are bound
 * views and 10 to 24 are the id-only views in sViewsWithIds. executeBindings pushes a background
 * URL from bgUrlObservable, the refreshing state from isRefresh, and eight click and refresh
 * BindingCommands. The two observables are registered as local ids 0 and 1, so their changes
 * return through onFieldChange and raise flags 0x1 and 0x2; a new view-model raises 0x4 and
 * invalidateAll sets 0x8. Each group of view writes runs only when its mask meets the dirty flags,
 * so a change to one observable touches only its own view.
 */
package com.zalnetor.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.BR;
import com.zalnetor.social.R;

public class SocialOutdoorBindingImpl extends SocialOutdoorBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Ids of views that have no binding expressions; their slots start at 10, after the ten
        // bound views.
        sViewsWithIds.put(R.id.al, 10);
        sViewsWithIds.put(R.id.tv_title, 11);
        sViewsWithIds.put(R.id.tv_member_content, 12);
        sViewsWithIds.put(R.id.tv_describe, 13);
        sViewsWithIds.put(R.id.ll_topic, 14);
        sViewsWithIds.put(R.id.vp_topic, 15);
        sViewsWithIds.put(R.id.ll_indicator_topic, 16);
        sViewsWithIds.put(R.id.ll_member, 17);
        sViewsWithIds.put(R.id.vp_member, 18);
        sViewsWithIds.put(R.id.ll_indicator_member, 19);
        sViewsWithIds.put(R.id.rv_top, 20);
        sViewsWithIds.put(R.id.ll_filter_tag, 21);
        sViewsWithIds.put(R.id.rv, 22);
        sViewsWithIds.put(R.id.toolbar, 23);
        sViewsWithIds.put(R.id.iv_bottom, 24);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * Background image fed from bgUrlObservable through setImageUri.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    /**
     * mboundView4 and mboundView5 carry the more-topic and more-member click commands.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    /**
     * Receives both the isRefresh state and the onRefresh command.
     */
    @NonNull
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mboundView8;

    public SocialOutdoorBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 slots, because the largest index in sViewsWithIds is 24.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private SocialOutdoorBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two local observable fields: bgUrlObservable as id 0 and isRefresh as id 1. The views
        // below follow the base class's alphabetical parameter order, not slot order.
        super(bindingComponent, root, 2
            , (com.google.android.material.appbar.AppBarLayout) bindings[10]
            , (android.widget.Button) bindings[3]
            , (com.zalnetor.social.widgets.MovableFloatingActionButton) bindings[9]
            , (android.widget.ImageView) bindings[24]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[21]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[22]
            , (androidx.recyclerview.widget.RecyclerView) bindings[20]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[23]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (androidx.viewpager.widget.ViewPager) bindings[18]
            , (androidx.viewpager.widget.ViewPager) bindings[15]
            );
        // Clear the tags of every bound view once mapped, both those kept by the base class and
        // the five held only here.
        this.btnJoin.setTag(null);
        this.fab.setTag(null);
        this.ivDescribe.setTag(null);
        this.tvHot.setTag(null);
        this.tvNew.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView8 = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[8];
        this.mboundView8.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 is the full-rebind flag; it falls inside all three masks 0xc, 0xd and 0xe,
                // so every view write runs.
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
        if (BR.viewModel == variableId) {
            // Only BR.viewModel is accepted; other ids return false, and a value of another type
            // throws ClassCastException.
            setViewModel((com.zalnetor.social.module.socialnew.vm.SocialNewInfoVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.social.module.socialnew.vm.SocialNewInfoVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 also lies inside every mask, so a new view-model re-reads all commands and
            // re-registers both observables on its own fields.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local id 0 is bgUrlObservable and id 1 is isRefresh, matching the
                // updateRegistration calls in executeBindings.
                return onChangeViewModelBgUrlObservable((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelIsRefresh((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelBgUrlObservable(androidx.databinding.ObservableField<java.lang.String> ViewModelBgUrlObservable, int fieldId) {
        // Both observable types notify with BR._all on set, so this returns true and the base
        // class schedules a rebind that runs only the 0xd group.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsRefresh(androidx.databinding.ObservableBoolean ViewModelIsRefresh, int fieldId) {
        // Example: isRefresh.set(true) sets 0x2; in executeBindings 0x2 & 0xc and 0x2 & 0xd are 0
        // and 0x2 & 0xe is 2, so only setRefreshing runs, with true.
        if (fieldId == BR._all) {
            synchronized(this) {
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
            // Snapshot and clear under the lock; flags raised by a field change during the bind
            // are kept for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnetor.social.module.socialnew.vm.SocialNewInfoVM viewModel = mViewModel;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnDescribeClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnJoinClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnMoreTopicClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnMoreMemberClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnTvNewClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnTvHotClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnRefresh = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnEditClick = null;
        java.lang.String viewModelBgUrlObservableGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBgUrlObservable = null;
        boolean viewModelIsRefreshGet = false;
        androidx.databinding.ObservableBoolean viewModelIsRefresh = null;

        // 0xf is the union of all flags, so this outer test passes whenever anything is dirty.
        if ((dirtyFlags & 0xfL) != 0) {


            // Commands are plain fields read only on 0x4 or 0x8, so reassigning one on the
            // view-model reaches the view only after setViewModel or invalidateAll.
            if ((dirtyFlags & 0xcL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.onDescribeClick
                        viewModelOnDescribeClick = viewModel.onDescribeClick;
                        // read viewModel.onJoinClick
                        viewModelOnJoinClick = viewModel.onJoinClick;
                        // read viewModel.onMoreTopicClick
                        viewModelOnMoreTopicClick = viewModel.onMoreTopicClick;
                        // read viewModel.onMoreMemberClick
                        viewModelOnMoreMemberClick = viewModel.onMoreMemberClick;
                        // read viewModel.onTvNewClick
                        viewModelOnTvNewClick = viewModel.onTvNewClick;
                        // read viewModel.onTvHotClick
                        viewModelOnTvHotClick = viewModel.onTvHotClick;
                        // read viewModel.onRefresh
                        viewModelOnRefresh = viewModel.onRefresh;
                        // read viewModel.onEditClick
                        viewModelOnEditClick = viewModel.onEditClick;
                    }
            }
            // 0xd covers bgUrlObservable, viewModel and full rebind, so isRefresh changes skip
            // this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.bgUrlObservable
                        viewModelBgUrlObservable = viewModel.bgUrlObservable;
                    }
                    // Moves the id-0 listener to the current field; a null field, as when
                    // viewModel is null, drops the listener on the previous one.
                    updateRegistration(0, viewModelBgUrlObservable);


                    if (viewModelBgUrlObservable != null) {
                        // read viewModel.bgUrlObservable.get()
                        viewModelBgUrlObservableGet = viewModelBgUrlObservable.get();
                    }
            }
            // 0xe covers isRefresh, viewModel and full rebind.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRefresh
                        viewModelIsRefresh = viewModel.isRefresh;
                    }
                    // Works like id 0 but for isRefresh; with no view-model the value stays false.
                    updateRegistration(1, viewModelIsRefresh);


                    if (viewModelIsRefresh != null) {
                        // read viewModel.isRefresh.get()
                        viewModelIsRefreshGet = viewModelIsRefresh.get();
                    }
            }
        }
        // With no view-model the locals keep their defaults, so setRefreshing gets false, and
        // setImageUri and the click adapters get null.
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.swiperefresh.ViewAdapter.setRefreshing(this.mboundView8, viewModelIsRefreshGet);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.image.ViewAdapter.setImageUri(this.mboundView1, viewModelBgUrlObservableGet, 0);
        }
        // All eight command bindings share the 0xc mask because none of them is observable.
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivDescribe, viewModelOnDescribeClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnJoin, viewModelOnJoinClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelOnMoreTopicClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelOnMoreMemberClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvNew, viewModelOnTvNewClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvHot, viewModelOnTvHotClick, false);
            // The swipe container gets its refresh command here and its refreshing state from the
            // 0xe write above.
            com.zalnetor.basic_core.binding.viewadapter.swiperefresh.ViewAdapter.onRefreshCommand(this.mboundView8, viewModelOnRefresh);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.fab, viewModelOnEditClick, false);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.bgUrlObservable
        flag 1 (0x2L): viewModel.isRefresh
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
