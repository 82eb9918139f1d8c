/*
 * Copies five string observables from AprsIsDetailVM into five TextViews and tracks what changed
 * in the bit set mDirtyFlags. Bits 0x1 to 0x10 are the five observables, 0x20 is a new view model
 * and 0x40 is a full invalidate. setViewModel() and observable changes set bits and request a
 * rebind. executeBindings() then takes and clears the bits, and for each text it rereads,
 * re-registers and sets only the field whose own bit, the view-model bit or the invalidate bit is
 * set. The observables are registered as local fields 0 to 4, which is how onFieldChange maps a
 * notification back to its bit.
 */
package com.zalnetor.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;

/**
 * Shows the packet's call, path, position, distance and information field from AprsIsDetailVM.
 */
public class ActivityAprsIsDetailBindingImpl extends ActivityAprsIsDetailBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Views with ids but no bound expressions take slots 6 to 8 of the bindings array and are
        // handed to the superclass as fields.
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(R.id.iv_symbol, 7);
        sViewsWithIds.put(R.id.ll_address, 8);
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
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public ActivityAprsIsDetailBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the total slot count: root 0, the five bound TextViews 1 to 5, and the three
        // id-only views 6 to 8.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ActivityAprsIsDetailBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 5 is the local field count, one slot for each observable later passed to
        // updateRegistration with ids 0 to 4.
        super(bindingComponent, root, 5
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[8]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[6]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared after mapBindings has used it to find the view.
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits with 0x40 alone; every per-field mask below includes 0x40, so
                // all five texts are refreshed on the next pass.
                mDirtyFlags = 0x40L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Non-zero means at least one change has not yet been applied by executeBindings().
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel id is accepted; any other id returns false so the caller knows the
        // variable was not consumed.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.mine.module.aprs.AprsIsDetailVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.mine.module.aprs.AprsIsDetailVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x20 is part of all five masks, so a new view model makes every field be reread and
            // re-registered.
            mDirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(BR.viewModel);
        // requestRebind schedules executeBindings() rather than running it at once, so several
        // changes in a row are applied in one pass.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id given to updateRegistration in executeBindings(); an unknown id
        // returns false and sets no bit.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCallSignObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPathObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPositionObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelDistanceObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelInfoObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCallSignObs(androidx.databinding.ObservableField<java.lang.String> ViewModelCallSignObs, int fieldId) {
        // Only a whole-object change notification sets the bit; any other fieldId returns false
        // and leaves the flags alone. The same rule holds for the four handlers below.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPathObs(androidx.databinding.ObservableField<java.lang.String> ViewModelPathObs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPositionObs(androidx.databinding.ObservableField<java.lang.String> ViewModelPositionObs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDistanceObs(androidx.databinding.ObservableField<java.lang.String> ViewModelDistanceObs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelInfoObs(androidx.databinding.ObservableField<java.lang.String> ViewModelInfoObs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and zeroes the bits under the lock, so a change that arrives during this
            // pass sets fresh bits for the next one instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelCallSignObs = null;
        java.lang.String viewModelCallSignObsGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPathObs = null;
        java.lang.String viewModelPathObsGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPositionObs = null;
        java.lang.String viewModelPositionObsGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDistanceObs = null;
        java.lang.String viewModelDistanceObsGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelInfoObs = null;
        java.lang.String viewModelInfoObsGet = null;
        com.zalnetor.mine.module.aprs.AprsIsDetailVM viewModel = mViewModel;

        // 0x7f covers all seven bits; with none set, nothing is read.
        if ((dirtyFlags & 0x7fL) != 0) {

            // 0x61 is callSign 0x1, view model 0x20 and invalidate 0x40. For example, if only
            // pathObs changed the bits are 0x2, 0x2 & 0x61 is 0, and this block is skipped while
            // the 0x62 block runs.
            if ((dirtyFlags & 0x61L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.callSignObs
                        viewModelCallSignObs = viewModel.callSignObs;
                    }
                    // Runs even when the observable is null, so whatever was registered in slot 0
                    // before is replaced or dropped.
                    updateRegistration(0, viewModelCallSignObs);


                    if (viewModelCallSignObs != null) {
                        // read viewModel.callSignObs.get()
                        viewModelCallSignObsGet = viewModelCallSignObs.get();
                    }
            }
            if ((dirtyFlags & 0x62L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.pathObs
                        viewModelPathObs = viewModel.pathObs;
                    }
                    updateRegistration(1, viewModelPathObs);


                    if (viewModelPathObs != null) {
                        // read viewModel.pathObs.get()
                        viewModelPathObsGet = viewModelPathObs.get();
                    }
            }
            if ((dirtyFlags & 0x64L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.positionObs
                        viewModelPositionObs = viewModel.positionObs;
                    }
                    updateRegistration(2, viewModelPositionObs);


                    if (viewModelPositionObs != null) {
                        // read viewModel.positionObs.get()
                        viewModelPositionObsGet = viewModelPositionObs.get();
                    }
            }
            if ((dirtyFlags & 0x68L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.distanceObs
                        viewModelDistanceObs = viewModel.distanceObs;
                    }
                    updateRegistration(3, viewModelDistanceObs);


                    if (viewModelDistanceObs != null) {
                        // read viewModel.distanceObs.get()
                        viewModelDistanceObsGet = viewModelDistanceObs.get();
                    }
            }
            if ((dirtyFlags & 0x70L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.infoObs
                        viewModelInfoObs = viewModel.infoObs;
                    }
                    updateRegistration(4, viewModelInfoObs);


                    if (viewModelInfoObs != null) {
                        // read viewModel.infoObs.get()
                        viewModelInfoObsGet = viewModelInfoObs.get();
                    }
            }
        }
        // With a null view model or a null observable, the value passed here stays null.
        if ((dirtyFlags & 0x61L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelCallSignObsGet);
        }
        if ((dirtyFlags & 0x62L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelPathObsGet);
        }
        if ((dirtyFlags & 0x64L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelPositionObsGet);
        }
        if ((dirtyFlags & 0x68L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelDistanceObsGet);
        }
        // The info text is bound last, but each text is independent, so the order of these five
        // blocks does not matter.
        if ((dirtyFlags & 0x70L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelInfoObsGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.callSignObs
        flag 1 (0x2L): viewModel.pathObs
        flag 2 (0x4L): viewModel.positionObs
        flag 3 (0x8L): viewModel.distanceObs
        flag 4 (0x10L): viewModel.infoObs
        flag 5 (0x20L): viewModel
        flag 6 (0x40L): null
    flag mapping end*/
    //end
}
