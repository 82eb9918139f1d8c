/*
 * Binds the contact-info layout to an InfoVM. It shows three observable strings in four text views
 * and wires three click commands. Each observable field has its own dirty bit, the view model has
 * one, and a full invalidation has one more. executeBindings tests each view against a mask of the
 * bits it depends on, so a change to one string redraws only the views that show it.
 * updateRegistration moves the change listeners to whatever fields the current view model holds,
 * and field changes come back through onFieldChange.
 */
package com.zalnetor.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.BR;
import com.zalnetor.social.R;

public class SocialInfoBindingImpl extends SocialInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Id-mapped views take slots 8 to 12, after the root and the seven views found without an
        // id in slots 0 to 7.
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.iv_avatar, 9);
        sViewsWithIds.put(R.id.iv_sex, 10);
        sViewsWithIds.put(R.id.iv_remark, 11);
        sViewsWithIds.put(R.id.rv, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public SocialInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SocialInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one for each observed ObservableField. Their indices 0, 1 and 2 are
        // the ids used in updateRegistration and onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[7]
            , (com.zalnetor.basic_core.widget.RoundImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[4]
            , (androidx.recyclerview.widget.RecyclerView) bindings[12]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the lookup tags on every bound view so the tags no longer hold the placeholders
        // used while mapping.
        this.btnAdd.setTag(null);
        this.llMoments.setTag(null);
        this.llRemark.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.tvName.setTag(null);
        this.tvNicheng.setTag(null);
        this.tvRemark.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the top bit, 0x10. Every mask in executeBindings includes it, so a
                // full invalidation reapplies every binding.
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
            setViewModel((com.zalnetor.social.module.buddyinfo.InfoVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.social.module.buddyinfo.InfoVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is in every mask. A new view model therefore rereads all fields and commands
            // and re-registers the three listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration: 0 is remarks, 1 is ageObs and 2
        // is remark. Any other slot returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelRemarks((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelAgeObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelRemark((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelRemarks(androidx.databinding.ObservableField<java.lang.String> ViewModelRemarks, int fieldId) {
        // Only a whole-object notification (BR._all) marks the field dirty. Any other fieldId
        // returns false, so no rebind is requested.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAgeObs(androidx.databinding.ObservableField<java.lang.String> ViewModelAgeObs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRemark(androidx.databinding.ObservableField<java.lang.String> ViewModelRemark, int fieldId) {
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
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // The bits are read and cleared in one locked step, so a change that arrives during
            // binding sets fresh bits for the next pass.
            mDirtyFlags = 0;
        }
        com.zalnetor.social.module.buddyinfo.InfoVM viewModel = mViewModel;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnAddClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnRemarkClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnSocialClickCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRemarks = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAgeObs = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRemark = null;

        // 0x18 is the view-model bit plus the invalidate-all bit. The click commands are reread
        // only when the model object itself changes, not when one of its fields fires.
        if ((dirtyFlags & 0x18L) != 0) {
            if (viewModel != null) {
                // read viewModel.onAddClick
                viewModelOnAddClickCommand = viewModel.onAddClick;
                // read viewModel.onRemarkClick
                viewModelOnRemarkClickCommand = viewModel.onRemarkClick;
                // read viewModel.onSocialClick
                viewModelOnSocialClickCommand = viewModel.onSocialClick;
            }
        }
        // Example: if only remarks changes, the flags are 0x1. Then 0x1 & 0x19 is non-zero, so
        // tvName and tvRemark are refreshed, while 0x1 & 0x1a and 0x1 & 0x18 are zero, so the
        // other views stay as they are.
        if ((dirtyFlags & 0x19L) != 0) {
            if (viewModel != null) {
                // read viewModel.remarks
                viewModelRemarks = viewModel.remarks;
            }
            // Moves the listener in slot 0 to the current field. A null field, which happens when
            // the model is null, removes the old registration.
            updateRegistration(0, viewModelRemarks);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            if (viewModel != null) {
                // read viewModel.ageObs
                viewModelAgeObs = viewModel.ageObs;
            }
            updateRegistration(1, viewModelAgeObs);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            if (viewModel != null) {
                // read viewModel.remark
                viewModelRemark = viewModel.remark;
            }
            updateRegistration(2, viewModelRemark);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // tvName and tvRemark both show viewModel.remarks. A null model or a null field sets
            // null text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelRemarks != null ? viewModelRemarks.get() : null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // mboundView2 shows ageObs and is refreshed for bits 0x2, 0x8 and 0x10.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelAgeObs != null ? viewModelAgeObs.get() : null);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // tvNicheng shows viewModel.remark, the singular field, not remarks.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvNicheng, viewModelRemark != null ? viewModelRemark.get() : null);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llRemark, viewModelOnRemarkClickCommand, false);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvRemark, viewModelRemarks != null ? viewModelRemarks.get() : null);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llMoments, viewModelOnSocialClickCommand, false);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnAdd, viewModelOnAddClickCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.remarks
        flag 1 (0x2L): viewModel.ageObs
        flag 2 (0x4L): viewModel.remark
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
