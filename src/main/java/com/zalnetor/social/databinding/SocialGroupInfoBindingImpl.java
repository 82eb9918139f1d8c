/*
 * Concrete binding for the group-info screen that copies GroupInfoVM state into the views: the
 * group id and the name become text, and five click commands are attached to rows and buttons. A
 * long of dirty bits records what changed. setViewModel, invalidateAll and the observable
 * callbacks set bits and request a rebind, and executeBindings later reads and clears the bits and
 * refreshes only the views whose inputs changed. The dataObs and nameObs observables are
 * registered as local fields 0 and 1, so a change to either one comes back in through
 * onFieldChange. The constructor ends with invalidateAll so that the first pass binds everything.
 */
package com.zalnetor.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.BR;
import com.zalnetor.social.R;

public class SocialGroupInfoBindingImpl extends SocialGroupInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the ids of views that carry no binding expression to their slots in the bindings
        // array. Slots 0 to 7 are left for the tagged views that do carry expressions, so the
        // layout fills 13 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.rv_avatar, 9);
        sViewsWithIds.put(R.id.aiv_name, 10);
        sViewsWithIds.put(R.id.iv_group_avatar, 11);
        sViewsWithIds.put(R.id.aiv_avatar, 12);
    }
    /**
     * Slot 0 is the root, kept only so that its tag can be cleared. Slot 1 takes the more-click
     * command, slots 2 and 4 show the group id and the name, and slot 6 takes the quit-click
     * command.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView6;

    public SocialGroupInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Walks the view tree once and returns the found views in a 13-slot array, indexed by
        // their tags and by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SocialGroupInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two observable listener slots, used for dataObs and nameObs. Each cast
        // picks a view by its slot; for example, slot 12 is the avatar icon and slot 7 the quit
        // text.
        super(bindingComponent, root, 2
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (com.zalnetor.basic_core.widget.RoundImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[8]
            , (android.widget.TextView) bindings[7]
            );
        // These tags served only to locate the views in mapBindings, so they are cleared once the
        // fields point at the views.
        this.llAvater.setTag(null);
        this.llName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.tvQuit.setTag(null);
        // Attaches this binding to the root view so that a later bind on the same view can find
        // it.
        setRootTag(root);
        // Sets the invalidate-all bit so that the first executeBindings pass refreshes every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all bits with 0x8, the invalidate-all bit, which falls inside each of
                // the masks 0xc, 0xd and 0xe tested in executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one added after the last pass, means that work is still
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted; any other id returns false, which tells the caller that
        // the variable is not part of this layout.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.social.module.groupinfo.GroupInfoVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalnetor.social.module.groupinfo.GroupInfoVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 marks a new view model and falls inside every mask, so the commands, the
            // group id and the name are all read again on the next pass.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is dataObs and field 1 is nameObs, matching the updateRegistration calls
        // in executeBindings; any other id is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelDataObs((androidx.databinding.ObservableField<com.zalnetor.pocsdk.database.entity.ChatGroup>) object, fieldId);
            case 1 :
                return onChangeViewModelNameObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelDataObs(androidx.databinding.ObservableField<com.zalnetor.pocsdk.database.entity.ChatGroup> ViewModelDataObs, int fieldId) {
        // Only a whole-object change (BR._all) counts. Returning true tells the base class to
        // schedule a rebind, and false drops the notification.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNameObs(androidx.databinding.ObservableField<java.lang.String> ViewModelNameObs, int fieldId) {
        // Same rule as for dataObs, but this sets bit 0x2, which only the name mask 0xe includes.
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
            // The flags are copied and cleared under the lock, so a change that arrives while the
            // views are being updated sets fresh bits and is handled by a later pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults stand when the view model or its observables are null: the commands stay
        // null, the id stays 0 and the name stays null.
        long viewModelDataObsLong = 0;
        com.zalnetor.pocsdk.database.entity.ChatGroup viewModelDataObsGet = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnAvatarClickCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNameObs = null;
        java.lang.String androidxDatabindingViewDataBindingSafeUnboxViewModelDataObsGetGid = null;
        com.zalnetor.social.module.groupinfo.GroupInfoVM viewModel = mViewModel;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnDeleteClickCommand = null;
        androidx.databinding.ObservableField<com.zalnetor.pocsdk.database.entity.ChatGroup> viewModelDataObs = null;
        java.lang.String viewModelNameObsGet = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnQuitClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnMoreClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnNameClickCommand = null;

        if ((dirtyFlags & 0xfL) != 0) {


                // 0xc is the view-model bit 0x4 plus the invalidate bit 0x8. The commands are
                // plain fields, not observables, so only those two bits can change them.
                if ((dirtyFlags & 0xcL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.onQuitClick
                        viewModelOnQuitClickCommand = viewModel.onQuitClick;
                        // read viewModel.onDeleteClick
                        viewModelOnDeleteClickCommand = viewModel.onDeleteClick;
                        // read viewModel.onMoreClick
                        viewModelOnMoreClickCommand = viewModel.onMoreClick;
                        // read viewModel.onNameClick
                        viewModelOnNameClickCommand = viewModel.onNameClick;
                        // read viewModel.onAvatarClick
                        viewModelOnAvatarClickCommand = viewModel.onAvatarClick;
                    }
                }
                // 0xd adds the dataObs bit 0x1. For example, when dataObs fires the flags become
                // 0x1. Then 0x1 & 0xd is 1, so the id text is rebuilt, while 0x1 & 0xc and 0x1 &
                // 0xe are 0, so the commands and the name are left alone.
                if ((dirtyFlags & 0xdL) != 0) {



                        if (viewModel != null) {
                            // read viewModel.dataObs
                            viewModelDataObs = viewModel.dataObs;
                        }
                        // Registers listener slot 0 on the current model's dataObs, or on nothing
                        // when that is null, so later changes of that field call onFieldChange
                        // with id 0.
                        updateRegistration(0, viewModelDataObs);


                        if (viewModelDataObs != null) {
                            // read viewModel.dataObs.get()
                            viewModelDataObsGet = viewModelDataObs.get();
                        }


                        // When there is no group, the id stays at 0; gid is read as a long.
                        if (viewModelDataObsGet != null) {
                            // read viewModel.dataObs.get().gid
                            viewModelDataObsLong = viewModelDataObsGet.getGid();
                        }


                        // read String.valueOf(viewModel.dataObs.get().gid), 0 when there is no group
                        androidxDatabindingViewDataBindingSafeUnboxViewModelDataObsGetGid = java.lang.String.valueOf(viewModelDataObsLong);
                }
                // 0xe adds the nameObs bit 0x2, so a change of the name alone refreshes only the
                // name text.
                if ((dirtyFlags & 0xeL) != 0) {



                        if (viewModel != null) {
                            // read viewModel.nameObs
                            viewModelNameObs = viewModel.nameObs;
                        }
                        // Same registration as slot 0, here for nameObs in slot 1.
                        updateRegistration(1, viewModelNameObs);


                        if (viewModelNameObs != null) {
                            // read viewModel.nameObs.get()
                            viewModelNameObsGet = viewModelNameObs.get();
                        }
                }
        }
        // Each view gets its command, which is null when there is no view model: llAvater gets the
        // avatar command, llName the name command, slot 1 the more command, slot 6 the quit
        // command and tvQuit the delete command.
        if ((dirtyFlags & 0xcL) != 0) {

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llAvater, viewModelOnAvatarClickCommand, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llName, viewModelOnNameClickCommand, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelOnMoreClickCommand, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, viewModelOnQuitClickCommand, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvQuit, viewModelOnDeleteClickCommand, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            // Shows the group id as text; for example, gid 42 shows "42", and no group shows "0".
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, androidxDatabindingViewDataBindingSafeUnboxViewModelDataObsGetGid);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // The name text is null when there is no model or no name.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelNameObsGet);
        }
    }
    /**
     * Starts with all 64 bits set; invalidateAll in the constructor replaces this with 0x8 before
     * any binding pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.dataObs
        flag 1 (0x2L): viewModel.nameObs
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
