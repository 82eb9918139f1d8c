/*
 * Binds a user-info screen to a SocialNewInfoVM: a name text fed from the model's observable
 * remarks field, click commands on four views, and a linear layout manager for the RecyclerView.
 * Setting the view model sets bit 0x2, a new remarks value sets bit 0x1 through observable slot 0,
 * and invalidateAll sets bit 0x4. executeBindings snapshots and clears these bits under the lock
 * and applies only the groups they select. The command fields are read directly from the model, so
 * they refresh only on a view-model or full pass.
 */
package com.zalnetor.social.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnetor.social.BR;
import com.zalnetor.social.R;

public class SocialNewInfoBindingImpl extends SocialNewInfoBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // These eight views carry no binding tag and are found by id into slots 7 to 14; slots 0
        // to 6 hold the tagged views whose tags the constructor clears.
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.al, 8);
        sViewsWithIds.put(R.id.iv_avatar, 9);
        sViewsWithIds.put(R.id.iv_sex, 10);
        sViewsWithIds.put(R.id.iv_add, 11);
        sViewsWithIds.put(R.id.tv_focus, 12);
        sViewsWithIds.put(R.id.tv_like_num, 13);
        sViewsWithIds.put(R.id.tv_post_num, 14);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SocialNewInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 15 slots in all: 0 to 6 found by tag and 7 to 14 found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SocialNewInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observable registration slot, index 0, serves viewModel.remarks; the casts hand
        // views over in the superclass's parameter order, not in slot order.
        super(bindingComponent, root, 1
            , (com.google.android.material.appbar.AppBarLayout) bindings[8]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[3]
            , (com.zalnetor.basic_core.widget.RoundImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[2]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[7]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[14]
            );
        // Clears the binding tags on the seven tagged views now that fields hold them; the
        // id-mapped views need no such step.
        this.ivAddFriend.setTag(null);
        this.llFollow.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.rv.setTag(null);
        this.tvFansNum.setTag(null);
        this.tvFocusNum.setTag(null);
        this.tvName.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes all three masks, 0x7, 0x6 and 0x4, so a full pass rebinds
                // everything, including the layout manager.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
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
            // Bit 0x2 reruns the commands and the name text but not the layout-manager step, which
            // tests 0x4 only.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRemarks((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRemarks(androidx.databinding.ObservableField<java.lang.String> ViewModelRemarks, int fieldId) {
        // A new remarks value arrives with BR._all and sets bit 0x1; any other field id returns
        // false and causes no rebind.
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
            // Taking and zeroing the bits together under the lock means a change during this pass
            // starts a new pass rather than being cleared unseen.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelRemarksGet = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnMyFans = null;
        com.zalnetor.social.module.socialnew.vm.SocialNewInfoVM viewModel = mViewModel;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnMyFocus = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRemarks = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnAddClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnFocusClick = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // Commands are reread only when the model itself changed or on a full pass; a
            // remarks-only change (0x1) keeps the listeners already installed.
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onMyFans
                        viewModelOnMyFans = viewModel.onMyFans;
                        // read viewModel.onMyFocus
                        viewModelOnMyFocus = viewModel.onMyFocus;
                        // read viewModel.onAddClick
                        viewModelOnAddClick = viewModel.onAddClick;
                        // read viewModel.onFocusClick
                        viewModelOnFocusClick = viewModel.onFocusClick;
                    }
            }
            if (viewModel != null) {
                // read viewModel.remarks
                viewModelRemarks = viewModel.remarks;
            }
            // Points slot 0 at the remarks field now held by the model, or clears it when the
            // model or field is null, so later sets on that field reach onChangeViewModelRemarks.
            updateRegistration(0, viewModelRemarks);


            // With no model or no field, the name text is bound to null.
            if (viewModelRemarks != null) {
                // read viewModel.remarks.get()
                viewModelRemarksGet = viewModelRemarks.get();
            }
        }
        // Example: dirtyFlags 0x1 gives 0x1 & 0x6 = 0, so the four click bindings are skipped,
        // while 0x2 gives 2 and rebinds them, with null commands when the model is null.
        if ((dirtyFlags & 0x6L) != 0) {

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivAddFriend, viewModelOnAddClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llFollow, viewModelOnFocusClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvFansNum, viewModelOnMyFans, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvFocusNum, viewModelOnMyFocus, false);
        }
        // Only a full pass sets the layout manager: after construction 0x4 & 0x4 = 4, but a later
        // setViewModel leaves 0x2 & 0x4 = 0.
        if ((dirtyFlags & 0x4L) != 0) {

            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rv, me.tatarka.bindingcollectionadapter2.LayoutManagers.linear());
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelRemarksGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.remarks
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
