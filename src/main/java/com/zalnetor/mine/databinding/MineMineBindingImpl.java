/*
 * Binds a MineVM to the mine_mine views. Three observable fields on the model (entity,
 * bgUrlObservable and defaultdefaultPortrait) own dirty bits 0x1, 0x2 and 0x4; the model itself
 * owns 0x8, and 0x10 forces a full refresh. Model and field changes only set bits and queue a
 * rebind. executeBindings takes a snapshot of the bits and clears them under the lock, rereads the
 * parts whose bits are set, moves listeners onto the current fields, and applies click commands,
 * the avatar and background images, and the user name. The avatar depends on both the entity and
 * the default portrait, so its mask 0x1d combines both of their bits.
 */
package com.zalnetor.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;

public class MineMineBindingImpl extends MineMineBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Views that have only an id are found by id: toolbar goes to slot 11 and cv_name to slot 12.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 11);
        sViewsWithIds.put(R.id.cv_name, 12);
    }
    // views
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    /**
     * Shows the entity's username and runs onNameClick.
     */
    @NonNull
    private final android.widget.TextView mboundView2;
    /**
     * Card that runs onScan.
     */
    @NonNull
    private final com.zyp.cardview.YcCardView mboundView4;
    /**
     * Card that runs onAprsClick.
     */
    @NonNull
    private final com.zyp.cardview.YcCardView mboundView5;
    /**
     * Card that runs onAboutClick.
     */
    @NonNull
    private final com.zyp.cardview.YcCardView mboundView6;
    /**
     * Card that runs onUpdateClick.
     */
    @NonNull
    private final com.zyp.cardview.YcCardView mboundView7;
    /**
     * Card that runs onHelperClick.
     */
    @NonNull
    private final com.zyp.cardview.YcCardView mboundView8;
    /**
     * Card that runs onSettingClick.
     */
    @NonNull
    private final com.zyp.cardview.YcCardView mboundView9;

    public MineMineBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 13 slots: 0–10 from binding tags, and 11–12 from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MineMineBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Listener slots: 0 entity, 1 bgUrlObservable, 2 defaultdefaultPortrait. Slot 1 becomes
        // ivBg, slot 3 ycDynamic and slot 10 ivAvatar; cvName and toolbar come from the id lookup
        // and receive no bindings below.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[12]
            , (com.zalnetor.basic_core.widget.RoundImageView) bindings[10]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[11]
            , (com.zyp.cardview.YcCardView) bindings[3]
            );
        // Clearing these tags removes the markers that mapBindings used, freeing the tags for
        // other code.
        this.ivAvatar.setTag(null);
        this.ivBg.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView4 = (com.zyp.cardview.YcCardView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.zyp.cardview.YcCardView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.zyp.cardview.YcCardView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.zyp.cardview.YcCardView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (com.zyp.cardview.YcCardView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (com.zyp.cardview.YcCardView) bindings[9];
        this.mboundView9.setTag(null);
        this.ycDynamic.setTag(null);
        // Ties root to this binding so a later bind on the same view returns this instance.
        setRootTag(root);
        // Queues the first full bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigned, not ORed: 0x10 lies in every mask tested in executeBindings (0x1f,
                // 0x18, 0x1d, 0x19, 0x1a), so this one bit refreshes every view.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // True until the first executeBindings, and again after any model or observed field
            // change.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Any variable id other than viewModel returns false without side effects.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.mine.module.my.MineVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalnetor.mine.module.my.MineVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 also lies in every mask (0x18, 0x1d, 0x19, 0x1a), so a new model rereads all the
            // commands and fields and re-registers the three listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the slot passed to updateRegistration; returning true makes the
        // base class queue a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEntity((androidx.databinding.ObservableField<com.zalnetor.basic_core.dao.UserBean>) object, fieldId);
            case 1 :
                return onChangeViewModelBgUrlObservable((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelDefaultdefaultPortrait((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEntity(androidx.databinding.ObservableField<com.zalnetor.basic_core.dao.UserBean> ViewModelEntity, int fieldId) {
        // Only BR._all, the id that ObservableField.set reports, counts. Bit 0x1 reaches both the
        // avatar (0x1d) and the name text (0x19).
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBgUrlObservable(androidx.databinding.ObservableField<java.lang.String> ViewModelBgUrlObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x2 reaches only the background image, through mask 0x1a.
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDefaultdefaultPortrait(androidx.databinding.ObservableField<java.lang.Integer> ViewModelDefaultdefaultPortrait, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    // Bit 0x4 reaches only the avatar, through mask 0x1d.
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing in one locked step keeps changes that arrive during the view writes
        // for another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnBgClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnScan = null;
        // safeUnbox below turns a null Integer into 0, so a missing model or default portrait
        // passes 0 to setImageUri.
        int viewModelDefaultdefaultPortraitGetJavaLangIntegerUnboxViewModelDefaultdefaultPortraitGetInt0 = 0;
        androidx.databinding.ObservableField<java.lang.Integer> viewModelDefaultdefaultPortrait = null;
        java.lang.Integer viewModelDefaultdefaultPortraitGet = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnSettingClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnAboutClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnHelperClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnNameClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnAprsClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnDynamicClick = null;
        java.lang.String viewModelEntityUsername = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBgUrlObservable = null;
        java.lang.String viewModelEntityUserPortrait = null;
        java.lang.String viewModelBgUrlObservableGet = null;
        com.zalnetor.mine.module.my.MineVM viewModel = mViewModel;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnUpdateClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnAvatarClick = null;
        androidx.databinding.ObservableField<com.zalnetor.basic_core.dao.UserBean> viewModelEntity = null;
        com.zalnetor.basic_core.dao.UserBean viewModelEntityGet = null;

        // 0x1f is the union of all five bits; with none set, nothing is read or written.
        if ((dirtyFlags & 0x1fL) != 0) {


            // The commands are plain fields, so they are reread only for a new model (0x8) or a
            // full refresh (0x10).
            if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read viewModel.onBgClick
                    viewModelOnBgClick = viewModel.onBgClick;
                    // read viewModel.onScan
                    viewModelOnScan = viewModel.onScan;
                    // read viewModel.onSettingClick
                    viewModelOnSettingClick = viewModel.onSettingClick;
                    // read viewModel.onAboutClick
                    viewModelOnAboutClick = viewModel.onAboutClick;
                    // read viewModel.onHelperClick
                    viewModelOnHelperClick = viewModel.onHelperClick;
                    // read viewModel.onNameClick
                    viewModelOnNameClick = viewModel.onNameClick;
                    // read viewModel.onAprsClick
                    viewModelOnAprsClick = viewModel.onAprsClick;
                    // read viewModel.onDynamicClick
                    viewModelOnDynamicClick = viewModel.onDynamicClick;
                    // read viewModel.onUpdateClick
                    viewModelOnUpdateClick = viewModel.onUpdateClick;
                    // read viewModel.onAvatarClick
                    viewModelOnAvatarClick = viewModel.onAvatarClick;
                }
            }
            // Entered for entity, default portrait, model or full refresh, but not for a
            // background-only change (0x2). Both fields are reread together: for example,
            // dirtyFlags 0x4 also rereads entity and re-registers its listener.
            if ((dirtyFlags & 0x1dL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.entity
                        viewModelEntity = viewModel.entity;
                        // read viewModel.defaultdefaultPortrait
                        viewModelDefaultdefaultPortrait = viewModel.defaultdefaultPortrait;
                    }
                    // updateRegistration with a null field drops the listener in that slot, so the
                    // views stop following a replaced model.
                    updateRegistration(0, viewModelEntity);
                    updateRegistration(2, viewModelDefaultdefaultPortrait);


                    if (viewModelEntity != null) {
                        // read viewModel.entity.get()
                        viewModelEntityGet = viewModelEntity.get();
                    }
                    if (viewModelDefaultdefaultPortrait != null) {
                        // read viewModel.defaultdefaultPortrait.get()
                        viewModelDefaultdefaultPortraitGet = viewModelDefaultdefaultPortrait.get();
                    }


                    // Without a user the portrait string stays null, and the avatar is bound with
                    // the default value alone.
                    if (viewModelEntityGet != null) {
                        // read viewModel.entity.get().userPortrait
                        viewModelEntityUserPortrait = viewModelEntityGet.getUserPortrait();
                    }


                    // read viewModel.defaultdefaultPortrait.get() == null ? 0 : viewModel.defaultdefaultPortrait.get().intValue()
                    viewModelDefaultdefaultPortraitGetJavaLangIntegerUnboxViewModelDefaultdefaultPortraitGetInt0 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelDefaultdefaultPortraitGet);

                // username does not depend on the default portrait. With dirtyFlags 0x4 this block
                // is skipped and the name stays null here, but the 0x19 write block is skipped as
                // well, so the name on screen is untouched.
                if ((dirtyFlags & 0x19L) != 0) {


                        if (viewModelEntityGet != null) {
                            // read viewModel.entity.get().username
                            viewModelEntityUsername = viewModelEntityGet.getUsername();
                        }
                }
            }
            // Entered for a background change, a new model or a full refresh.
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.bgUrlObservable
                        viewModelBgUrlObservable = viewModel.bgUrlObservable;
                    }
                    // The slot-1 listener follows the current bgUrlObservable field.
                    updateRegistration(1, viewModelBgUrlObservable);


                    if (viewModelBgUrlObservable != null) {
                        // read viewModel.bgUrlObservable.get()
                        viewModelBgUrlObservableGet = viewModelBgUrlObservable.get();
                    }
            }
        }
        // Runs for the same bits as the command reads; most views use setMultiClick, while ivBg
        // uses onClickCommand.
        if ((dirtyFlags & 0x18L) != 0) {

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.setMultiClick(this.ivAvatar, viewModelOnAvatarClick);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivBg, viewModelOnBgClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.setMultiClick(this.mboundView2, viewModelOnNameClick);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.setMultiClick(this.mboundView4, viewModelOnScan);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.setMultiClick(this.mboundView5, viewModelOnAprsClick);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.setMultiClick(this.mboundView6, viewModelOnAboutClick);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.setMultiClick(this.mboundView7, viewModelOnUpdateClick);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.setMultiClick(this.mboundView8, viewModelOnHelperClick);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.setMultiClick(this.mboundView9, viewModelOnSettingClick);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.setMultiClick(this.ycDynamic, viewModelOnDynamicClick);
        }
        if ((dirtyFlags & 0x1dL) != 0) {

            // Receives the portrait string plus the unboxed default; with no model these are null
            // and 0.
            com.zalnetor.basic_core.binding.viewadapter.image.ViewAdapter.setImageUri(this.ivAvatar, viewModelEntityUserPortrait, viewModelDefaultdefaultPortraitGetJavaLangIntegerUnboxViewModelDefaultdefaultPortraitGetInt0);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // The background image is given 0 as its second argument, unlike the avatar, which
            // gets the model's default portrait.
            com.zalnetor.basic_core.binding.viewadapter.image.ViewAdapter.setImageUri(this.ivBg, viewModelBgUrlObservableGet, 0);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            // Runs for an entity change, a new model or a full refresh.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelEntityUsername);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.entity
        flag 1 (0x2L): viewModel.bgUrlObservable
        flag 2 (0x4L): viewModel.defaultdefaultPortrait
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
}
