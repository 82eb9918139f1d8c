/*
 * Connects a ChangeVM to a layout with three EditTexts, a LoadingButton and a toolbar. oldPsw,
 * newPsw and pswAgain each go both ways, to mboundView1, mboundView2 and mboundView3 in that
 * order. Their observer slots and flag bits follow a different order: pswAgain is slot 0, oldPsw
 * slot 1 and newPsw slot 2. Setting the view model or an observed field sets bits in mDirtyFlags.
 * executeBindings then updates only the views those bits cover, and text watchers attached on a
 * full bind write what the user types back into the matching field. btnCilck is read without being
 * observed and is sent to the button's click adapter.
 */
package com.zalnetor.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;

public class MineChangeBindingImpl extends MineChangeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the toolbar is found by id, and it goes to index 5. The four other views are found
        // by their binding tags.
        sViewsWithIds.put(R.id.toolbar, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.EditText mboundView1;
    @NonNull
    private final android.widget.EditText mboundView2;
    @NonNull
    private final android.widget.EditText mboundView3;

    public MineChangeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array: indices 0 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MineChangeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are three observed local fields (slots 0 to 2). btnChange comes from bindings[4]
        // and the toolbar from bindings[5].
        super(bindingComponent, root, 3
            , (com.ixnoza.loadingbutton.LoadingButton) bindings[4]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[5]
            );
        this.btnChange.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.EditText) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is inside every mask used later (0x1f, 0x19, 0x18, 0x1a, 0x1c, 0x10). So
                // this one bit makes every step run, and it is the only bit that attaches the
                // three watchers.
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
            setViewModel((com.zalnetor.mine.module.change.ChangeVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalnetor.mine.module.change.ChangeVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 is part of every value mask except the watcher mask 0x10. So a new view
            // model reloads all three fields and btnCilck, but the watchers already attached are
            // kept.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot numbers match the first argument of updateRegistration: 0 pswAgain, 1 oldPsw, 2
        // newPsw. Other ids are not handled and return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPswAgain((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelOldPsw((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelNewPsw((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelPswAgain(androidx.databinding.ObservableField<java.lang.String> ViewModelPswAgain, int fieldId) {
        // An ObservableField.set notifies with BR._all. Only that id sets the flag and requests a
        // bind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelOldPsw(androidx.databinding.ObservableField<java.lang.String> ViewModelOldPsw, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNewPsw(androidx.databinding.ObservableField<java.lang.String> ViewModelNewPsw, int fieldId) {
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
            // Copying and clearing under the lock lets a change that arrives during this pass set
            // bits again and schedule another bind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelPswAgain = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelBtnCilck = null;
        java.lang.String viewModelPswAgainGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelOldPsw = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelNewPsw = null;
        java.lang.String viewModelOldPswGet = null;
        java.lang.String viewModelNewPswGet = null;
        com.zalnetor.mine.module.change.ChangeVM viewModel = mViewModel;
        // 0x1f is the union of all five flags, so some value is read whenever the mask is not
        // zero.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 is pswAgain (0x1), viewModel (0x8) or a full bind (0x10). For example, a change
            // to pswAgain gives 0x1, which matches only this block and the mboundView3 update: 0x1
            // & 0x1a and 0x1 & 0x1c are both 0.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.pswAgain
                        viewModelPswAgain = viewModel.pswAgain;
                    }
                    // This moves slot 0's listener to the current pswAgain, or removes it when
                    // there is no view model.
                    updateRegistration(0, viewModelPswAgain);


                    if (viewModelPswAgain != null) {
                        // read viewModel.pswAgain.get()
                        viewModelPswAgainGet = viewModelPswAgain.get();
                    }
            }
            // btnCilck is not observed. Putting a new command into the same view model does not
            // reach the button until setViewModel or invalidateAll runs.
            if ((dirtyFlags & 0x18L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.btnCilck
                        viewModelBtnCilck = viewModel.btnCilck;
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.oldPsw
                        viewModelOldPsw = viewModel.oldPsw;
                    }
                    // This keeps slot 1 listening to the oldPsw of the view model that is there
                    // now.
                    updateRegistration(1, viewModelOldPsw);


                    if (viewModelOldPsw != null) {
                        // read viewModel.oldPsw.get()
                        viewModelOldPswGet = viewModelOldPsw.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.newPsw
                        viewModelNewPsw = viewModel.newPsw;
                    }
                    // This keeps slot 2 listening to the current newPsw.
                    updateRegistration(2, viewModelNewPsw);


                    if (viewModelNewPsw != null) {
                        // read viewModel.newPsw.get()
                        viewModelNewPswGet = viewModelNewPsw.get();
                    }
            }
        }
        if ((dirtyFlags & 0x18L) != 0) {

            // This replaces the button's click handler. A null view model passes a null command.
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnChange, viewModelBtnCilck, false);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // setText skips when the text already matches. So a value that came from the watcher
            // does not reset the cursor or loop back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelOldPswGet);
        }
        if ((dirtyFlags & 0x10L) != 0) {

            // Each watcher reads mViewModel when it fires. Attaching them once on a full bind is
            // therefore enough even if the view model changes later.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView1, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView1androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelNewPswGet);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelPswAgainGet);
        }
    }
    // Inverse binding listeners
    private InverseBindingListener mboundView1androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.oldPsw.get()
            //         is viewModel.oldPsw.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView1);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.oldPsw
            androidx.databinding.ObservableField<java.lang.String> viewModelOldPsw = null;
            // viewModel.oldPsw != null
            boolean viewModelOldPswJavaLangObjectNull = false;
            // viewModel
            com.zalnetor.mine.module.change.ChangeVM viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelOldPsw = viewModel.oldPsw;

                viewModelOldPswJavaLangObjectNull = (viewModelOldPsw) != (null);
                if (viewModelOldPswJavaLangObjectNull) {




                    viewModelOldPsw.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.newPsw.get()
            //         is viewModel.newPsw.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.zalnetor.mine.module.change.ChangeVM viewModel = mViewModel;
            // viewModel.newPsw
            androidx.databinding.ObservableField<java.lang.String> viewModelNewPsw = null;
            // viewModel.newPsw != null
            boolean viewModelNewPswJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelNewPsw = viewModel.newPsw;

                viewModelNewPswJavaLangObjectNull = (viewModelNewPsw) != (null);
                if (viewModelNewPswJavaLangObjectNull) {




                    viewModelNewPsw.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.pswAgain.get()
            //         is viewModel.pswAgain.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            // viewModel.pswAgain
            androidx.databinding.ObservableField<java.lang.String> viewModelPswAgain = null;
            // viewModel.pswAgain != null
            boolean viewModelPswAgainJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.zalnetor.mine.module.change.ChangeVM viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPswAgain = viewModel.pswAgain;

                viewModelPswAgainJavaLangObjectNull = (viewModelPswAgain) != (null);
                if (viewModelPswAgainJavaLangObjectNull) {




                    viewModelPswAgain.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.pswAgain
        flag 1 (0x2L): viewModel.oldPsw
        flag 2 (0x4L): viewModel.newPsw
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): text change listeners of the three password fields
    flag mapping end*/
}
