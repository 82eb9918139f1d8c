/*
 * Keeps the registration form's views and a ResginVM in step through a dirty-bit mask.
 * setViewModel and the listeners registered on currentPrefixObs (slot 0) and entity (slot 1) set
 * bits in mDirtyFlags and request a rebind. executeBindings then takes the mask and clears it
 * under the lock, reads only the model values that the set bits need, and pushes them into the
 * views. In the other direction, four inverse listeners copy typed text into the entity's setters;
 * they are called by text watchers that are installed only on the full pass triggered by bit 0x80.
 */
package com.zalnetor.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.main.BR;
import com.zalnetor.main.R;

public class MainResignBindingImpl extends MainResignBinding {

  /**
   * There are no included sub-layouts, so mapBindings has nothing extra to resolve.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Views that have an id but no binding expression are found by id and stored at indexes 10 to
    // 13 of the bindings array, after the tag-indexed views 0 to 9.
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.tv_nub, 10);
    sViewsWithIds.put(R.id.tv_email, 11);
    sViewsWithIds.put(R.id.iv_country, 12);
    sViewsWithIds.put(R.id.ll_verification, 13);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  /**
   * The text view at index 9, which receives onUrlClick; it is held privately because it has no
   * public field.
   */
  @NonNull
  private final android.widget.TextView mboundView9;
  // Inverse Binding Event Handlers
  private androidx.databinding.InverseBindingListener etRegisteredConfirmPwdandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs after each edit of the confirm-password field: it reads the current text and stores
        // it with setConfirm. If the view model or its entity is null, the text is dropped, so
        // typing before setViewModel has no effect on any model.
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
            com.zalnetor.main.module.login.resign.ResginVM viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                // The entity is read on every edit rather than cached, so replacing
                // viewModel.entity sends later typing to the new entity.
                viewModelEntity = viewModel.entity;

                boolean viewModelEntityJavaLangObjectNull = false;



