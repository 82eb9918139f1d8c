/*
 * Binds the main_login_frg layout to a login.LoginVM in both directions. executeBindings pushes
 * the model's isSave flag, country prefix, entity user and passeord, and eight commands into the
 * views, while two InverseBindingListeners copy edits in the name and password fields back into
 * viewModel.entity. Five dirty bits coordinate this: onFieldChange sets 0x1, 0x2 and 0x4 for the
 * observables registered as ids 0, 1 and 2, setViewModel sets 0x8 and invalidateAll sets 0x10.
 * executeBindings takes and clears the bits under the lock, re-reads each group whose mask
 * overlaps them and re-registers observers. It then applies the same masks to the views.
 */
package com.zalnetor.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.main.BR;
import com.zalnetor.main.R;

public class MainLoginFrgBindingImpl extends MainLoginFrgBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0–10 hold views that the layout binds; btn_ip, tv_login_verification and
        // login_button have no expressions and are put in slots 11–13, so mapBindings needs 14
        // slots.
        sViewsWithIds.put(R.id.btn_ip, 11);
        sViewsWithIds.put(R.id.tv_login_verification, 12);
        sViewsWithIds.put(R.id.login_button, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * mboundView6 is the checkbox bound to isSave; mboundView9 and mboundView10 are text views
     * that receive the onUnloginClick and onUrlClick commands.
     */
    @NonNull
    private final android.widget.CheckBox mboundView6;
    @NonNull
    private final android.widget.TextView mboundView9;
    @NonNull
    private final android.widget.TextView mboundView10;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etLoginNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs from the text watcher installed under bit 0x10 whenever etLoginName's text changes.
        // It reads mViewModel at call time, so it follows whichever model is current. If the view
        // model or its entity is null, the typed text is dropped; otherwise it is stored in
        // entity.user by a plain field write, which sets no dirty bit and causes no rebind.
        @Override
        public void onChange() {
            // Inverse of viewModel.entity.user
            //         is viewModel.entity.user = (java.lang.String) callbackArg_0
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etLoginName);
            // localize variables for thread safety
            // viewModel.entity
            com.zalnetor.mine.entity.LoginEntity viewModelEntity = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.zalnetor.main.module.login.login.LoginVM viewModel = mViewModel;
            // viewModel.entity != null
            boolean viewModelEntityJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEntity = viewModel.entity;

                viewModelEntityJavaLangObjectNull = (viewModelEntity) != (null);
                if (viewModelEntityJavaLangObjectNull) {




                    viewModelEntity.user = ((java.lang.String) (callbackArg_0));
                }
            }
        }
    };
    /**
     * Same flow as the name listener, applied to etLoginPwd and writing into entity.passeord, so
     * each edit text updates only its own entity member.
     */
    private androidx.databinding.InverseBindingListener etLoginPwdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.entity.passeord
            //         is viewModel.entity.passeord = (java.lang.String) callbackArg_0
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etLoginPwd);
            // localize variables for thread safety
            // viewModel.entity
            com.zalnetor.mine.entity.LoginEntity viewModelEntity = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.zalnetor.main.module.login.login.LoginVM viewModel = mViewModel;
            // viewModel.entity != null
            boolean viewModelEntityJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEntity = viewModel.entity;

                viewModelEntityJavaLangObjectNull = (viewModelEntity) != (null);
                if (viewModelEntityJavaLangObjectNull) {




                    viewModelEntity.passeord = ((java.lang.String) (callbackArg_0));
                }
            }
        }
    };

    public MainLoginFrgBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The public constructor lets mapBindings collect the views, then hands the array to the
        // private constructor, which casts each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private MainLoginFrgBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields match updateRegistration ids 0–2 (isSave, currentPrefixObs, entity).
        // Slots are passed in the base constructor's parameter order, so btnIp comes from slot 11
        // while btnLoginVerification comes from slot 5.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[11]
            , (android.widget.Button) bindings[5]
            , (com.ixnoza.loadingbutton.LoadingButton) bindings[8]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (android.widget.LinearLayout) bindings[1]
            , (com.facebook.login.widget.LoginButton) bindings[13]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[12]
            );
        // Tags are cleared only on views found through binding tags; btnIp, tvLoginVerification
        // and loginButton were found by id and are not touched.
        this.btnLoginVerification.setTag(null);
        this.btnRegistered.setTag(null);
        this.etLoginName.setTag(null);
        this.etLoginPwd.setTag(null);
        this.llCountryNub.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (android.widget.TextView) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView6 = (android.widget.CheckBox) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.tvCountryNub.setTag(null);
        this.tvForget.setTag(null);
        // setRootTag lets a DataBindingUtil lookup on root return this binding; invalidateAll then
        // runs the first full pass.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 lies in every mask (0x19, 0x1a, 0x1c, 0x18 and 0x10), and it is the only
                // bit that installs the two text watchers.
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
        // Only BR.viewModel is accepted, and it must be a login.LoginVM or the cast fails; other
        // ids return false.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.main.module.login.login.LoginVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.main.module.login.login.LoginVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 falls in masks 0x19, 0x1a, 0x1c and 0x18 but not in 0x10. A new model therefore
            // rebinds values and commands without reinstalling the text watchers, which do not
            // need it because they read mViewModel on each change.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The local ids follow the registrations in executeBindings: 0 isSave, 1 currentPrefixObs,
        // 2 entity. Unknown ids return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIsSave((androidx.databinding.ObservableBoolean) object, fieldId);
            case 1 :
                return onChangeViewModelCurrentPrefixObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelEntity((com.zalnetor.mine.entity.LoginEntity) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsSave(androidx.databinding.ObservableBoolean ViewModelIsSave, int fieldId) {
        // For example, isSave.set(true) notifies with BR._all and sets 0x1. On the next pass only
        // mask 0x19 overlaps, so just the checkbox state is re-read and applied.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCurrentPrefixObs(androidx.databinding.ObservableField<java.lang.String> ViewModelCurrentPrefixObs, int fieldId) {
        // A prefix change sets 0x2, which only mask 0x1a contains, so only tvCountryNub is
        // rewritten.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEntity(com.zalnetor.mine.entity.LoginEntity ViewModelEntity, int fieldId) {
        // An entity notification sets 0x4, so mask 0x1c re-reads user and passeord and rewrites
        // both edit texts.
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
        // Copying and zeroing under the lock means notifications that arrive during this pass set
        // fresh bits for a later pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelCurrentPrefixObsGet = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnCountryClickAndroidViewViewOnClickListener = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnVerificationClickAndroidViewViewOnClickListener = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnLoginClickAndroidViewViewOnClickListener = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnForgetClickAndroidViewViewOnClickListener = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnUnloginClickAndroidViewViewOnClickListener = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnUrlClickAndroidViewViewOnClickListener = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelTextChanged = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelSetCheckedChanged = null;
        com.zalnetor.main.module.login.login.LoginVM viewModel = mViewModel;
        androidx.databinding.ObservableBoolean viewModelIsSave = null;
        boolean viewModelIsSaveGet = false;
        androidx.databinding.ObservableField<java.lang.String> viewModelCurrentPrefixObs = null;
        com.zalnetor.mine.entity.LoginEntity viewModelEntity = null;
        java.lang.String viewModelEntityUser = null;
        java.lang.String viewModelEntityPasseord = null;

        // 0x1f spans all five bits; a zero word skips the read phase.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isSave
                        viewModelIsSave = viewModel.isSave;
                    }
                    // Registering the current isSave, or null, under id 0 drops observation of the
                    // object registered before, so a replaced model's old field no longer triggers
                    // rebinds.
                    updateRegistration(0, viewModelIsSave);


                    // If isSave is null, the checkbox is set to false, the default held in
                    // viewModelIsSaveGet.
                    if (viewModelIsSave != null) {
                        // read viewModel.isSave.get()
                        viewModelIsSaveGet = viewModelIsSave.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.currentPrefixObs
                        viewModelCurrentPrefixObs = viewModel.currentPrefixObs;
                    }
                    updateRegistration(1, viewModelCurrentPrefixObs);


                    // A null currentPrefixObs, or one holding null, leaves tvCountryNub with null
                    // text.
                    if (viewModelCurrentPrefixObs != null) {
                        // read viewModel.currentPrefixObs.get()
                        viewModelCurrentPrefixObsGet = viewModelCurrentPrefixObs.get();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.entity
                        viewModelEntity = viewModel.entity;
                    }
                    updateRegistration(2, viewModelEntity);


                    // With a null entity both user and passeord stay null, and both edit texts
                    // receive null.
                    if (viewModelEntity != null) {
                        // read viewModel.entity.user
                        viewModelEntityUser = viewModelEntity.user;
                        // read viewModel.entity.passeord
                        viewModelEntityPasseord = viewModelEntity.passeord;
                    }
            }
            // The eight commands are plain fields that nothing observes, so they are re-read only
            // for a new model (0x8) or a full invalidate (0x10). With a null model each one stays
            // null.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onCountryClick
                        viewModelOnCountryClickAndroidViewViewOnClickListener = viewModel.onCountryClick;
                        // read viewModel.onVerificationClick
                        viewModelOnVerificationClickAndroidViewViewOnClickListener = viewModel.onVerificationClick;
                        // read viewModel.onLoginClick
                        viewModelOnLoginClickAndroidViewViewOnClickListener = viewModel.onLoginClick;
                        // read viewModel.onForgetClick
                        viewModelOnForgetClickAndroidViewViewOnClickListener = viewModel.onForgetClick;
                        // read viewModel.onUnloginClick
                        viewModelOnUnloginClickAndroidViewViewOnClickListener = viewModel.onUnloginClick;
                        // read viewModel.onUrlClick
                        viewModelOnUrlClickAndroidViewViewOnClickListener = viewModel.onUrlClick;
                        // read viewModel.textChanged
                        viewModelTextChanged = viewModel.textChanged;
                        // read viewModel.setCheckedChanged
                        viewModelSetCheckedChanged = viewModel.setCheckedChanged;
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x18L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnLoginVerification, viewModelOnVerificationClickAndroidViewViewOnClickListener, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnRegistered, viewModelOnLoginClickAndroidViewViewOnClickListener, false);
            // viewModel.textChanged is passed to etLoginName under 0x18, apart from the two-way
            // watcher installed under 0x10.
            com.zalnetor.basic_core.binding.viewadapter.edittext.ViewAdapter.addTextChangedListener(this.etLoginName, viewModelTextChanged);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llCountryNub, viewModelOnCountryClickAndroidViewViewOnClickListener, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView10, viewModelOnUrlClickAndroidViewViewOnClickListener, false);
            // The checkbox's change command is bound here; no inverse listener in this class
            // writes isSave back.
            com.zalnetor.basic_core.binding.viewadapter.checkbox.ViewAdapter.setCheckedChanged(this.mboundView6, viewModelSetCheckedChanged);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView9, viewModelOnUnloginClickAndroidViewViewOnClickListener, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvForget, viewModelOnForgetClickAndroidViewViewOnClickListener, false);
        }
        // On the first pass these texts are set before the watchers below are installed, so that
        // initial write does not pass back through the inverse listeners.
        if ((dirtyFlags & 0x1cL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLoginName, viewModelEntityUser);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLoginPwd, viewModelEntityPasseord);
        }
        // The before, on and after callbacks are null, so each watcher only forwards changes to
        // its inverse listener.
        if ((dirtyFlags & 0x10L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLoginName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etLoginNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLoginPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etLoginPwdandroidTextAttrChanged);
        }
        // Applies isSave to the checkbox whenever isSave itself, the model or everything is dirty.
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.mboundView6, viewModelIsSaveGet);
        }
        // tvCountryNub shows currentPrefixObs for bits 0x2, 0x8 or 0x10.
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountryNub, viewModelCurrentPrefixObsGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isSave
        flag 1 (0x2L): viewModel.currentPrefixObs
        flag 2 (0x4L): viewModel.entity
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
