/*
 * Keeps the APRS settings screen in step with an AprsSettingVM. Eight string ObservableFields fill
 * text views, seven BindingCommands become click handlers, and four EditTexts write typed text
 * back into their fields. setViewModel, invalidateAll and the onChange* handlers that
 * onFieldChange dispatches to record each change as a bit in mDirtyFlags. requestRebind then leads
 * to executeBindings, which takes and clears those bits under the lock and updates only the views
 * whose bits are set. Views show data and typed text is kept only once a view model is set,
 * because every read and write first checks mViewModel for null.
 */
package com.zalnetor.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;

/**
 * The eight observable fields use registration slots 0 to 7. This matches the local field count of
 * 8 passed to the base constructor and the eight cases in onFieldChange.
 */
public class ActivityAprsSettingBindingImpl extends ActivityAprsSettingBinding {

    /**
     * No included layouts are mapped, so mapBindings gets null here.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps views that have an id but no bound expression to slots 16 to 23 of the bindings
        // array. Slots 0 to 15 hold the views that carry expressions, which is why mapBindings is
        // asked for 24 slots.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 16);
        sViewsWithIds.put(R.id.btn_ssw_battery, 17);
        sViewsWithIds.put(R.id.tv_battery, 18);
        sViewsWithIds.put(R.id.btn_ssw_auto, 19);
        sViewsWithIds.put(R.id.btn_ssw_rad_to_int, 20);
        sViewsWithIds.put(R.id.btn_ssw_int_to_rad, 21);
        sViewsWithIds.put(R.id.btn_ssw_share_location, 22);
        // btn_power_voltage takes the last slot, 23, and the constructor hands that slot to the
        // base class first.
        sViewsWithIds.put(R.id.btn_power_voltage, 23);
    }

    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The unnamed bound views are kept by their slot number: 1, 5, 9, 11 and 13 are click targets,
     * 12 and 14 show timeObs and mhzObs, 6 shows ssidObs and 8 is the login click target, while
     * slot 0 is the root and gets no binding.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    @NonNull
    private final android.widget.LinearLayout mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    /**
     * Slots 2, 3 and 4 are two-way fields: they show hostObs, callSignObs and passcodeObs and feed
     * typed text back through the listeners below.
     */
    @Nullable
    private final android.widget.EditText mboundView2;
    @Nullable
    private final android.widget.EditText mboundView3;
    @Nullable
    private final android.widget.EditText mboundView4;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @Nullable
    private final android.widget.TextView mboundView6;
    @Nullable
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.LinearLayout mboundView9;
    /**
     * Runs when the text watcher attached in executeBindings sees etPassword change, and copies
     * the text into viewModel.postscriptObs. With no view model or a null postscriptObs the text
     * is dropped and stays only in the view. The set fires onChangeViewModelPostscriptObs, so the
     * next pass writes the same text back, and the text adapter leaves a view whose text is equal
     * untouched, so the round trip does not loop.
     */
    private InverseBindingListener etPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.postscriptObs.get()
            //         is viewModel.postscriptObs.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // mViewModel is read once into a local so both null checks and the set use the same
            // model even if setViewModel runs meanwhile.
            com.zalnetor.mine.module.aprs.AprsSettingVM viewModel = mViewModel;
            // viewModel.postscriptObs != null
            boolean viewModelPostscriptObsJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.postscriptObs
            androidx.databinding.ObservableField<java.lang.String> viewModelPostscriptObs = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPostscriptObs = viewModel.postscriptObs;

