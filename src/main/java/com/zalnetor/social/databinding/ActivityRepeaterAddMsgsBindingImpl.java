/*
 * Concrete binding for the repeater form. It keeps eleven edit texts in two-way sync with the
 * object returned by the view model's getRepeaterAddObs, and attaches the view model's save
 * command to btnSave. Values reach the views in executeBindings, which runs after setViewModel or
 * invalidateAll set bits in mDirtyFlags. Edits flow back through one InverseBindingListener per
 * field, each reading the field's text and calling the matching setter. The text watchers that
 * carry those listeners are installed only on a pass that includes the invalidateAll bit, which
 * the constructor triggers.
 */
package com.zalnetor.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.BR;
import com.zalnetor.social.R;

public class ActivityRepeaterAddMsgsBindingImpl extends ActivityRepeaterAddMsgsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the toolbar and the six spinners are found by ID, in slots 13 to 19. Slots 0 to 12
        // are the root, the eleven edit texts and the save button, which mapBindings locates by
        // their binding tags.
        sViewsWithIds.put(R.id.toolbar, 13);
        sViewsWithIds.put(R.id.ns_encode, 14);
        sViewsWithIds.put(R.id.ns_decode, 15);
        sViewsWithIds.put(R.id.ns_use, 16);
        sViewsWithIds.put(R.id.ns_state, 17);
        sViewsWithIds.put(R.id.ns_band, 18);
        sViewsWithIds.put(R.id.ns_feaasdx, 19);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * The edit texts in slots 5 to 11 have neither a public field in the parent nor an entry in
     * sViewsWithIds, so they are held here for executeBindings and the inverse listeners.
     */
    @NonNull
    private final android.widget.EditText mboundView5;
    @NonNull
    private final android.widget.EditText mboundView6;
    @NonNull
    private final android.widget.EditText mboundView7;
    @NonNull
    private final android.widget.EditText mboundView8;
    @NonNull
    private final android.widget.EditText mboundView9;
    @NonNull
    private final android.widget.EditText mboundView10;
    @NonNull
    private final android.widget.EditText mboundView11;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etEmailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs on text changes in etEmail once setTextWatcher has installed it. It reads
        // mViewModel at the moment of the change, so a view model set later receives the edits
        // without the watcher being reinstalled.
        @Override
        public void onChange() {
            // Inverse of viewModel.getRepeaterAddObs().getEmail()
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etEmail);
            com.zalnetor.social.module.socialnew.vm.RepeaterNewVM viewModel = mViewModel;
            // Edits made while no view model is set are dropped, because there is no object to
            // store them in.
            if (viewModel != null) {
                // getRepeaterAddObs is called afresh on each change, so the email goes into
                // whatever repeater object the view model holds at that time.
                viewModel.getRepeaterAddObs().setEmail(text);
            }
        }
    };
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etCallandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getRepeaterAddObs().getCall()
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etCall);
            com.zalnetor.social.module.socialnew.vm.RepeaterNewVM viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.getRepeaterAddObs().setCall(text);
            }
        }
    };
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etReceiveandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getRepeaterAddObs().getFrequencyDownlink()
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etReceive);
            com.zalnetor.social.module.socialnew.vm.RepeaterNewVM viewModel = mViewModel;
            if (viewModel != null) {
                // The receive field maps to the downlink frequency, and in the next listener the
                // transmit field maps to the uplink. The text is stored as a string, unparsed.
                viewModel.getRepeaterAddObs().setFrequencyDownlink(text);
            }
        }
    };
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etTransmitandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getRepeaterAddObs().getFrequencyUplink()
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etTransmit);
            com.zalnetor.social.module.socialnew.vm.RepeaterNewVM viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.getRepeaterAddObs().setFrequencyUplink(text);
            }
        }
    };
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView5androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getRepeaterAddObs().getCity()
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView5);
            com.zalnetor.social.module.socialnew.vm.RepeaterNewVM viewModel = mViewModel;
            if (viewModel != null) {
                // mboundView5 to mboundView11 carry city, county, lon, lat, grid, coverage and
                // coverage radius in that order, matching the setText calls in executeBindings.
                viewModel.getRepeaterAddObs().setCity(text);
            }
        }
    };
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView6androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getRepeaterAddObs().getCounty()
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView6);
            com.zalnetor.social.module.socialnew.vm.RepeaterNewVM viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.getRepeaterAddObs().setCounty(text);
            }
        }
    };
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView7androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getRepeaterAddObs().getLon()
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView7);
            com.zalnetor.social.module.socialnew.vm.RepeaterNewVM viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.getRepeaterAddObs().setLon(text);
            }
        }
    };
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView8androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getRepeaterAddObs().getLat()
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView8);
            com.zalnetor.social.module.socialnew.vm.RepeaterNewVM viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.getRepeaterAddObs().setLat(text);
            }
        }
    };
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView9androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getRepeaterAddObs().getGrid()
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView9);
            com.zalnetor.social.module.socialnew.vm.RepeaterNewVM viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.getRepeaterAddObs().setGrid(text);
            }
        }
    };
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView10androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getRepeaterAddObs().getCoverage()
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView10);
            com.zalnetor.social.module.socialnew.vm.RepeaterNewVM viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.getRepeaterAddObs().setCoverage(text);
            }
        }
    };
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView11androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getRepeaterAddObs().getCoverageRadius()
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView11);
            com.zalnetor.social.module.socialnew.vm.RepeaterNewVM viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.getRepeaterAddObs().setCoverageRadius(text);
            }
        }
    };

    public ActivityRepeaterAddMsgsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Twenty slots cover indices 0 to 19: the root, eleven edit texts, the save button, the
        // toolbar and six spinners.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 20, sIncludes, sViewsWithIds));
    }
    private ActivityRepeaterAddMsgsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing in the view model is observed. A change made in code to
        // the repeater object reaches the form only on the next setViewModel or invalidateAll, and
        // onFieldChange accordingly returns false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[12]
            , (android.widget.EditText) bindings[2]
            , (android.widget.EditText) bindings[1]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[4]
            , (com.zalnetor.social.module.socialnew.view.nicespinner.MyNiceSpinner) bindings[18]
            , (com.zalnetor.social.module.socialnew.view.nicespinner.MyNiceSpinner) bindings[15]
            , (com.zalnetor.social.module.socialnew.view.nicespinner.MyNiceSpinner) bindings[14]
            , (com.zalnetor.social.module.socialnew.view.nicespinner.MyNiceSpinner) bindings[19]
            , (com.zalnetor.social.module.socialnew.view.nicespinner.MyNiceSpinner) bindings[17]
            , (com.zalnetor.social.module.socialnew.view.nicespinner.MyNiceSpinner) bindings[16]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[13]
            );
        this.btnSave.setTag(null);
        this.etCall.setTag(null);
        this.etEmail.setTag(null);
        this.etReceive.setTag(null);
        this.etTransmit.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.EditText) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.EditText) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.EditText) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.EditText) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.EditText) bindings[9];
        this.mboundView9.setTag(null);
        this.mboundView10 = (android.widget.EditText) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.EditText) bindings[11];
        this.mboundView11.setTag(null);
        setRootTag(root);
        // invalidateAll sets bit 0x2, so the first pass both fills the fields and installs the
        // text watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the all-ones start value with bit 0x2 alone; this is the only bit that
                // makes executeBindings install the text watchers.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts as pending, including the all-ones start value that exists until
            // the constructor's invalidateAll.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted; any other ID returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.social.module.socialnew.vm.RepeaterNewVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.social.module.socialnew.vm.RepeaterNewVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Sets only bit 0x1. Changing the view model therefore refills the fields and replaces
            // the save command, but it leaves the watchers from the first pass in place; they
            // reach the new model through mViewModel.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        // notifyPropertyChanged announces BR.viewModel to callbacks registered on this binding,
        // and requestRebind schedules executeBindings rather than running it immediately.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshots and clears the flags under the lock, so a setViewModel call made during
            // the pass sets new bits and schedules another rebind instead of being swallowed.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads mViewModel once into a local, so the whole pass works with a single view model
        // even if setViewModel runs meanwhile.
        com.zalnetor.social.module.socialnew.vm.RepeaterNewVM viewModel = mViewModel;
        java.lang.String viewModelRepeaterAddObsEmail = null;
        java.lang.String viewModelRepeaterAddObsCall = null;
        java.lang.String viewModelRepeaterAddObsFrequencyDownlink = null;
        java.lang.String viewModelRepeaterAddObsFrequencyUplink = null;
        java.lang.String viewModelRepeaterAddObsCity = null;
        java.lang.String viewModelRepeaterAddObsCounty = null;
        java.lang.String viewModelRepeaterAddObsLon = null;
        java.lang.String viewModelRepeaterAddObsLat = null;
        java.lang.String viewModelRepeaterAddObsGrid = null;
        java.lang.String viewModelRepeaterAddObsCoverage = null;
        java.lang.String viewModelRepeaterAddObsCoverageRadius = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnSaveClick = null;

        // 0x3 covers both bits, so a new view model or a full invalidation rereads all eleven
        // strings and the save command; the inner test repeats the outer one.
        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {
                    // A null view model leaves every string and the save command null, and those
                    // nulls are still passed to the adapters below.
                    if (viewModel != null) {
                        // read viewModel.getRepeaterAddObs.getEmail
                        viewModelRepeaterAddObsEmail = viewModel.getRepeaterAddObs().getEmail();
                        // read viewModel.getRepeaterAddObs.getCall
                        viewModelRepeaterAddObsCall = viewModel.getRepeaterAddObs().getCall();
                        // read viewModel.getRepeaterAddObs.getFrequencyDownlink
                        viewModelRepeaterAddObsFrequencyDownlink = viewModel.getRepeaterAddObs().getFrequencyDownlink();
                        // read viewModel.getRepeaterAddObs.getFrequencyUplink
                        viewModelRepeaterAddObsFrequencyUplink = viewModel.getRepeaterAddObs().getFrequencyUplink();
                        // read viewModel.getRepeaterAddObs.getCity
                        viewModelRepeaterAddObsCity = viewModel.getRepeaterAddObs().getCity();
                        // read viewModel.getRepeaterAddObs.getCounty
                        viewModelRepeaterAddObsCounty = viewModel.getRepeaterAddObs().getCounty();
                        // read viewModel.getRepeaterAddObs.getLon
                        viewModelRepeaterAddObsLon = viewModel.getRepeaterAddObs().getLon();
                        // read viewModel.getRepeaterAddObs.getLat
                        viewModelRepeaterAddObsLat = viewModel.getRepeaterAddObs().getLat();
                        // read viewModel.getRepeaterAddObs.getGrid
                        viewModelRepeaterAddObsGrid = viewModel.getRepeaterAddObs().getGrid();
                        // read viewModel.getRepeaterAddObs.getCoverage
                        viewModelRepeaterAddObsCoverage = viewModel.getRepeaterAddObs().getCoverage();
                        // read viewModel.getRepeaterAddObs.getCoverageRadius
                        viewModelRepeaterAddObsCoverageRadius = viewModel.getRepeaterAddObs().getCoverageRadius();
                        // read viewModel.getOnSaveClick
                        viewModelOnSaveClick = viewModel.getOnSaveClick();
                    }
            }
        }
        // On the first pass setText runs before the watchers exist, so filling the fields does not
        // fire the inverse listeners. On later passes the watchers are present, so a changed value
        // fires its listener, which writes the same string back into the repeater object. The
        // adapter skips the write when the text is unchanged.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEmail, viewModelRepeaterAddObsEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etCall, viewModelRepeaterAddObsCall);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etReceive, viewModelRepeaterAddObsFrequencyDownlink);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTransmit, viewModelRepeaterAddObsFrequencyUplink);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelRepeaterAddObsCity);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, viewModelRepeaterAddObsCounty);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelRepeaterAddObsLon);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelRepeaterAddObsLat);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelRepeaterAddObsGrid);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelRepeaterAddObsCoverage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, viewModelRepeaterAddObsCoverageRadius);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnSave, viewModelOnSaveClick, false);
        }
        // Bit 0x2 comes only from invalidateAll, so watchers are installed on the first pass and
        // again after any later invalidateAll. The before, on and after callbacks are null, so
        // each watcher only forwards changes to its inverse listener, and the adapter swaps out
        // any watcher it added earlier.
        if ((dirtyFlags & 0x2L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etCall, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etCallandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etReceive, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etReceiveandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTransmit, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTransmitandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView5, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView5androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView6, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView6androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView7, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView7androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView8, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView8androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView9, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView9androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView10, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView10androidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView11, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView11androidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
    //end
}
