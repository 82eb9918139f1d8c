/*
 * Fills the social_add layout from an AddVM: the portrait image and user name come from its
 * entity, two text views come from the ageObs and remarks fields, and four views receive click
 * commands. setViewModel and the onChange handlers set bits in mDirtyFlags under the instance
 * lock. executeBindings snapshots and clears those bits, rereads only the groups whose bits are
 * set, moves its observers onto the current entity, ageObs and remarks, and pushes the values out
 * through binding adapters. The local field ids 0, 1 and 2 passed to updateRegistration are the
 * ones onFieldChange switches on, so the two must stay in step.
 */
package com.zalnetor.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.BR;
import com.zalnetor.social.R;

public class SocialAddBindingImpl extends SocialAddBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the three views without expressions are found by id, taking slots 9 to 11. Slots 0
        // to 8 hold the views located by their binding tags, so mapBindings needs 12 slots.
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.iv_sex, 10);
        sViewsWithIds.put(R.id.rv, 11);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.zalnetor.basic_core.widget.RoundImageView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public SocialAddBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SocialAddBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observed local fields, matching the three updateRegistration slots used in
        // executeBindings.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[7]
            , (android.widget.Button) bindings[8]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[10]
            , (android.widget.LinearLayout) bindings[6]
            , (androidx.recyclerview.widget.RecyclerView) bindings[11]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[9]
            );
        // Views found by binding tags get the tag cleared; the id-only views keep theirs.
        this.btnAdd.setTag(null);
        this.btnRefuse.setTag(null);
        this.llMoments.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.zalnetor.basic_core.widget.RoundImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is a bit no handler sets, and every mask in executeBindings (0x18, 0x19,
                // 0x1a, 0x1c) contains it, so a full invalidation refreshes every view; for
                // example, 0x10 & 0x1a = 0x10, which is nonzero.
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
        // Any other variable id returns false, telling the caller the variable was not taken.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.social.module.add.AddVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.social.module.add.AddVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 also lies in every mask, so a new or null view model rereads all fields and
            // commands and re-registers the observers.
            mDirtyFlags |= 0x8L;
        }
        // Notifies listeners of this binding's viewModel property, then schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 for the entity, 1 for ageObs and
        // 2 for remarks. A true result means a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEntity((com.zalnetor.social.entity.SeachEntity) object, fieldId);
            case 1 :
                return onChangeViewModelAgeObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelRemarks((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEntity(com.zalnetor.social.entity.SeachEntity ViewModelEntity, int fieldId) {
        // Whole-object, userName and userPortrait changes all set 0x1; any other field id returns
        // false and triggers no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.userName) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.userPortrait) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAgeObs(androidx.databinding.ObservableField<java.lang.String> ViewModelAgeObs, int fieldId) {
        // ObservableField.set notifies with BR._all, so this is the path by which a new age value
        // sets 0x2; remarks works the same way with 0x4.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelRemarks(androidx.databinding.ObservableField<java.lang.String> ViewModelRemarks, int fieldId) {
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
            // Flags set after this snapshot stay in mDirtyFlags for the next pass instead of being
            // lost.
            mDirtyFlags = 0;
        }
        // Reading mViewModel once keeps the whole pass on the same view model even if setViewModel
        // runs meanwhile.
        com.zalnetor.social.module.add.AddVM viewModel = mViewModel;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnAddClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnRefuseClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnRemarkClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnSocialClickCommand = null;
        com.zalnetor.social.entity.SeachEntity viewModelEntity = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAgeObs = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelRemarks = null;

        // The commands are read as fields with no observer, so they refresh only when the view
        // model changes or everything is invalidated.
        if ((dirtyFlags & 0x18L) != 0) {
            if (viewModel != null) {
                // read viewModel.onAddClick
                viewModelOnAddClickCommand = viewModel.onAddClick;
                // read viewModel.onRefuseClick
                viewModelOnRefuseClickCommand = viewModel.onRefuseClick;
                // read viewModel.onRemarkClick
                viewModelOnRemarkClickCommand = viewModel.onRemarkClick;
                // read viewModel.onSocialClick
                viewModelOnSocialClickCommand = viewModel.onSocialClick;
            }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            if (viewModel != null) {
                // read viewModel.entity
                viewModelEntity = viewModel.entity;
            }
            // Moves observer slot 0 to the current entity; when the view model or its entity is
            // null, the previous entity is unregistered.
            updateRegistration(0, viewModelEntity);
        }
        // Example: ageObs.set("20") reaches onFieldChange with local id 1, setting 0x2. In the
        // next pass 0x2 & 0x1a is nonzero, so ageObs is reread and mboundView3 updated, while 0x2
        // & 0x19 and 0x2 & 0x18 are zero, leaving the portrait, name and commands untouched.
        if ((dirtyFlags & 0x1aL) != 0) {
            if (viewModel != null) {
                // read viewModel.ageObs
                viewModelAgeObs = viewModel.ageObs;
            }
            updateRegistration(1, viewModelAgeObs);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            if (viewModel != null) {
                // read viewModel.remarks
                viewModelRemarks = viewModel.remarks;
            }
            updateRegistration(2, viewModelRemarks);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // A null entity passes a null uri to the image adapter, just as the name below falls
            // back to null text.
            com.zalnetor.basic_core.binding.viewadapter.image.ViewAdapter.setImageUri(this.mboundView1, viewModelEntity != null ? viewModelEntity.getUserPortrait() : null, 0);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelEntity != null ? viewModelEntity.getUserName() : null);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelAgeObs != null ? viewModelAgeObs.get() : null);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelOnRemarkClickCommand, false);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelRemarks != null ? viewModelRemarks.get() : null);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llMoments, viewModelOnSocialClickCommand, false);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnAdd, viewModelOnAddClickCommand, false);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnRefuse, viewModelOnRefuseClickCommand, false);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.entity
        flag 1 (0x2L): viewModel.ageObs
        flag 2 (0x4L): viewModel.remarks
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
