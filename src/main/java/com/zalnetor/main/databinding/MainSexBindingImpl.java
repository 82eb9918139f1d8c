/*
 * Keeps the sex-choice screen in step with a SexVM through a dirty-bit mask. Three ObservableInt
 * fields, femaleRes, customRes and maleRes, are registered in slots 0 to 2, and each one sets its
 * own bit when it changes. setViewModel sets 0x8, and invalidateAll sets 0x10 for a full pass.
 * executeBindings takes the mask and clears it, reads only the integers its bits require, passes
 * each to setImageRes for ivFemale, ivGay and ivMale, and binds four click commands to btnNext and
 * the three option rows.
 */
package com.zalnetor.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.main.BR;
import com.zalnetor.main.R;

public class MainSexBindingImpl extends MainSexBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the toolbar is found by id, at index 8; no bound value is ever applied to it.
    sViewsWithIds.put(R.id.toolbar, 8);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  /**
   * The rows at indexes 1, 3 and 5 receive the male, female and custom click commands in
   * executeBindings.
   */
  @NonNull
  private final android.widget.LinearLayout mboundView1;
  @NonNull
  private final android.widget.LinearLayout mboundView3;
  @NonNull
  private final android.widget.LinearLayout mboundView5;
  // Bits of the bindings that still have to be re-executed; all set until the first invalidateAll()
  private long mDirtyFlags = -1;

  public MainSexBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
      // mapBindings fills nine slots: tagged views 0 to 7 and the toolbar at 8.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  @SuppressWarnings("unchecked")
  private MainSexBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // 3 observable slots: 0 for femaleRes, 1 for customRes and 2 for maleRes, which are the ids
      // onFieldChange switches on.
      super(bindingComponent, root, 3
      , (android.widget.Button) bindings[7]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[4]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
      , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
      , (com.zalnetor.basic_core.widget.ToolBar) bindings[8]
      );
    // Clears the tags mapBindings used; the toolbar was found by id, so its tag is not cleared.
    this.btnNext.setTag(null);
    this.ivFemale.setTag(null);
    this.ivGay.setTag(null);
    this.ivMale.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.LinearLayout) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView3 = (android.widget.LinearLayout) bindings[3];
    this.mboundView3.setTag(null);
    this.mboundView5 = (android.widget.LinearLayout) bindings[5];
    this.mboundView5.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x10 is in every mask tested in executeBindings, so one full pass refreshes all three
        // images and all four click commands.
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
    // Any id other than BR.viewModel returns false.
    if (BR.viewModel == variableId) {
      setViewModel((com.zalnetor.main.module.guide.sex.SexVM) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable com.zalnetor.main.module.guide.sex.SexVM ViewModel) {
    // Bit 0x8 is also in every mask, so a new model causes the three observables to be
    // re-registered and re-read, and the commands to be rebound.
    this.mViewModel = ViewModel;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.viewModel);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot numbers come from the updateRegistration calls in executeBindings; returning true tells
    // the base class to schedule a rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelFemaleRes((androidx.databinding.ObservableInt) object, fieldId);
      case 1 :
        return onChangeViewModelCustomRes((androidx.databinding.ObservableInt) object, fieldId);
      case 2 :
        return onChangeViewModelMaleRes((androidx.databinding.ObservableInt) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewModelFemaleRes(androidx.databinding.ObservableInt ViewModelFemaleRes, int fieldId) {
    // ObservableInt.set reports BR._all, so only that id is acted on; the three handlers differ
    // only in the bit they set.
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelCustomRes(androidx.databinding.ObservableInt ViewModelCustomRes, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewModelMaleRes(androidx.databinding.ObservableInt ViewModelMaleRes, int fieldId) {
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
      // Taking and clearing the mask under the lock means a change made during the pass waits in
      // fresh bits for the next one.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    int viewModelFemaleResGet = 0;
    androidx.databinding.ObservableInt viewModelCustomRes = null;
    com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnMaleClickAndroidViewViewOnClickListener = null;
    com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnCustomClickAndroidViewViewOnClickListener = null;
    int viewModelCustomResGet = 0;
    int viewModelMaleResGet = 0;
    com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnFemaleClickAndroidViewViewOnClickListener = null;
    androidx.databinding.ObservableInt viewModelFemaleRes = null;
    com.zalnetor.main.module.guide.sex.SexVM viewModel = mViewModel;
    androidx.databinding.ObservableInt viewModelMaleRes = null;
    com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnClickAndroidViewViewOnClickListener = null;

    if ((dirtyFlags & 0x1fL) != 0) {


        // 0x19 means a full pass, a new model, or a femaleRes change. Slot 0 is re-registered on
        // the current field; with a null model or field the value stays 0, and 0 is what
        // setImageRes receives.
        if (((dirtyFlags & 0x19L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.femaleRes
                    viewModelFemaleRes = viewModel.femaleRes;
                }
                updateRegistration(0, viewModelFemaleRes);


                if (viewModelFemaleRes != null) {
                    // read viewModel.femaleRes.get()
                    viewModelFemaleResGet = viewModelFemaleRes.get();
                }
        }
        // Same steps for customRes in slot 1; its value is shown in ivGay.
        if (((dirtyFlags & 0x1aL) != 0)) {

                if (viewModel != null) {
                    // read viewModel.customRes
                    viewModelCustomRes = viewModel.customRes;
                }
                updateRegistration(1, viewModelCustomRes);


                if (viewModelCustomRes != null) {
                    // read viewModel.customRes.get()
                    viewModelCustomResGet = viewModelCustomRes.get();
                }
        }
        // Same steps for maleRes in slot 2.
        if (((dirtyFlags & 0x1cL) != 0)) {

                if (viewModel != null) {
                    // read viewModel.maleRes
                    viewModelMaleRes = viewModel.maleRes;
                }
                updateRegistration(2, viewModelMaleRes);


                if (viewModelMaleRes != null) {
                    // read viewModel.maleRes.get()
                    viewModelMaleResGet = viewModelMaleRes.get();
                }
        }
        // The commands depend only on the model reference, so only 0x10 and 0x8 cause them to be
        // re-read.
        if (((dirtyFlags & 0x18L) != 0)) {

                if (viewModel != null) {
                    // read viewModel.onMaleClick
                    viewModelOnMaleClickAndroidViewViewOnClickListener = viewModel.onMaleClick;
                    // read viewModel.onCustomClick
                    viewModelOnCustomClickAndroidViewViewOnClickListener = viewModel.onCustomClick;
                    // read viewModel.onFemaleClick
                    viewModelOnFemaleClickAndroidViewViewOnClickListener = viewModel.onFemaleClick;
                    // read viewModel.onClick
                    viewModelOnClickAndroidViewViewOnClickListener = viewModel.onClick;
                }
        }
    }
    if ((dirtyFlags & 0x18L) != 0) {

        // btnNext receives onClick, and each row receives its own option command; with a null
        // model all four are null.
        com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnNext, viewModelOnClickAndroidViewViewOnClickListener, false);
        com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelOnMaleClickAndroidViewViewOnClickListener, false);
        com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelOnFemaleClickAndroidViewViewOnClickListener, false);
        com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelOnCustomClickAndroidViewViewOnClickListener, false);
    }
    // Worked case: femaleRes.set(x) sets bit 0x1. Only 0x1f and 0x19 contain that bit, so the pass
    // reads only femaleRes and updates only ivFemale, leaving the other two images untouched.
    if ((dirtyFlags & 0x19L) != 0) {

        com.zalnetor.basic_core.binding.viewadapter.image.ViewAdapter.setImageRes(this.ivFemale, viewModelFemaleResGet, 0);
    }
    if ((dirtyFlags & 0x1aL) != 0) {

        com.zalnetor.basic_core.binding.viewadapter.image.ViewAdapter.setImageRes(this.ivGay, viewModelCustomResGet, 0);
    }
    if ((dirtyFlags & 0x1cL) != 0) {

        com.zalnetor.basic_core.binding.viewadapter.image.ViewAdapter.setImageRes(this.ivMale, viewModelMaleResGet, 0);
    }
  }
  /* flag mapping
      flag 0 (0x1L): viewModel.femaleRes
      flag 1 (0x2L): viewModel.customRes
      flag 2 (0x4L): viewModel.maleRes
      flag 3 (0x8L): viewModel
      flag 4 (0x10L): null
    flag mapping end*/
}