                viewModelPostscriptObsJavaLangObjectNull = (viewModelPostscriptObs) != (null);
                if (viewModelPostscriptObsJavaLangObjectNull) {




                    viewModelPostscriptObs.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Works like the etPassword listener, but copies mboundView2's text into hostObs; the set
     * marks bit 0x10 and mboundView2 is refreshed on the next pass.
     */
    private InverseBindingListener mboundView2androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.hostObs.get()
            //         is viewModel.hostObs.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            com.zalnetor.mine.module.aprs.AprsSettingVM viewModel = mViewModel;
            // viewModel.hostObs != null
            boolean viewModelHostObsJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.hostObs
            androidx.databinding.ObservableField<java.lang.String> viewModelHostObs = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelHostObs = viewModel.hostObs;

                viewModelHostObsJavaLangObjectNull = (viewModelHostObs) != (null);
                if (viewModelHostObsJavaLangObjectNull) {




                    viewModelHostObs.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies mboundView3's text into callSignObs. The set marks bit 0x8, and since only masks with
     * that bit match, only mboundView3 is refreshed.
     */
    private InverseBindingListener mboundView3androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.callSignObs.get()
            //         is viewModel.callSignObs.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView3);
            com.zalnetor.mine.module.aprs.AprsSettingVM viewModel = mViewModel;
            // viewModel.callSignObs != null
            boolean viewModelCallSignObsJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.callSignObs
            androidx.databinding.ObservableField<java.lang.String> viewModelCallSignObs = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelCallSignObs = viewModel.callSignObs;

                viewModelCallSignObsJavaLangObjectNull = (viewModelCallSignObs) != (null);
                if (viewModelCallSignObsJavaLangObjectNull) {




                    viewModelCallSignObs.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };
    /**
     * Copies mboundView4's text into passcodeObs, which marks bit 0x2 for the next pass.
     */
    private InverseBindingListener mboundView4androidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.passcodeObs.get()
            //         is viewModel.passcodeObs.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            com.zalnetor.mine.module.aprs.AprsSettingVM viewModel = mViewModel;
            // viewModel.passcodeObs != null
            boolean viewModelPasscodeObsJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.passcodeObs
            androidx.databinding.ObservableField<java.lang.String> viewModelPasscodeObs = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {

                viewModelPasscodeObs = viewModel.passcodeObs;

                viewModelPasscodeObsJavaLangObjectNull = (viewModelPasscodeObs) != (null);
                if (viewModelPasscodeObsJavaLangObjectNull) {




                    viewModelPasscodeObs.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the root view and fills a 24-slot array. Views with expressions land at
     * their own slot numbers, and id-only views land where sViewsWithIds puts them.
     */
    public ActivityAprsSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, sIncludes, sViewsWithIds));
    }
    private ActivityAprsSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The count 8 sizes the observable registration slots that updateRegistration fills with
        // ids 0 to 7. The view arguments become the base class fields such as etPassword, ivSymbol
        // and tvDistance used below.
        super(bindingComponent, root, 8
            , (com.sevenheaven.iosswitch.ShSwitchView) bindings[23]
            , (com.sevenheaven.iosswitch.ShSwitchView) bindings[19]
            , (com.sevenheaven.iosswitch.ShSwitchView) bindings[17]
            , (com.sevenheaven.iosswitch.ShSwitchView) bindings[21]
            , (com.sevenheaven.iosswitch.ShSwitchView) bindings[20]
            , (com.sevenheaven.iosswitch.ShSwitchView) bindings[22]
            , (android.widget.EditText) bindings[15]
            , (android.widget.ImageView) bindings[7]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[16]
            , (android.widget.TextView) bindings[18]
            , (android.widget.TextView) bindings[10]
            );
        // Each tag is cleared to null once its view is stored in a field.
        this.etPassword.setTag(null);
        this.ivSymbol.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView11 = (android.widget.LinearLayout) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.LinearLayout) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (android.widget.EditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.EditText) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.LinearLayout) bindings[9];
        this.mboundView9.setTag(null);
        this.tvDistance.setTag(null);
        // Stores this binding on the root view so it can be looked up from the view later.
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x200 and schedules the first pass, which is
        // the pass that attaches the four text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flags are assigned, not ORed. Bit 0x200 is part of every mask in executeBindings, so
        // one pass refreshes all views, rebinds all clicks and reattaches the watchers, covering
        // any narrower bits already pending.
        synchronized(this) {
                mDirtyFlags = 0x200L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means executeBindings still has work to do; right after a pass has
            // cleared them this returns false.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.viewModel is accepted, and a value of another type fails the cast with a
        // ClassCastException. Every other id returns false, which tells the caller the variable
        // does not belong to this layout.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.mine.module.aprs.AprsSettingVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.mine.module.aprs.AprsSettingVM ViewModel) {
        // Setting bit 0x100 matches every section mask, so the next pass re-reads and re-registers
        // all eight fields against the new model and rebinds all seven click commands. It does not
        // match the watcher mask 0x200, but the watchers read mViewModel at the moment of each
        // change, so they need no reattaching.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateRegistration in executeBindings. Returning true
        // means a dirty bit was set, and the base class then requests a rebind; any unknown slot
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPostscriptObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelPasscodeObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelDistanceObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelCallSignObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelHostObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelTimeObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelSsidObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelMhzObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField.set notifies with BR._all, so every set marks bit 0x1, which refreshes
     * etPassword. Notifications for any other property id are ignored and return false.
     */
    private boolean onChangeViewModelPostscriptObs(androidx.databinding.ObservableField<java.lang.String> ViewModelPostscriptObs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x2 selects the passcode section and mboundView4's text.
     */
    private boolean onChangeViewModelPasscodeObs(androidx.databinding.ObservableField<java.lang.String> ViewModelPasscodeObs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x4 selects the distance section and tvDistance's text.
     */
    private boolean onChangeViewModelDistanceObs(androidx.databinding.ObservableField<java.lang.String> ViewModelDistanceObs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x8 selects the call sign section and mboundView3's text.
     */
    private boolean onChangeViewModelCallSignObs(androidx.databinding.ObservableField<java.lang.String> ViewModelCallSignObs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x10 selects the host section and mboundView2's text.
     */
    private boolean onChangeViewModelHostObs(androidx.databinding.ObservableField<java.lang.String> ViewModelHostObs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x20 selects the time section and mboundView12's text.
     */
    private boolean onChangeViewModelTimeObs(androidx.databinding.ObservableField<java.lang.String> ViewModelTimeObs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x40 selects the ssid section and mboundView6's text.
     */
    private boolean onChangeViewModelSsidObs(androidx.databinding.ObservableField<java.lang.String> ViewModelSsidObs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    /**
     * Bit 0x80 selects the mhz section and mboundView14's text.
     */
    private boolean onChangeViewModelMhzObs(androidx.databinding.ObservableField<java.lang.String> ViewModelMhzObs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works in two phases: first it reads every value a set bit calls for into locals, then it
     * writes those values to the views. A section runs when its mask shares a bit with the
     * snapshot. Each mask is the section's own field bit plus 0x300, so a new model or a full
     * invalidation refreshes everything.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared together under the lock. A change that arrives while
        // views are being written sets fresh bits and schedules another pass instead of being
        // lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPostscriptObsGet = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnTimeClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnSsidClick = null;
        java.lang.String viewModelPasscodeObsGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPasscodeObs = null;
        java.lang.String viewModelTimeObsGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMhzObs = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnDistanceClick = null;
        java.lang.String viewModelDistanceObsGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelHostObs = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnAprsHostClick = null;
        java.lang.String viewModelMhzObsGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelCallSignObs = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnMhzClick = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDistanceObs = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSsidObs = null;
        // Read once, so every section in this pass sees the same model.
        com.zalnetor.mine.module.aprs.AprsSettingVM viewModel = mViewModel;
        java.lang.String viewModelHostObsGet = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnAprsLoginClick = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPostscriptObs = null;
        java.lang.String viewModelCallSignObsGet = null;
        java.lang.String viewModelSsidObsGet = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnSymbolClick = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTimeObs = null;

        // 0x3ff covers all ten bits, so any pending change enters here. With no bits set, every
        // later check fails as well and no view is touched.
        if ((dirtyFlags & 0x3ffL) != 0) {


            // The command fields are not observable, so they are re-read only on a new model or a
            // full invalidation. Replacing a command object in the model without one of those does
            // not reach the views.
            if ((dirtyFlags & 0x300L) != 0) {

                    // With no model all seven commands stay null, and null is what the click
                    // adapter receives.
                    if (viewModel != null) {
                        // read viewModel.onAprsLoginClick
                        viewModelOnAprsLoginClick = viewModel.onAprsLoginClick;
                        // read viewModel.onSymbolClick
                        viewModelOnSymbolClick = viewModel.onSymbolClick;
                        // read viewModel.onTimeClick
                        viewModelOnTimeClick = viewModel.onTimeClick;
                        // read viewModel.onDistanceClick
                        viewModelOnDistanceClick = viewModel.onDistanceClick;
                        // read viewModel.onAprsHostClick
                        viewModelOnAprsHostClick = viewModel.onAprsHostClick;
                        // read viewModel.onSsidClick
                        viewModelOnSsidClick = viewModel.onSsidClick;
                        // read viewModel.onMhzClick
                        viewModelOnMhzClick = viewModel.onMhzClick;
                    }
            }
            // Example: after the user edits etPassword the snapshot is 0x1, and 0x1 & 0x301 is
            // nonzero, so this section runs while the sections for the other fields are skipped.
            if ((dirtyFlags & 0x301L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.postscriptObs
                        viewModelPostscriptObs = viewModel.postscriptObs;
                    }
                    // Called even when the field is null, so the listener on a previous model's
                    // field is dropped. Only the current field can then mark bit 0x1.
                    updateRegistration(0, viewModelPostscriptObs);


                    // A null field leaves the text null, which clears etPassword when it is
                    // written below.
                    if (viewModelPostscriptObs != null) {
                        // read viewModel.postscriptObs.get()
                        viewModelPostscriptObsGet = viewModelPostscriptObs.get();
                    }
            }
            // Passcode section: bit 0x2 plus 0x300, registered in slot 1.
            if ((dirtyFlags & 0x302L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.passcodeObs
                        viewModelPasscodeObs = viewModel.passcodeObs;
                    }
                    updateRegistration(1, viewModelPasscodeObs);


                    if (viewModelPasscodeObs != null) {
                        // read viewModel.passcodeObs.get()
                        viewModelPasscodeObsGet = viewModelPasscodeObs.get();
                    }
            }
            // The slot passed to updateRegistration must match its case in onFieldChange; if they
            // differed, a change in distanceObs would set another field's bit and refresh the
            // wrong view.
            if ((dirtyFlags & 0x304L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.distanceObs
                        viewModelDistanceObs = viewModel.distanceObs;
                    }
                    updateRegistration(2, viewModelDistanceObs);


                    if (viewModelDistanceObs != null) {
                        // read viewModel.distanceObs.get()
                        viewModelDistanceObsGet = viewModelDistanceObs.get();
                    }
            }
            // Call sign section: bit 0x8 plus 0x300, registered in slot 3.
            if ((dirtyFlags & 0x308L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.callSignObs
                        viewModelCallSignObs = viewModel.callSignObs;
                    }
                    updateRegistration(3, viewModelCallSignObs);


                    if (viewModelCallSignObs != null) {
                        // read viewModel.callSignObs.get()
                        viewModelCallSignObsGet = viewModelCallSignObs.get();
                    }
            }
            // Host section: bit 0x10 plus 0x300, registered in slot 4.
            if ((dirtyFlags & 0x310L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.hostObs
                        viewModelHostObs = viewModel.hostObs;
                    }
                    updateRegistration(4, viewModelHostObs);


                    if (viewModelHostObs != null) {
                        // read viewModel.hostObs.get()
                        viewModelHostObsGet = viewModelHostObs.get();
                    }
            }
            // Time section: bit 0x20 plus 0x300, registered in slot 5.
            if ((dirtyFlags & 0x320L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.timeObs
                        viewModelTimeObs = viewModel.timeObs;
                    }
                    updateRegistration(5, viewModelTimeObs);


                    if (viewModelTimeObs != null) {
                        // read viewModel.timeObs.get()
                        viewModelTimeObsGet = viewModelTimeObs.get();
                    }
            }
            // Ssid section: bit 0x40 plus 0x300, registered in slot 6.
            if ((dirtyFlags & 0x340L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.ssidObs
                        viewModelSsidObs = viewModel.ssidObs;
                    }
                    updateRegistration(6, viewModelSsidObs);


                    if (viewModelSsidObs != null) {
                        // read viewModel.ssidObs.get()
                        viewModelSsidObsGet = viewModelSsidObs.get();
                    }
            }
            // Mhz section: bit 0x80 plus 0x300, registered in slot 7.
            if ((dirtyFlags & 0x380L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.mhzObs
                        viewModelMhzObs = viewModel.mhzObs;
                    }
                    updateRegistration(7, viewModelMhzObs);


                    if (viewModelMhzObs != null) {
                        // read viewModel.mhzObs.get()
                        viewModelMhzObsGet = viewModelMhzObs.get();
                    }
            }
        }
        // The write uses the same mask as the read above, so a view is set only when its value was
        // actually read in this pass.
        if ((dirtyFlags & 0x301L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelPostscriptObsGet);
        }
        // Watchers are attached only on a full invalidation, which includes the first pass after
        // construction. Because each listener reads mViewModel when it fires, a later setViewModel
        // does not need to reattach them.
        if ((dirtyFlags & 0x200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView3, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView3androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
        }
        if ((dirtyFlags & 0x300L) != 0) {

            // All seven click targets are rebound together whenever the model changes or the
            // screen is invalidated.
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivSymbol, viewModelOnSymbolClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelOnAprsHostClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView11, viewModelOnTimeClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView13, viewModelOnMhzClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelOnSsidClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView8, viewModelOnAprsLoginClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView9, viewModelOnDistanceClick, false);
        }
        if ((dirtyFlags & 0x320L) != 0) {

            // A null string clears the view's text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView12, viewModelTimeObsGet);
        }
        if ((dirtyFlags & 0x380L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, viewModelMhzObsGet);
        }
        if ((dirtyFlags & 0x310L) != 0) {

            // If the text really changes, this write fires mboundView2's watcher, which copies the
            // text back into hostObs. The following pass finds equal text and leaves the view
            // alone.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelHostObsGet);
        }
        if ((dirtyFlags & 0x308L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelCallSignObsGet);
        }
        if ((dirtyFlags & 0x302L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelPasscodeObsGet);
        }
        if ((dirtyFlags & 0x340L) != 0) {

            // mboundView6 is a plain TextView, so the ssid is shown here but has no inverse
            // listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelSsidObsGet);
        }
        if ((dirtyFlags & 0x304L) != 0) {

            // tvDistance is one of the base class views and is only shown, never written back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvDistance, viewModelDistanceObsGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.postscriptObs
        flag 1 (0x2L): viewModel.passcodeObs
        flag 2 (0x4L): viewModel.distanceObs
        flag 3 (0x8L): viewModel.callSignObs
        flag 4 (0x10L): viewModel.hostObs
        flag 5 (0x20L): viewModel.timeObs
        flag 6 (0x40L): viewModel.ssidObs
        flag 7 (0x80L): viewModel.mhzObs
        flag 8 (0x100L): viewModel
        flag 9 (0x200L): null
    flag mapping end*/
}
