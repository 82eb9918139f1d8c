/*
 * Binds an AprsSendMessageNetworkVM to the Bluetooth send page. Nine observable strings fill text
 * views, five BindingCommands go to rows and buttons, and the message EditText writes typed text
 * back into sendContentObs. Observable callbacks and setViewModel only set bits in mDirtyFlags and
 * ask for a rebind; executeBindings then takes and clears the bits and updates only the views tied
 * to them. Each observable owns the bit and registration slot with the same index, from 0x1 in
 * slot 0 to 0x100 in slot 8, while 0x200 marks a new view model and 0x400 a full invalidation.
 */
package com.zalnetor.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;

/**
 * Binds the Bluetooth sending page like the network one, plus the connected device and the row
 * that picks it.
 */
public class FragmentBluetoothTransmitBindingImpl extends FragmentBluetoothTransmitBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only iv_symbol is found by id, at index 15 of the bindings array. Every other bound
        // view, at indices 0 to 14, is found through its binding tag.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.iv_symbol, 15);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Shows callSignObs.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    /**
     * The message field. It is the only two-way view here: it shows sendContentObs and writes
     * edits back into it.
     */
    @NonNull
    private final android.widget.EditText mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    /**
     * Carries onConnectClick; mboundView13 and mboundView14 show the connected name and the
     * connection type.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView12;
    @NonNull
    private final android.widget.TextView mboundView13;
    @NonNull
    private final android.widget.TextView mboundView14;
    /**
     * mboundView2, 4 and 6 carry onDstClick, onPath1Click and onPath2Click. Beside each one,
     * mboundView3, 5 and 7 show the destination, path 1 and path 2 text.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.LinearLayout mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers
    private InverseBindingListener mboundView10androidTextAttrChanged = new InverseBindingListener() {
        // The text watcher that executeBindings installs calls this on each edit of mboundView10.
        // The new text goes into sendContentObs, whose change then comes back as bit 0x40 and
        // pushes the same text to the view again.
        @Override
        public void onChange() {
            // Inverse of viewModel.sendContentObs.get()
            //         is viewModel.sendContentObs.set((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView10);
            // localize variables for thread safety
            // viewModel
            com.zalnetor.mine.module.aprs.AprsSendMessageNetworkVM viewModel = mViewModel;
            // viewModel.sendContentObs != null
            boolean viewModelSendContentObsJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.sendContentObs
            androidx.databinding.ObservableField<java.lang.String> viewModelSendContentObs = null;



            // Without a view model or a sendContentObs the typed text is simply dropped, with no
            // error and no stored value.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelSendContentObs = viewModel.sendContentObs;

                viewModelSendContentObsJavaLangObjectNull = (viewModelSendContentObs) != (null);
                if (viewModelSendContentObsJavaLangObjectNull) {




                    // ObservableField.set notifies only when the value differs from the stored
                    // one. Storing the string that the view already shows therefore ends the round
                    // trip instead of looping.
                    viewModelSendContentObs.set(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentBluetoothTransmitBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills 16 slots: indices 0 to 14 from tagged views and 15 from the
        // sViewsWithIds entry for iv_symbol.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private FragmentBluetoothTransmitBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Nine local field slots, one for each observable string that executeBindings registers.
        super(bindingComponent, root, 9
            , (android.widget.ImageView) bindings[15]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.EditText) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.LinearLayout) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (android.widget.TextView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView14 = (android.widget.TextView) bindings[14];
        this.mboundView14.setTag(null);
        this.mboundView2 = (android.widget.LinearLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.LinearLayout) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        // Tags the root with this binding so a later bind on the root finds this instance.
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 alone runs every block in executeBindings, because every mask there
                // contains it. It is also the only bit that installs the text watcher.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining dirty bit means a binding pass is still due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is accepted. Other ids change nothing and return false.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.mine.module.aprs.AprsSendMessageNetworkVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.mine.module.aprs.AprsSendMessageNetworkVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x200 reruns every block except the watcher setup, since every mask contains 0x200
            // except 0x400.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The slot number matches both the updateRegistration index and the bit position. For
        // example, slot 6 is sendContentObs and sets 1 << 6 = 0x40.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCallSignObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelDstCallsignObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelPath1Obs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelPath2Obs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeViewModelLatitudeObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 5 :
                return onChangeViewModelLongitudeObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 6 :
                return onChangeViewModelSendContentObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelConnectedNameObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 8 :
                return onChangeViewModelConnectTypeObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCallSignObs(androidx.databinding.ObservableField<java.lang.String> ViewModelCallSignObs, int fieldId) {
        // Only BR._all (field id 0), which ObservableField sends on set, marks the field dirty.
        // Returning true tells the base class to schedule a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelDstCallsignObs(androidx.databinding.ObservableField<java.lang.String> ViewModelDstCallsignObs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPath1Obs(androidx.databinding.ObservableField<java.lang.String> ViewModelPath1Obs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPath2Obs(androidx.databinding.ObservableField<java.lang.String> ViewModelPath2Obs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLatitudeObs(androidx.databinding.ObservableField<java.lang.String> ViewModelLatitudeObs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLongitudeObs(androidx.databinding.ObservableField<java.lang.String> ViewModelLongitudeObs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSendContentObs(androidx.databinding.ObservableField<java.lang.String> ViewModelSendContentObs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelConnectedNameObs(androidx.databinding.ObservableField<java.lang.String> ViewModelConnectedNameObs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * The last slot, bit 0x100. Together with the two view-model bits it gives this field's mask
     * of 0x700.
     */
    private boolean onChangeViewModelConnectTypeObs(androidx.databinding.ObservableField<java.lang.String> ViewModelConnectTypeObs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Bits are copied and cleared under one lock, so changes that arrive during the pass set
        // new bits and cause another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.databinding.ObservableField<java.lang.String> viewModelCallSignObs = null;
        java.lang.String viewModelCallSignObsGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelDstCallsignObs = null;
        java.lang.String viewModelDstCallsignObsGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPath1Obs = null;
        java.lang.String viewModelPath1ObsGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelPath2Obs = null;
        java.lang.String viewModelPath2ObsGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLatitudeObs = null;
        java.lang.String viewModelLatitudeObsGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelLongitudeObs = null;
        java.lang.String viewModelLongitudeObsGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelSendContentObs = null;
        java.lang.String viewModelSendContentObsGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelConnectedNameObs = null;
        java.lang.String viewModelConnectedNameObsGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelConnectTypeObs = null;
        java.lang.String viewModelConnectTypeObsGet = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnDstClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnPath1Click = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnPath2Click = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnSendClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnConnectClick = null;
        // mViewModel is read once so that every block in this pass sees the same reference.
        com.zalnetor.mine.module.aprs.AprsSendMessageNetworkVM viewModel = mViewModel;

        // 0x7ff covers all eleven bits, so any dirty bit enters the read phase.
        if ((dirtyFlags & 0x7ffL) != 0) {


            // The five commands are reread only when the view model changed or all was
            // invalidated; a change to one observable string leaves them alone.
            if ((dirtyFlags & 0x600L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.onDstClick
                        viewModelOnDstClick = viewModel.onDstClick;
                        // read viewModel.onPath1Click
                        viewModelOnPath1Click = viewModel.onPath1Click;
                        // read viewModel.onPath2Click
                        viewModelOnPath2Click = viewModel.onPath2Click;
                        // read viewModel.onSendClick
                        viewModelOnSendClick = viewModel.onSendClick;
                        // read viewModel.onConnectClick
                        viewModelOnConnectClick = viewModel.onConnectClick;
                    }
            }
            // Each string block uses a mask made of its own bit plus 0x600. Example:
            // callSignObs.set gives dirtyFlags 0x1, and 0x1 & 0x601 is non-zero, so only this read
            // and the setText on mboundView1 run.
            if ((dirtyFlags & 0x601L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.callSignObs
                        viewModelCallSignObs = viewModel.callSignObs;
                    }
                    // Registration is redone on each matching pass, even with null. It moves the
                    // listener to the current field, or removes it when the view model is gone.
                    updateRegistration(0, viewModelCallSignObs);


                    // With no view model or no field the string stays null, and the text view is
                    // cleared by the setText below.
                    if (viewModelCallSignObs != null) {
                        // read viewModel.callSignObs.get()
                        viewModelCallSignObsGet = viewModelCallSignObs.get();
                    }
            }
            if ((dirtyFlags & 0x602L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.dstCallsignObs
                        viewModelDstCallsignObs = viewModel.dstCallsignObs;
                    }
                    updateRegistration(1, viewModelDstCallsignObs);


                    if (viewModelDstCallsignObs != null) {
                        // read viewModel.dstCallsignObs.get()
                        viewModelDstCallsignObsGet = viewModelDstCallsignObs.get();
                    }
            }
            if ((dirtyFlags & 0x604L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.path1Obs
                        viewModelPath1Obs = viewModel.path1Obs;
                    }
                    updateRegistration(2, viewModelPath1Obs);


                    if (viewModelPath1Obs != null) {
                        // read viewModel.path1Obs.get()
                        viewModelPath1ObsGet = viewModelPath1Obs.get();
                    }
            }
            if ((dirtyFlags & 0x608L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.path2Obs
                        viewModelPath2Obs = viewModel.path2Obs;
                    }
                    updateRegistration(3, viewModelPath2Obs);


                    if (viewModelPath2Obs != null) {
                        // read viewModel.path2Obs.get()
                        viewModelPath2ObsGet = viewModelPath2Obs.get();
                    }
            }
            if ((dirtyFlags & 0x610L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.latitudeObs
                        viewModelLatitudeObs = viewModel.latitudeObs;
                    }
                    updateRegistration(4, viewModelLatitudeObs);


                    if (viewModelLatitudeObs != null) {
                        // read viewModel.latitudeObs.get()
                        viewModelLatitudeObsGet = viewModelLatitudeObs.get();
                    }
            }
            if ((dirtyFlags & 0x620L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.longitudeObs
                        viewModelLongitudeObs = viewModel.longitudeObs;
                    }
                    updateRegistration(5, viewModelLongitudeObs);


                    if (viewModelLongitudeObs != null) {
                        // read viewModel.longitudeObs.get()
                        viewModelLongitudeObsGet = viewModelLongitudeObs.get();
                    }
            }
            // Besides view model changes, this block also runs after an edit made through the
            // inverse listener, because that edit sets sendContentObs.
            if ((dirtyFlags & 0x640L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sendContentObs
                        viewModelSendContentObs = viewModel.sendContentObs;
                    }
                    updateRegistration(6, viewModelSendContentObs);


                    if (viewModelSendContentObs != null) {
                        // read viewModel.sendContentObs.get()
                        viewModelSendContentObsGet = viewModelSendContentObs.get();
                    }
            }
            if ((dirtyFlags & 0x680L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.connectedNameObs
                        viewModelConnectedNameObs = viewModel.connectedNameObs;
                    }
                    updateRegistration(7, viewModelConnectedNameObs);


                    if (viewModelConnectedNameObs != null) {
                        // read viewModel.connectedNameObs.get()
                        viewModelConnectedNameObsGet = viewModelConnectedNameObs.get();
                    }
            }
            if ((dirtyFlags & 0x700L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.connectTypeObs
                        viewModelConnectTypeObs = viewModel.connectTypeObs;
                    }
                    updateRegistration(8, viewModelConnectTypeObs);


                    if (viewModelConnectTypeObs != null) {
                        // read viewModel.connectTypeObs.get()
                        viewModelConnectTypeObsGet = viewModelConnectTypeObs.get();
                    }
            }
        }
        if ((dirtyFlags & 0x601L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, viewModelCallSignObsGet);
        }
        // The destination row's command is replaced only on 0x200 or 0x400; the false argument is
        // passed through unchanged to the basic_core adapter.
        if ((dirtyFlags & 0x600L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelOnDstClick, false);
        }
        if ((dirtyFlags & 0x602L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelDstCallsignObsGet);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelOnPath1Click, false);
        }
        if ((dirtyFlags & 0x604L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelPath1ObsGet);
        }
        if ((dirtyFlags & 0x600L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, viewModelOnPath2Click, false);
        }
        if ((dirtyFlags & 0x608L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, viewModelPath2ObsGet);
        }
        if ((dirtyFlags & 0x610L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView8, viewModelLatitudeObsGet);
        }
        if ((dirtyFlags & 0x620L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelLongitudeObsGet);
        }
        // On the first pass the text is set before the watcher below is attached, so filling in
        // the initial value does not call back into sendContentObs.
        if ((dirtyFlags & 0x640L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView10, viewModelSendContentObsGet);
        }
        // The watcher is attached only on a full invalidation. The before, on and after callbacks
        // are null, and only the inverse listener mboundView10androidTextAttrChanged is passed.
        if ((dirtyFlags & 0x400L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView10, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView10androidTextAttrChanged);
        }
        // The send button's command is refreshed on the same bits as the other commands.
        if ((dirtyFlags & 0x600L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView11, viewModelOnSendClick, false);
        }
        // The connect row carries onConnectClick; the two text views inside it are filled by the
        // 0x680 and 0x700 blocks.
        if ((dirtyFlags & 0x600L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView12, viewModelOnConnectClick, false);
        }
        if ((dirtyFlags & 0x680L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView13, viewModelConnectedNameObsGet);
        }
        // Connection type text, refreshed on bit 0x100 or either view-model bit.
        if ((dirtyFlags & 0x700L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView14, viewModelConnectTypeObsGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.callSignObs
        flag 1 (0x2L): viewModel.dstCallsignObs
        flag 2 (0x4L): viewModel.path1Obs
        flag 3 (0x8L): viewModel.path2Obs
        flag 4 (0x10L): viewModel.latitudeObs
        flag 5 (0x20L): viewModel.longitudeObs
        flag 6 (0x40L): viewModel.sendContentObs
        flag 7 (0x80L): viewModel.connectedNameObs
        flag 8 (0x100L): viewModel.connectTypeObs
        flag 9 (0x200L): viewModel
        flag 10 (0x400L): null
    flag mapping end*/
    //end
}
