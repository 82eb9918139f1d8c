/*
 * Pushes InfoVM data into the mine_info views. Four observable fields on the model (entity,
 * account, wxBing and sexOb) each own one bit of mDirtyFlags; the model itself owns 0x10, and 0x20
 * requests a full refresh. setViewModel and the field-change callbacks only set bits and queue a
 * rebind. executeBindings then takes a snapshot of the bits and clears them under the lock,
 * rereads only the model parts whose bits are set, moves field listeners onto the current fields,
 * and writes text and click commands to the matching views. The constructor maps the layout's
 * views into a 14-slot array, hands five of them to the superclass, keeps nine as private fields,
 * and marks everything dirty.
 */
package com.zalnetor.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;

public class MineInfoBindingImpl extends MineInfoBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have an id but no binding expression are found by id rather than by a binding
     * tag: toolbar goes to slot 12 and btn_ssw to slot 13 of the bindings array.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 12);
        sViewsWithIds.put(R.id.btn_ssw, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Shows the entity's userId through String.valueOf, so a missing model or user shows 0.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * Shows the entity's username.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    /**
     * Shows the current value of account.
     */
    @NonNull
    private final android.widget.TextView mboundView4;
    /**
     * Row that runs onGenderClick.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    /**
     * Shows the current value of sexOb.
     */
    @NonNull
    private final android.widget.TextView mboundView6;
    /**
     * Row that runs onTimeClick.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    /**
     * Shows the entity's birthday.
     */
    @NonNull
    private final android.widget.TextView mboundView8;
    /**
     * Row that runs onWeChatClick.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView9;

    public MineInfoBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree from root and fills 14 slots, using the binding tags for
        // slots 0–11 and sViewsWithIds for slots 12–13.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private MineInfoBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 observable slots, matching the local field ids 0–3 used by updateRegistration and
        // onFieldChange. Slot 2 becomes llName, slot 10 tvStatus and slot 11 btnLoginout.
        super(bindingComponent, root, 4
            , (com.ixnoza.loadingbutton.LoadingButton) bindings[11]
            , (com.sevenheaven.iosswitch.ShSwitchView) bindings[13]
            , (android.widget.LinearLayout) bindings[2]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[12]
            , (android.widget.TextView) bindings[10]
            );
        // Clearing these tags removes the markers mapBindings used to find the views, so the view
        // tags are free for other code.
        this.btnLoginout.setTag(null);
        this.llName.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.tvStatus.setTag(null);
        // Ties root to this binding so a later bind on the same view returns this instance.
        setRootTag(root);
        // Queues the first full bind; until it runs the views show only the layout's defaults.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x20 is contained in every mask tested in
                // executeBindings (0x3f, 0x30, 0x31, 0x32, 0x34, 0x38), so this one bit refreshes
                // every view.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from construction until the first executeBindings, and again after any
            // setViewModel or observed field change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable exists here; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.mine.module.info.InfoVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalnetor.mine.module.info.InfoVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Every mask in executeBindings also contains 0x10, so a new model rereads the
            // commands and all four fields and re-registers each listener.
            mDirtyFlags |= 0x10L;
        }
        // Observers of the binding's viewModel property hear of the change before the rebind is
        // queued.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration: 0 entity, 1 account, 2 wxBing, 3
        // sexOb. A true result makes the base class queue a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEntity((androidx.databinding.ObservableField<com.zalnetor.basic_core.dao.UserBean>) object, fieldId);
            case 1 :
                return onChangeViewModelAccount((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelWxBing((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelSexOb((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEntity(androidx.databinding.ObservableField<com.zalnetor.basic_core.dao.UserBean> ViewModelEntity, int fieldId) {
        // ObservableField.set reports its change with BR._all, so only that id marks the bit; any
        // other property id returns false and causes no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAccount(androidx.databinding.ObservableField<java.lang.String> ViewModelAccount, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 reaches only the account text, through masks 0x32 in both the read
                    // and the write phase.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelWxBing(androidx.databinding.ObservableField<java.lang.String> ViewModelWxBing, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 reaches only tvStatus, through mask 0x34.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSexOb(androidx.databinding.ObservableField<java.lang.String> ViewModelSexOb, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x8 reaches only mboundView6, through mask 0x38.
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step means a change that arrives while the views are
        // being written sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Starts at 0, so when the model or the user is null the id text becomes "0" instead of
        // being cleared.
        int viewModelEntityUserId = 0;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnGenderClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnWeChatClick = null;
        com.zalnetor.basic_core.dao.UserBean viewModelEntityGet = null;
        com.zalnetor.mine.module.info.InfoVM viewModel = mViewModel;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnTimeClick = null;
        java.lang.String viewModelSexObGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSexOb = null;
        java.lang.String viewModelWxBingGet = null;
        java.lang.String viewModelEntityUserIdJavaLangString = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnNameClick = null;
        java.lang.String viewModelEntityBirthday = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelWxBing = null;
        java.lang.String viewModelAccountGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelAccount = null;
        java.lang.String viewModelEntityUsername = null;
        androidx.databinding.ObservableField<com.zalnetor.basic_core.dao.UserBean> viewModelEntity = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnLogoutClick = null;

        // 0x3f is the union of all six bits; with no bit set, nothing is read and every write
        // block below is skipped too.
        if ((dirtyFlags & 0x3fL) != 0) {


            // The commands are plain fields, not observables, so they are reread only for a new
            // model (0x10) or a full refresh (0x20).
            if ((dirtyFlags & 0x30L) != 0) {

                if (viewModel != null) {
                    // read viewModel.onGenderClick
                    viewModelOnGenderClick = viewModel.onGenderClick;
                    // read viewModel.onWeChatClick
                    viewModelOnWeChatClick = viewModel.onWeChatClick;
                    // read viewModel.onTimeClick
                    viewModelOnTimeClick = viewModel.onTimeClick;
                    // read viewModel.onNameClick
                    viewModelOnNameClick = viewModel.onNameClick;
                    // read viewModel.onLogoutClick
                    viewModelOnLogoutClick = viewModel.onLogoutClick;
                }
            }
            // Example: dirtyFlags 0x1 enters this block and the 0x31 write block but skips the
            // command, account, wxBing and sexOb blocks.
            if ((dirtyFlags & 0x31L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.entity
                        viewModelEntity = viewModel.entity;
                    }
                    // Moves the slot-0 listener onto the current entity field, or drops it when
                    // that field is null, so a replaced model no longer triggers updates.
                    updateRegistration(0, viewModelEntity);


                    if (viewModelEntity != null) {
                        // read viewModel.entity.get()
                        viewModelEntityGet = viewModelEntity.get();
                    }


                    // If entity holds no user, username and birthday stay null and their texts are
                    // cleared.
                    if (viewModelEntityGet != null) {
                        // read viewModel.entity.get().userId
                        viewModelEntityUserId = viewModelEntityGet.getUserId();
                        // read viewModel.entity.get().username
                        viewModelEntityUsername = viewModelEntityGet.getUsername();
                        // read viewModel.entity.get().birthday
                        viewModelEntityBirthday = viewModelEntityGet.getBirthday();
                    }


                    // read String.valueOf(viewModel.entity.get().userId)
                    viewModelEntityUserIdJavaLangString = java.lang.String.valueOf(viewModelEntityUserId);
            }
            if ((dirtyFlags & 0x32L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.account
                        viewModelAccount = viewModel.account;
                    }
                    // The slot-1 listener now follows whichever account field the current model
                    // holds.
                    updateRegistration(1, viewModelAccount);


                    if (viewModelAccount != null) {
                        // read viewModel.account.get()
                        viewModelAccountGet = viewModelAccount.get();
                    }
            }
            if ((dirtyFlags & 0x34L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.wxBing
                        viewModelWxBing = viewModel.wxBing;
                    }
                    // The slot-2 listener now follows the current wxBing field.
                    updateRegistration(2, viewModelWxBing);


                    if (viewModelWxBing != null) {
                        // read viewModel.wxBing.get()
                        viewModelWxBingGet = viewModelWxBing.get();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.sexOb
                        viewModelSexOb = viewModel.sexOb;
                    }
                    // The slot-3 listener now follows the current sexOb field.
                    updateRegistration(3, viewModelSexOb);


                    if (viewModelSexOb != null) {
                        // read viewModel.sexOb.get()
                        viewModelSexObGet = viewModelSexOb.get();
                    }
            }
        }
        // Runs for the same bits as the command reads, so with a null model each view receives a
        // null command.
        if ((dirtyFlags & 0x30L) != 0) {

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnLoginout, viewModelOnLogoutClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llName, viewModelOnNameClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelOnGenderClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, viewModelOnTimeClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView9, viewModelOnWeChatClick, false);
        }
        // The id, name and birthday all come from one entity read, so they always refresh
        // together.
        if ((dirtyFlags & 0x31L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelEntityUserIdJavaLangString);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelEntityUsername);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelEntityBirthday);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelAccountGet);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelSexObGet);
        }
        // Each write block tests only its own bit plus 0x10 and 0x20, so the blocks do not depend
        // on one another's order.
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvStatus, viewModelWxBingGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.entity
        flag 1 (0x2L): viewModel.account
        flag 2 (0x4L): viewModel.wxBing
        flag 3 (0x8L): viewModel.sexOb
        flag 4 (0x10L): viewModel
        flag 5 (0x20L): null
    flag mapping end*/
}
