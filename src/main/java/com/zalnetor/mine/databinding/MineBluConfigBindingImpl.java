/*
 * Connects a BluConfigVM to its layout's views and keeps them in step. Fields the view model
 * exposes and that the screen watches mark bits in one long bitmask, and setViewModel and
 * invalidateAll mark bits as well. When executeBindings runs later, it takes a copy of the bitmask
 * and clears it while holding a lock. It then reads again only the values the set bits cover,
 * watches whatever fields the current view model holds, and writes the values into the views. Text
 * typed into etName goes back into viewModel.etNameObs through an InverseBindingListener, so the
 * name field is two-way. Title, hint, click commands and spinner items only go from the view model
 * to the views.
 */
package com.zalnetor.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;

public class MineBluConfigBindingImpl extends MineBluConfigBinding  {

    /**
     * There are no included layouts, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // The toolbar has no binding expression, so it is found by its id and put at index 6 of
        // the bindings array. The other views are found by the tags they carry for binding.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * This is the title TextView, and it shows viewModel.titleObs.
     */
    @NonNull
    private final android.widget.TextView mboundView2;

    public MineBluConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the size of the bindings array that mapBindings fills: indices 0 to 6, one for each
        // view the binding holds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private MineBluConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of observed local fields. They are ids 0 to 3 in onFieldChange and
        // updateRegistration, and the superclass keeps one listener slot for each.
        super(bindingComponent, root, 4
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[3]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.Spinner) bindings[4]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[6]
            );
        // This clears the tag each view carried so that mapBindings could find it. Once the views
        // are held in fields, the tag is no longer needed.
        this.btnLoginout.setTag(null);
        this.etName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.rlBlu.setTag(null);
        this.spBitrate.setTag(null);
        // This ties the root view to this binding, so a later bind on the same root finds this
        // object.
        setRootTag(root);
        // This schedules the first full bind before any view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set here, yet every mask tested in executeBindings (0x31, 0x30,
                // 0x38, 0x32, 0x34, 0x20) includes 0x20. So a full invalidation runs every step,
                // including attaching the text watcher.
                mDirtyFlags = 0x20L;
        }
        // This asks the framework to run executeBindings later. It does not bind here.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The result stays true from the moment any bit is set until executeBindings clears
            // the mask.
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
            setViewModel((com.zalnetor.mine.module.bluConfig.BluConfigVM) variable);
        }
        else {
            // An id other than BR.viewModel is ignored and reported as false, so the caller knows
            // this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalnetor.mine.module.bluConfig.BluConfigVM ViewModel) {
        // The field is set before bit 0x10 is marked. 0x10 is part of every section mask, so a new
        // view model, or null, reloads every field, command and list and moves every observer
        // registration.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 etNameObs, 1 titleObs, 2
        // etHintObs, 3 iKeyAndValues. When this returns true, the change counts and another bind
        // is requested.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEtNameObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelTitleObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEtHintObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelIKeyAndValues((androidx.databinding.ObservableArrayList<com.zalnetor.basic_core.binding.viewadapter.spinner.KeyAndValue>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEtNameObs(androidx.databinding.ObservableField<java.lang.String> ViewModelEtNameObs, int fieldId) {
        // Changes to an ObservableField and to an ObservableArrayList both arrive here as BR._all.
        // Any other field id is left alone.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTitleObs(androidx.databinding.ObservableField<java.lang.String> ViewModelTitleObs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEtHintObs(androidx.databinding.ObservableField<java.lang.String> ViewModelEtHintObs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIKeyAndValues(androidx.databinding.ObservableArrayList<com.zalnetor.basic_core.binding.viewadapter.spinner.KeyAndValue> ViewModelIKeyAndValues, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // This bit covers the list. Adding, removing or replacing items marks the
                    // spinner to be rebuilt.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The mask is copied and cleared together under the lock. A change that arrives while
            // views are being updated sets new bits and triggers another pass, and is not lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEtNameObsGet = null;
        java.lang.String viewModelTitleObsGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEtHintObs = null;
        androidx.databinding.ObservableArrayList<com.zalnetor.basic_core.binding.viewadapter.spinner.KeyAndValue> viewModelIKeyAndValues = null;
        java.lang.String viewModelEtHintObsGet = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnSummitClickCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEtNameObs = null;
        com.zalnetor.basic_core.binding.command.BindingCommand<com.zalnetor.basic_core.binding.viewadapter.spinner.KeyAndValue> viewModelSpSelectCommand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnBluClickCommand = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTitleObs = null;
        com.zalnetor.mine.module.bluConfig.BluConfigVM viewModel = mViewModel;

        // 0x3f is the union of all six flags, so this block reads view-model values whenever
        // anything is dirty.
        if ((dirtyFlags & 0x3fL) != 0) {


            // 0x31 means etNameObs (0x1), viewModel (0x10) or a full invalidation (0x20). For
            // example, when etNameObs.set marks only 0x1, the matching tests are this block and
            // the etName setText, and nothing else runs.
            if ((dirtyFlags & 0x31L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.etNameObs
                        viewModelEtNameObs = viewModel.etNameObs;
                    }
                    // Registering the field that is there now, or null, moves slot 0's listener to
                    // whichever etNameObs the current view model holds. The old field is no longer
                    // watched.
                    updateRegistration(0, viewModelEtNameObs);


                    if (viewModelEtNameObs != null) {
                        // read viewModel.etNameObs.get()
                        viewModelEtNameObsGet = viewModelEtNameObs.get();
                    }
            }
            // The commands are plain fields that are not observed. They are read again only for a
            // new view model or a full invalidation.
            if ((dirtyFlags & 0x30L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.onSummitClickCommand
                        viewModelOnSummitClickCommand = viewModel.onSummitClickCommand;
                        // read viewModel.onBluClickCommand
                        viewModelOnBluClickCommand = viewModel.onBluClickCommand;
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.spSelectCommand
                        viewModelSpSelectCommand = viewModel.spSelectCommand;
                        // read viewModel.iKeyAndValues
                        viewModelIKeyAndValues = viewModel.iKeyAndValues;
                    }
                    // The list is watched in slot 3, so changes to its items mark 0x8 even when
                    // the view model stays the same.
                    updateRegistration(3, viewModelIKeyAndValues);
            }
            if ((dirtyFlags & 0x32L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.titleObs
                        viewModelTitleObs = viewModel.titleObs;
                    }
                    updateRegistration(1, viewModelTitleObs);


                    if (viewModelTitleObs != null) {
                        // read viewModel.titleObs.get()
                        viewModelTitleObsGet = viewModelTitleObs.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.etHintObs
                        viewModelEtHintObs = viewModel.etHintObs;
                    }
                    updateRegistration(2, viewModelEtHintObs);


                    if (viewModelEtHintObs != null) {
                        // read viewModel.etHintObs.get()
                        viewModelEtHintObsGet = viewModelEtHintObs.get();
                    }
            }
        }
        // The click handlers of both btnLoginout and rlBlu are replaced. A null view model passes
        // null commands to the adapter.
        if ((dirtyFlags & 0x30L) != 0) {

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnLoginout, viewModelOnSummitClickCommand, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.rlBlu, viewModelOnBluClickCommand, false);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.etName.setHint(viewModelEtHintObsGet);
        }
        // TextViewBindingAdapter.setText returns early when the text already matches. This stops
        // the user's own typing, sent back through etNameObs, from resetting the EditText.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etName, viewModelEtNameObsGet);
        }
        // The watcher is attached only on a full invalidation (0x20), not when the view model
        // changes. This works because the listener reads mViewModel each time it fires.
        if ((dirtyFlags & 0x20L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etNameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelTitleObsGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            // The spinner is rebuilt from the current list with
            // android.R.layout.simple_list_item_1 rows. A selection is sent to spSelectCommand,
            // and the other literal arguments go to the adapter as they are.
            com.zalnetor.basic_core.binding.viewadapter.spinner.ViewAdapter.onItemsSelectedCommand(this.spBitrate, viewModelIKeyAndValues, java.lang.String.valueOf(2), android.R.layout.simple_list_item_1, 0, viewModelSpSelectCommand);
        }
    }
    // Inverse binding listeners
    private InverseBindingListener etNameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.etNameObs.get()
            //         is viewModel.etNameObs.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etName);
            // viewModel
            com.zalnetor.mine.module.bluConfig.BluConfigVM viewModel = mViewModel;

            if (viewModel != null) {
                // viewModel.etNameObs
                androidx.databinding.ObservableField<java.lang.String> viewModelEtNameObs = viewModel.etNameObs;

                if (viewModelEtNameObs != null) {
                    viewModelEtNameObs.set(callbackArg_0);
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.etNameObs
        flag 1 (0x2L): viewModel.titleObs
        flag 2 (0x4L): viewModel.etHintObs
        flag 3 (0x8L): viewModel.iKeyAndValues
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): viewModel.etNameObs.androidTextAttrChanged
    flag mapping end*/
}
