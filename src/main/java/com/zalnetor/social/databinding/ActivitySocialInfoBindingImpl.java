/*
 * Keeps a user card in step with a SocialInfoVM. Three observable strings feed three text views,
 * and three click commands go to the remark row, the moments row and the add button. The
 * constructor maps the tree into 12 slots and calls invalidateAll. executeBindings subscribes to
 * remarks, remark and ageObs as local fields 0, 1 and 2, and onFieldChange turns their change
 * events into dirty bits. Each bit selects which reads and view updates run, so a change to one
 * string refreshes only its own text view.
 */
package com.zalnetor.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.BR;
import com.zalnetor.social.R;

public class ActivitySocialInfoBindingImpl extends ActivitySocialInfoBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives slots 7 to 11 to views found by id. Slots 0 to 6 hold the root, the three bound
        // text views and the three clickable views, which the constructor reads by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.iv_avatar, 8);
        sViewsWithIds.put(R.id.iv_sex, 9);
        sViewsWithIds.put(R.id.iv_remark, 10);
        sViewsWithIds.put(R.id.rv, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;

    public ActivitySocialInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the array size, covering slots 0 through 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivitySocialInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 reserves registration slots 0, 1 and 2, which executeBindings
        // uses for remarks, remark and ageObs.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[6]
            , (com.zalnetor.basic_core.widget.RoundImageView) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[7]
            );
        // Tags of the seven views mapped by index, root included, are cleared before setRootTag
        // stores this binding on the root.
        this.btnAdd.setTag(null);
        this.llMoments.setTag(null);
        this.llRemark.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is the full-refresh bit. Every mask in executeBindings includes it, so all
                // reads and all view updates run on the next pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any change bit is still waiting for executeBindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Accepts only the viewModel id, and reports false for any other id while leaving state
        // unchanged.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.social.module.socialnew.vm.SocialInfoVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.social.module.socialnew.vm.SocialInfoVM ViewModel) {
        // Sets bit 0x8, which all four inner masks in executeBindings contain. A new model
        // therefore rereads the commands and re-subscribes all three strings in place of the old
        // model's fields.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration, so case 0 is remarks, 1 is remark
        // and 2 is ageObs. An unknown id reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRemarks((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelRemark((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelAgeObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRemarks(androidx.databinding.ObservableField<java.lang.String> ViewModelRemarks, int fieldId) {
        // Only a fieldId equal to BR._all marks the bit; other ids are ignored. A true result is
        // what makes the base class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRemark(androidx.databinding.ObservableField<java.lang.String> ViewModelRemark, int fieldId) {
        // Same rule as for remarks, here marking bit 0x2 so only the remark text is refreshed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAgeObs(androidx.databinding.ObservableField<java.lang.String> ViewModelAgeObs, int fieldId) {
        // Same rule again, marking bit 0x4 so only the age text is refreshed.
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
        long dirtyFlags = 0;
        // Taking and zeroing the flags under the lock lets a change that arrives mid-pass start a
        // new pass rather than be lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnetor.social.module.socialnew.vm.SocialInfoVM viewModel = mViewModel;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnRemarkClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnSocialClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnAddClick = null;
        java.lang.String viewModelRemarksGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRemarks = null;
        java.lang.String viewModelRemarkGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRemark = null;
        java.lang.String viewModelAgeObsGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAgeObs = null;

        // 0x1f is the union of all five bits, so any pending change enters this block.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x18 covers only a new model or a full refresh, so a change inside one observable
            // string never rereads the click commands.
            if ((dirtyFlags & 0x18L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.onRemarkClick
                        viewModelOnRemarkClick = viewModel.onRemarkClick;
                        // read viewModel.onSocialClick
                        viewModelOnSocialClick = viewModel.onSocialClick;
                        // read viewModel.onAddClick
                        viewModelOnAddClick = viewModel.onAddClick;
                    }
            }
            // After remarks changes, the flags are 0x1, and 0x1 & 0x19 is nonzero, so this block
            // rereads the field. Because 0x1 & 0x1a and 0x1 & 0x1c are zero, the other two strings
            // are left alone.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.remarks
                        viewModelRemarks = viewModel.remarks;
                    }
                    // Runs even when the model is null, so slot 0 then subscribes to nothing and
                    // drops its previous subscription.
                    updateRegistration(0, viewModelRemarks);


                    // When the field is null, the text stays null when passed to setText.
                    if (viewModelRemarks != null) {
                        // read viewModel.remarks.get()
                        viewModelRemarksGet = viewModelRemarks.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.remark
                        viewModelRemark = viewModel.remark;
                    }
                    updateRegistration(1, viewModelRemark);


                    if (viewModelRemark != null) {
                        // read viewModel.remark.get()
                        viewModelRemarkGet = viewModelRemark.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.ageObs
                        viewModelAgeObs = viewModel.ageObs;
                    }
                    updateRegistration(2, viewModelAgeObs);


                    if (viewModelAgeObs != null) {
                        // read viewModel.ageObs.get()
                        viewModelAgeObsGet = viewModelAgeObs.get();
                    }
            }
        }
        // Each setText uses the same mask as the read that produced its value, so a view is
        // written only when its source was reread. mboundView3 shows ageObs, mboundView2 shows
        // remark and mboundView1 shows remarks.
        if ((dirtyFlags & 0x1cL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelAgeObsGet);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelRemarkGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelRemarksGet);
        }
        // Reached only on a new model or a full refresh, matching the block that read the three
        // commands.
        if ((dirtyFlags & 0x18L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llRemark, viewModelOnRemarkClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llMoments, viewModelOnSocialClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnAdd, viewModelOnAddClick, false);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.remarks
        flag 1 (0x2L): viewModel.remark
        flag 2 (0x4L): viewModel.ageObs
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
