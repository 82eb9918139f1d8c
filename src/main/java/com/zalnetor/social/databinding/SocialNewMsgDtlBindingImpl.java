/*
 * Binds the message-detail layout, a PanelSwitchLayout root with an EditText, a list and an emoji
 * panel, to a SocialMsgDtlVM, and keeps the EditText and the view-model's editTextObs in two-way
 * sync. In the forward direction, executeBindings registers editTextObs under local id 0 and
 * writes its value into the EditText; a change to the field comes back through onFieldChange,
 * raises flag 0x1 and schedules another bind. In the backward direction, the text watcher calls
 * editTextandroidTextAttrChanged, which copies the typed text into editTextObs of the current
 * view-model. All dirty state sits in mDirtyFlags, guarded by synchronized(this).
 */
package com.zalnetor.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.BR;
import com.zalnetor.social.R;

public class SocialNewMsgDtlBindingImpl extends SocialNewMsgDtlBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 2);
        sViewsWithIds.put(R.id.content_view, 3);
        sViewsWithIds.put(R.id.rv, 4);
        sViewsWithIds.put(R.id.empty_view, 5);
        sViewsWithIds.put(R.id.ll_comment, 6);
        sViewsWithIds.put(R.id.btn_emoji, 7);
        sViewsWithIds.put(R.id.btn_send, 8);
        sViewsWithIds.put(R.id.panel_container, 9);
        sViewsWithIds.put(R.id.panel_emotion, 10);
    }
    // views
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener editTextandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.editTextObs
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(editText);
            com.zalnetor.social.module.socialnew.vm.SocialMsgDtlVM viewModel = mViewModel;
            if (viewModel != null) {
                // Setting the field notifies this binding, which rebinds;
                // TextViewBindingAdapter.setText then finds the same content and leaves the
                // EditText untouched, so the round trip stops there.
                viewModel.editTextObs.set(text);
            }
        }
    };

    public SocialNewMsgDtlBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Eleven slots: 0 is the root, 1 is the bound EditText, which has no entry in
        // sViewsWithIds, and 2 to 10 are the id-only views above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private SocialNewMsgDtlBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local observable field, editTextObs, tracked as id 0.
        super(bindingComponent, root, 1
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (android.widget.Button) bindings[8]
            , (com.effective.android.panel.view.ContentContainer) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (com.effective.android.panel.view.EmptyView) bindings[5]
            , (android.widget.LinearLayout) bindings[6]
            , (com.effective.android.panel.view.PanelContainer) bindings[9]
            , (com.effective.android.panel.view.PanelView) bindings[10]
            , (com.effective.android.panel.view.PanelSwitchLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[2]
            );
        this.editText.setTag(null);
        this.panelSwitchLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 is the full-rebind flag and the only flag under which executeBindings
                // attaches the text watcher.
                mDirtyFlags = 0x4L;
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
            setViewModel((com.zalnetor.social.module.socialnew.vm.SocialMsgDtlVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.social.module.socialnew.vm.SocialMsgDtlVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x2 lies inside the 0x7 mask, so a new view-model re-reads editTextObs.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEditTextObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEditTextObs(androidx.databinding.ObservableField<java.lang.String> ViewModelEditTextObs, int fieldId) {
        // ObservableField.set notifies with BR._all, so any set on editTextObs lands here;
        // returning true makes the base class request a rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock; flags raised during the bind survive for the next
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnetor.social.module.socialnew.vm.SocialMsgDtlVM viewModel = mViewModel;
        java.lang.String viewModelEditTextObsGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelEditTextObs = null;

        if ((dirtyFlags & 0x7L) != 0) {

            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.editTextObs
                        viewModelEditTextObs = viewModel.editTextObs;
                    }
                    // Registering under id 0 moves the listener from the previous field to this
                    // one; when viewModel is null the field stays null, the old listener is
                    // dropped and the EditText is given null text.
                    updateRegistration(0, viewModelEditTextObs);


                    if (viewModelEditTextObs != null) {
                        // read viewModel.editTextObs.get()
                        viewModelEditTextObsGet = viewModelEditTextObs.get();
                    }
            }
        }
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.editText, viewModelEditTextObsGet);
        }
        // A later setViewModel does not reattach the watcher, and none is needed because the
        // listener reads mViewModel on each change.
        if ((dirtyFlags & 0x4L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.editText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, editTextandroidTextAttrChanged);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.editTextObs
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
