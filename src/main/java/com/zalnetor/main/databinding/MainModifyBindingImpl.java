/*
 * Concrete binding for main_modify that keeps the form's views and a ModifyVM in step in both
 * directions. Changes are recorded as bits in mDirtyFlags: setViewModel, callbacks from the
 * observed currentPrefixObs and entity objects, and invalidateAll each set bits and then request a
 * rebind. executeBindings later takes and clears those bits under the object lock, reads only the
 * model values the bits call for, and pushes them into the matching views. In the other direction,
 * four text watchers copy what the user types in the edit fields back into the entity through its
 * setters, and do nothing while no model or entity is present.
 */
package com.zalnetor.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.main.BR;
import com.zalnetor.main.R;

public class MainModifyBindingImpl extends MainModifyBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the toolbar is looked up by its id and placed at slot 9; the other views are found
        // through their binding tags and fill slots 0 to 8 of the array handed to the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 9);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etRegisteredConfirmPwdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on each change of the confirm-password field's text; the text is read first and is
        // written with setConfirm only when both the view model and its entity are non-null, so
        // typing before a model is bound changes nothing in the model.
        @Override
        public void onChange() {
            // Inverse of viewModel.entity.confirm
            //         is viewModel.entity.setConfirm((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etRegisteredConfirmPwd);
            // localize variables for thread safety
            // viewModel.entity
            com.zalnetor.mine.entity.ResginEntity viewModelEntity = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.zalnetor.main.module.forget.modify.ModifyVM viewModel = mViewModel;
            // viewModel.entity != null
            boolean viewModelEntityJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEntity = viewModel.entity;

                viewModelEntityJavaLangObjectNull = (viewModelEntity) != (null);
                if (viewModelEntityJavaLangObjectNull) {




                    viewModelEntity.setConfirm(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etRegisteredNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for the name field, whose text is stored as the entity's email.
        @Override
        public void onChange() {
            // Inverse of viewModel.entity.email
            //         is viewModel.entity.setEmail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etRegisteredName);
            // localize variables for thread safety
            // viewModel.entity
            com.zalnetor.mine.entity.ResginEntity viewModelEntity = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.zalnetor.main.module.forget.modify.ModifyVM viewModel = mViewModel;
            // viewModel.entity != null
            boolean viewModelEntityJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEntity = viewModel.entity;

                viewModelEntityJavaLangObjectNull = (viewModelEntity) != (null);
                if (viewModelEntityJavaLangObjectNull) {




                    viewModelEntity.setEmail(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etRegisteredPwdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for the password field, stored through setPasswored.
        @Override
        public void onChange() {
            // Inverse of viewModel.entity.passwored
            //         is viewModel.entity.setPasswored((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etRegisteredPwd);
            // localize variables for thread safety
            // viewModel.entity
            com.zalnetor.mine.entity.ResginEntity viewModelEntity = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.zalnetor.main.module.forget.modify.ModifyVM viewModel = mViewModel;
            // viewModel.entity != null
            boolean viewModelEntityJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEntity = viewModel.entity;

                viewModelEntityJavaLangObjectNull = (viewModelEntity) != (null);
                if (viewModelEntityJavaLangObjectNull) {




                    viewModelEntity.setPasswored(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    private androidx.databinding.InverseBindingListener etRegisteredVerificationandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same pattern for the verification field, stored through setCode.
        @Override
        public void onChange() {
            // Inverse of viewModel.entity.code
            //         is viewModel.entity.setCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etRegisteredVerification);
            // localize variables for thread safety
            // viewModel.entity
            com.zalnetor.mine.entity.ResginEntity viewModelEntity = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.zalnetor.main.module.forget.modify.ModifyVM viewModel = mViewModel;
            // viewModel.entity != null
            boolean viewModelEntityJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEntity = viewModel.entity;

                viewModelEntityJavaLangObjectNull = (viewModelEntity) != (null);
                if (viewModelEntityJavaLangObjectNull) {




                    viewModelEntity.setCode(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public MainModifyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree and fills a ten-element array, one entry per view of
        // the layout, using sViewsWithIds for the toolbar.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private MainModifyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observable slots: slot 0 tracks currentPrefixObs and slot 1 tracks
        // entity, matching the cases in onFieldChange. Each cast index must match the view placed
        // there by mapBindings; for example, bindings[3] is the name field and bindings[8] is the
        // loading button.
        super(bindingComponent, root, 2
            , (com.ixnoza.loadingbutton.LoadingButton) bindings[8]
            , (android.widget.Button) bindings[5]
            , (android.widget.EditText) bindings[7]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[9]
            , (android.widget.TextView) bindings[2]
            );
        // The tags that were used to locate the views during mapping are cleared, so those tag
        // slots are free again for other code.
        this.btnRegistered.setTag(null);
        this.btnRegisteredVerification.setTag(null);
        this.etRegisteredConfirmPwd.setTag(null);
        this.etRegisteredName.setTag(null);
        this.etRegisteredPwd.setTag(null);
        this.etRegisteredVerification.setTag(null);
        this.llCountryNub.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvCountryNub.setTag(null);
        // Links the root view back to this binding, so DataBindingUtil can look the binding up
        // from the root.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x80 rather than or-ing it in replaces any earlier bits. Because 0x80
                // is in every mask tested in executeBindings, the next pass rereads every value
                // and rewrites every view, and it is the only case that installs the text
                // watchers. The constructor ends with this call, which also replaces the all-ones
                // start value of mDirtyFlags.
                mDirtyFlags = 0x80L;
        }
        // Schedules executeBindings instead of running it now, so several changes in a row are
        // handled by one pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the 0x80 left by the constructor, means a pass is still owed.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable of this layout; any other id returns false and changes
        // nothing, so the caller can tell the variable was not applied.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.main.module.forget.modify.ModifyVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.main.module.forget.modify.ModifyVM ViewModel) {
        // The field is written before the flag is set, so the pass that requestRebind starts reads
        // the new model. Bit 0x4 is in every mask except the 0x80 check, so the next pass rereads
        // and re-applies every value but leaves the text watchers as they are. A null model is
        // accepted; that pass then clears the texts, unregisters both observed objects and hands
        // null commands to the click adapter.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings; a true result
        // makes the base class schedule a rebind, and false means the change is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCurrentPrefixObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelEntity((com.zalnetor.mine.entity.ResginEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCurrentPrefixObs(androidx.databinding.ObservableField<java.lang.String> ViewModelCurrentPrefixObs, int fieldId) {
        // ObservableField.set reports BR._all, so this case covers every new prefix; bit 0x1 on
        // its own triggers only the prefix read and the tvCountryNub update.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEntity(com.zalnetor.mine.entity.ResginEntity ViewModelEntity, int fieldId) {
        // A whole-entity change sets 0x2, which is in all four field masks, so every text field is
        // reread; a single-property notification sets only that field's bit.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        else if (fieldId == BR.email) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        else if (fieldId == BR.code) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.passwored) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.confirm) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        // A notice for any other property of the entity does not lead to a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared under the same lock the setters use, so a change that
        // arrives during this pass sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCurrentPrefixObsGet = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnCountryClickAndroidViewViewOnClickListener = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnVerificationClickAndroidViewViewOnClickListener = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnRegisterClickAndroidViewViewOnClickListener = null;
        com.zalnetor.main.module.forget.modify.ModifyVM viewModel = mViewModel;
        java.lang.String viewModelEntityPasswored = null;
        java.lang.String viewModelEntityEmail = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCurrentPrefixObs = null;
        java.lang.String viewModelEntityConfirm = null;
        java.lang.String viewModelEntityCode = null;
        com.zalnetor.mine.entity.ResginEntity viewModelEntity = null;

        // 0xff covers all eight bits, so this only skips the reads when nothing is dirty.
        if ((dirtyFlags & 0xffL) != 0) {


            // 0x85 means the prefix observable changed, the model was replaced or everything was
            // invalidated.
            if ((dirtyFlags & 0x85L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentPrefixObs
                        viewModelCurrentPrefixObs = viewModel.currentPrefixObs;
                    }
                    // Registering on each pass moves slot 0's listener to the current observable;
                    // when there is no model the call gets null, which drops the old registration.
                    updateRegistration(0, viewModelCurrentPrefixObs);


                    if (viewModelCurrentPrefixObs != null) {
                        // read viewModel.currentPrefixObs.get()
                        viewModelCurrentPrefixObsGet = viewModelCurrentPrefixObs.get();
                    }
            }
            // 0xfe is every bit except the prefix bit, so any entity-related change rereads
            // viewModel.entity and re-registers slot 1 before the field reads below. Each of those
            // reads is gated by its own field bit plus 0x2, 0x4 and 0x80.
            if ((dirtyFlags & 0xfeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.entity
                        viewModelEntity = viewModel.entity;
                    }
                    updateRegistration(1, viewModelEntity);

                if ((dirtyFlags & 0x96L) != 0) {

                        if (viewModelEntity != null) {
                            // read viewModel.entity.code
                            viewModelEntityCode = viewModelEntity.getCode();
                        }
                }
                if ((dirtyFlags & 0xc6L) != 0) {

                        if (viewModelEntity != null) {
                            // read viewModel.entity.confirm
                            viewModelEntityConfirm = viewModelEntity.getConfirm();
                        }
                }
                if ((dirtyFlags & 0x8eL) != 0) {

                        if (viewModelEntity != null) {
                            // read viewModel.entity.email
                            viewModelEntityEmail = viewModelEntity.getEmail();
                        }
                }
                if ((dirtyFlags & 0xa6L) != 0) {

                        if (viewModelEntity != null) {
                            // read viewModel.entity.passwored
                            viewModelEntityPasswored = viewModelEntity.getPasswored();
                        }
                }
            }
            // Click commands are reread only when the model is replaced or everything is
            // invalidated; a change inside the entity leaves them alone.
            if ((dirtyFlags & 0x84L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onCountryClick
                        viewModelOnCountryClickAndroidViewViewOnClickListener = viewModel.onCountryClick;
                        // read viewModel.onVerificationClick
                        viewModelOnVerificationClickAndroidViewViewOnClickListener = viewModel.onVerificationClick;
                        // read viewModel.onRegisterClick
                        viewModelOnRegisterClickAndroidViewViewOnClickListener = viewModel.onRegisterClick;
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x84L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnRegistered, viewModelOnRegisterClickAndroidViewViewOnClickListener, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnRegisteredVerification, viewModelOnVerificationClickAndroidViewViewOnClickListener, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llCountryNub, viewModelOnCountryClickAndroidViewViewOnClickListener, false);
        }
        // The adapter's setText, used here and below, leaves the field untouched when the new text
        // equals what it already shows, so a value a watcher just copied into the entity does not
        // rewrite the field when it comes back.
        if ((dirtyFlags & 0xc6L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRegisteredConfirmPwd, viewModelEntityConfirm);
        }
        // Watchers are attached only on a full invalidation, which the constructor requests, so
        // each field gets its listener at least once at start; later passes set text without
        // reattaching them.
        if ((dirtyFlags & 0x80L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRegisteredConfirmPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etRegisteredConfirmPwdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRegisteredName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etRegisteredNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRegisteredPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etRegisteredPwdandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRegisteredVerification, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etRegisteredVerificationandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x8eL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRegisteredName, viewModelEntityEmail);
        }
        if ((dirtyFlags & 0xa6L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRegisteredPwd, viewModelEntityPasswored);
        }
        if ((dirtyFlags & 0x96L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRegisteredVerification, viewModelEntityCode);
        }
        // tvCountryNub shows the prefix string read above, or null when there is no model or no
        // observable.
        if ((dirtyFlags & 0x85L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountryNub, viewModelCurrentPrefixObsGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.currentPrefixObs
        flag 1 (0x2L): viewModel.entity
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.entity.email
        flag 4 (0x10L): viewModel.entity.code
        flag 5 (0x20L): viewModel.entity.passwored
        flag 6 (0x40L): viewModel.entity.confirm
        flag 7 (0x80L): null
    flag mapping end*/
    //end
}
