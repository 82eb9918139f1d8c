/*
 * Connects the main index layout to an IndexVM. The constructor finds the views, then each rebind
 * reads the model's title, entity and five click commands and pushes them into text views and card
 * click handlers. All state sits in one dirty-flag word: setViewModel sets 0x4, change
 * notifications from titleObs and entity set 0x1 and 0x2 through onFieldChange, and invalidateAll
 * sets 0x8. executeBindings takes the word and clears it under the lock, then refreshes only the
 * views whose masks overlap it.
 */
package com.zalnetor.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.main.BR;
import com.zalnetor.main.R;

public class MainIndexBindingImpl extends MainIndexBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps ids of views that carry no binding expression to spare slots: toolbar goes to 9 and
        // rl_blu to 10. Slots 0–8 hold the bound views, which is why mapBindings is asked for 11
        // slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 9);
        sViewsWithIds.put(R.id.rl_blu, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView1 shows titleObs, mboundView3 and mboundView5 show the entity's model and plan,
     * and the card held in mboundView4 receives onPlanClick.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final androidx.cardview.widget.CardView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;

    public MainIndexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks root and fills an 11-element array by slot number; the private
        // constructor then casts each slot to its view type.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private MainIndexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 2 matches the two observables registered by updateRegistration:
        // id 0 for titleObs and id 1 for entity. Slots 2, 8, 7 and 6 become cvModel, cvOffline,
        // cvProgram and cvRead.
        super(bindingComponent, root, 2
            , (androidx.cardview.widget.CardView) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.RelativeLayout) bindings[10]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[9]
            );
        // Each view found through a binding tag has that tag cleared once it has been stored, so
        // the marker does not stay on the view.
        this.cvModel.setTag(null);
        this.cvOffline.setTag(null);
        this.cvProgram.setTag(null);
        this.cvRead.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.cardview.widget.CardView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        // setRootTag links the root view to this binding, so a later DataBindingUtil lookup on the
        // root returns this instance.
        setRootTag(root);
        // Must run last because it requests a rebind that reads every view field assigned above;
        // its bit 0x8 lies in all three masks (0xc, 0xd, 0xe), so the first pass binds everything.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, because 0x8 alone already selects every update group in
                // executeBindings.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // True from the moment any bit is set until executeBindings swaps the word back to zero.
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
        // Only BR.viewModel is accepted; other ids return false so the caller knows the variable
        // is not part of this layout. A value that is not an IndexVM fails at the cast.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.main.module.index.IndexVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.main.module.index.IndexVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 lies in masks 0xc, 0xd and 0xe, so swapping the model re-reads commands,
            // title and entity together.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration: 0 for titleObs and 1 for entity. Any
        // other id returns false and marks nothing dirty.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTitleObs((androidx.databinding.ObservableField) object, fieldId);
            case 1 :
                return onChangeViewModelEntity((com.zalnetor.main.entity.IndexEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTitleObs(androidx.databinding.ObservableField ViewModelTitleObs, int fieldId) {
        // Only a BR._all notification is acted on. Returning true reports that a rebind is needed.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEntity(com.zalnetor.main.entity.IndexEntity ViewModelEntity, int fieldId) {
        // Any whole-object change of entity sets 0x2, which through mask 0xe rewrites both the
        // model and the plan text.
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
        // Copying and zeroing the word under the lock means a change that arrives during this pass
        // sets fresh bits and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnetor.main.module.index.IndexVM viewModel = mViewModel;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnModelClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnPlanClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnReadClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnAllClickCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnWriteClick = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitleObs = null;
        java.lang.String viewModelTitleObsGet = null;
        com.zalnetor.main.entity.IndexEntity viewModelEntity = null;

        // 0xf covers all four bits; a zero word skips every read.
        if ((dirtyFlags & 0xfL) != 0) {

            // The commands are plain fields that nothing observes, so they are re-read only for
            // 0x4 or 0x8. With a null view model all five stay null, and the handlers are bound
            // with null.
            if ((dirtyFlags & 0xcL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.onModelClickCommand
                        viewModelOnModelClickCommand = viewModel.onModelClickCommand;
                        // read viewModel.onPlanClick
                        viewModelOnPlanClick = viewModel.onPlanClick;
                        // read viewModel.onReadClick
                        viewModelOnReadClick = viewModel.onReadClick;
                        // read viewModel.onAllClickCommand
                        viewModelOnAllClickCommand = viewModel.onAllClickCommand;
                        // read viewModel.onWriteClick
                        viewModelOnWriteClick = viewModel.onWriteClick;
                    }
            }
            // For example, titleObs.set gives a word of 0x1: 0x1 & 0xd is nonzero, so the title is
            // re-read, while 0x1 & 0xc is zero, so the commands are untouched.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.titleObs
                        viewModelTitleObs = viewModel.titleObs;
                    }
                    // Moves observation to the current titleObs, or drops it when null, so only
                    // the present model's field reaches onFieldChange id 0.
                    updateRegistration(0, viewModelTitleObs);


                    if (viewModelTitleObs != null) {
                        // read viewModel.titleObs.get()
                        viewModelTitleObsGet = viewModelTitleObs.get();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.entity
                        viewModelEntity = viewModel.entity;
                    }
                    // Registers the current entity under id 1, so its change notifications arrive
                    // in onChangeViewModelEntity.
                    updateRegistration(1, viewModelEntity);
            }
        }
        // The apply phase repeats the read masks, so each view receives only values that were read
        // in this same pass.
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.cvModel, viewModelOnModelClickCommand, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelOnPlanClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.cvRead, viewModelOnReadClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.cvProgram, viewModelOnAllClickCommand, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.cvOffline, viewModelOnWriteClick, false);
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelTitleObsGet);
        }
        // A null entity gives null text to both the model and plan views.
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelEntity == null ? null : viewModelEntity.getModel());
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelEntity == null ? null : viewModelEntity.getPlan());
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.titleObs
        flag 1 (0x2L): viewModel.entity
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