                viewModelEntityJavaLangObjectNull = (viewModelEntity) != (null);
                if (viewModelEntityJavaLangObjectNull) {




                    // If this setter notifies BR.confirm, bit 0x40 is set and executeBindings
                    // writes the same string back; the adapter's setText leaves the field alone
                    // when the text is unchanged, so the two directions do not loop.
                    viewModelEntity.setConfirm(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
  private androidx.databinding.InverseBindingListener etRegisteredNameandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Same path for the name field, but its text is stored through setEmail; any change to
        // this pair must keep both directions on the email property.
        @Override
        public void onChange() {
            // Inverse of viewModel.entity.email
            //         is viewModel.entity.setEmail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etRegisteredName);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.entity != null
            boolean viewModelEntityJavaLangObjectNull = false;
            // viewModel.entity
            com.zalnetor.mine.entity.ResginEntity viewModelEntity = null;
            // viewModel
            com.zalnetor.main.module.login.resign.ResginVM viewModel = mViewModel;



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
        // Password field to setPasswored, with the same two null guards, so input is lost while
        // either one is null.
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
            com.zalnetor.main.module.login.resign.ResginVM viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelEntity = viewModel.entity;

                boolean viewModelEntityJavaLangObjectNull = false;



                viewModelEntityJavaLangObjectNull = (viewModelEntity) != (null);
                if (viewModelEntityJavaLangObjectNull) {




                    viewModelEntity.setPasswored(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
  private androidx.databinding.InverseBindingListener etRegisteredVerificationandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Verification field to setCode; a null view model or entity drops the input.
        @Override
        public void onChange() {
            // Inverse of viewModel.entity.code
            //         is viewModel.entity.setCode((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etRegisteredVerification);
            // localize variables for thread safety
            // viewModel
            com.zalnetor.main.module.login.resign.ResginVM viewModel = mViewModel;
            // viewModel.entity != null
            boolean viewModelEntityJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.entity
            com.zalnetor.mine.entity.ResginEntity viewModelEntity = null;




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
  // Bits of the bindings that still have to be re-executed; all set until the first invalidateAll()
  private long mDirtyFlags = -1;

  public MainResignBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // mapBindings walks the root tree once and returns a 14-slot array: tagged views at 0 to 9
      // and the sViewsWithIds views at 10 to 13. The private constructor then casts each slot to
      // its field.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
  }
  @SuppressWarnings("unchecked")
  private MainResignBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The 2 is the number of observable slots, 0 for currentPrefixObs and 1 for entity, which
      // are the ids onFieldChange switches on. Each index must match the layout; a wrong index
      // fails its cast at runtime.
      super(bindingComponent, root, 2
      , (com.ixnoza.loadingbutton.LoadingButton) bindings[8]
      , (android.widget.Button) bindings[5]
      , (android.widget.EditText) bindings[7]
      , (android.widget.EditText) bindings[1]
      , (android.widget.EditText) bindings[6]
      , (android.widget.EditText) bindings[4]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
      , (android.widget.LinearLayout) bindings[2]
      , (android.widget.LinearLayout) bindings[13]
      , (android.widget.TextView) bindings[3]
      , (android.widget.TextView) bindings[11]
      , (android.widget.TextView) bindings[10]
      );
    // Clears the tags mapBindings used to find the tag-indexed views; ivCountry, llVerification,
    // tvEmail and tvNub are skipped because they were found by id.
    this.btnRegistered.setTag(null);
    this.btnRegisteredVerification.setTag(null);
    this.etRegisteredConfirmPwd.setTag(null);
    this.etRegisteredName.setTag(null);
    this.etRegisteredPwd.setTag(null);
    this.etRegisteredVerification.setTag(null);
    this.llCountryNub.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView9 = (android.widget.TextView) bindings[9];
    this.mboundView9.setTag(null);
    this.tvCountryNub.setTag(null);
    // Tags the root with this binding so DataBindingUtil.getBinding can find it from the view.
    setRootTag(root);
    // Replaces the initial all-ones mask with the single full-pass bit and schedules the first
    // executeBindings.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Every mask tested in executeBindings includes 0x80, so this bit alone refreshes every
        // view and reinstalls the text watchers; the other bits are cleared.
        mDirtyFlags = 0x80L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        // Stays true until executeBindings takes the mask, including the initial -1 set before the
        // constructor's invalidateAll.
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    // Returns false for any id other than BR.viewModel, which tells the caller this layout has no
    // such variable.
    boolean variableSet = true;
    if (BR.viewModel == variableId) {
      setViewModel((com.zalnetor.main.module.login.resign.ResginVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.zalnetor.main.module.login.resign.ResginVM ViewModel) {
    // The field is written before the lock is taken. Bit 0x4 is in every mask that reads from the
    // model, so the click commands, the prefix text and all four entity fields are re-read.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    // Notifies listeners on this binding object itself, then schedules the rebind instead of
    // running it now.
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot passed to updateRegistration in executeBindings; returning true
    // tells the base class to schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelCurrentPrefixObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
      case 1 :
        return onChangeViewModelEntity((com.zalnetor.mine.entity.ResginEntity) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelCurrentPrefixObs(androidx.databinding.ObservableField<java.lang.String> ViewModelCurrentPrefixObs, int fieldId) {
    // ObservableField.set reports BR._all, so only that id is handled; any other property id is
    // ignored.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelEntity(com.zalnetor.mine.entity.ResginEntity ViewModelEntity, int fieldId) {
    // Maps each entity property to its own bit so that one edit refreshes one field. A BR.email
    // change sets 0x8; among the inner masks only 0x8e and 0xfe contain it, so the next pass
    // re-reads entity and email and calls setText only on etRegisteredName. A whole-object change
    // sets 0x2 instead, and all four fields are refreshed.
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
    return false;
  }

  @Override
  protected void executeBindings() {
    // Taking and clearing the mask under the lock means a change that arrives while the views are
    // being updated sets fresh bits for the next pass and is not lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String viewModelCurrentPrefixObsGet = null;
    com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnCountryClickAndroidViewViewOnClickListener = null;
    com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnVerificationClickAndroidViewViewOnClickListener = null;
    com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnRegisterClickAndroidViewViewOnClickListener = null;
    com.zalnetor.main.module.login.resign.ResginVM viewModel = mViewModel;
    java.lang.String viewModelEntityPasswored = null;
    java.lang.String viewModelEntityEmail = null;
    androidx.databinding.ObservableField<java.lang.String> viewModelCurrentPrefixObs = null;
    java.lang.String viewModelEntityConfirm = null;
    com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnUrlClickAndroidViewViewOnClickListener = null;
    java.lang.String viewModelEntityCode = null;
    com.zalnetor.mine.entity.ResginEntity viewModelEntity = null;

    // 0xff covers every bit, so this block is skipped only when nothing is dirty.
    if ((dirtyFlags & 0xffL) != 0) {


        // 0x85 means a full pass, a new view model, or a prefix change. updateRegistration moves
        // slot 0 to the current field, or drops it when the model or field is null, so later sets
        // on an old field no longer reach this binding.
        if (((dirtyFlags & 0x85L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.currentPrefixObs
                    viewModelCurrentPrefixObs = viewModel.currentPrefixObs;
                }
                updateRegistration(0, viewModelCurrentPrefixObs);


                if (viewModelCurrentPrefixObs != null) {
                    // read viewModel.currentPrefixObs.get()
                    viewModelCurrentPrefixObsGet = viewModelCurrentPrefixObs.get();
                }
        }
        // 0xfe is every bit except the prefix bit. Any model or entity change re-reads entity and
        // re-registers slot 1 on it, so a replaced entity is observed from then on.
        if (((dirtyFlags & 0xfeL) != 0)) {

                if (viewModel != null) {
                    // read viewModel.entity
                    viewModelEntity = viewModel.entity;
                }
                updateRegistration(1, viewModelEntity);


                // 0x96 means a full pass, a new model, a whole-entity change, or a code change;
                // each of the three reads below follows the same pattern with its own property
                // bit.
                if (((dirtyFlags & 0x96L) != 0)) {

                        if (viewModelEntity != null) {
                            // read viewModel.entity.code
                            viewModelEntityCode = viewModelEntity.getCode();
                        }
                }
                if (((dirtyFlags & 0xc6L) != 0)) {

                        if (viewModelEntity != null) {
                            // read viewModel.entity.confirm
                            viewModelEntityConfirm = viewModelEntity.getConfirm();
                        }
                }
                if (((dirtyFlags & 0x8eL) != 0)) {

                        if (viewModelEntity != null) {
                            // read viewModel.entity.email
                            viewModelEntityEmail = viewModelEntity.getEmail();
                        }
                }
                if (((dirtyFlags & 0xa6L) != 0)) {

                        if (viewModelEntity != null) {
                            // read viewModel.entity.passwored
                            viewModelEntityPasswored = viewModelEntity.getPasswored();
                        }
                }
        }
        // The four click commands are read only from the model reference, so only bits 0x80 and
        // 0x4 cause them to be re-read.
        if (((dirtyFlags & 0x84L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.onCountryClick
                    viewModelOnCountryClickAndroidViewViewOnClickListener = viewModel.onCountryClick;
                    // read viewModel.onVerificationClick
                    viewModelOnVerificationClickAndroidViewViewOnClickListener = viewModel.onVerificationClick;
                    // read viewModel.onRegisterClick
                    viewModelOnRegisterClickAndroidViewViewOnClickListener = viewModel.onRegisterClick;
                    // read viewModel.onUrlClick
                    viewModelOnUrlClickAndroidViewViewOnClickListener = viewModel.onUrlClick;
                }
        }
    }
    // Passes the commands read above; with a null model each one is null.
    if ((dirtyFlags & 0x84L) != 0) {

        com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnRegistered, viewModelOnRegisterClickAndroidViewViewOnClickListener, false);
        com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnRegisteredVerification, viewModelOnVerificationClickAndroidViewViewOnClickListener, false);
        com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llCountryNub, viewModelOnCountryClickAndroidViewViewOnClickListener, false);
        com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView9, viewModelOnUrlClickAndroidViewViewOnClickListener, false);
    }
    // With a null model or entity the value stays null, and the field is cleared.
    if ((dirtyFlags & 0xc6L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRegisteredConfirmPwd, viewModelEntityConfirm);
    }
    // Watchers are installed only on a full pass. Each one calls its inverse listener after a text
    // change, and that is the only way typed text reaches the entity.
    if ((dirtyFlags & 0x80L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRegisteredConfirmPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etRegisteredConfirmPwdandroidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRegisteredName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etRegisteredNameandroidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRegisteredPwd, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etRegisteredPwdandroidTextAttrChanged);
        androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etRegisteredVerification, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etRegisteredVerificationandroidTextAttrChanged);
    }
    // The name field shows the entity's email property.
    if ((dirtyFlags & 0x8eL) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRegisteredName, viewModelEntityEmail);
    }
    if ((dirtyFlags & 0xa6L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRegisteredPwd, viewModelEntityPasswored);
    }
    if ((dirtyFlags & 0x96L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etRegisteredVerification, viewModelEntityCode);
    }
    // Worked case: currentPrefixObs.set reports BR._all, which sets bit 0x1; of the masks only
    // 0xff and 0x85 contain it, so the pass reads only the prefix and updates only tvCountryNub.
    if ((dirtyFlags & 0x85L) != 0) {

        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvCountryNub, viewModelCurrentPrefixObsGet);
    }
  }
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
}
