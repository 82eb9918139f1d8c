/*
 * Attaches a CallVM to the social_call layout, but no view-model value is pushed into any view.
 * executeBindings only takes and clears the dirty bits. The real work is locating 18 id-bearing
 * views plus the root LinearLayout through mapBindings, then handing them to the parent
 * constructor in the order it declares. mDirtyFlags uses 0x1 for replacing the view model and 0x2
 * for a full invalidation. Both bits are set under the object lock and cleared together at the
 * start of executeBindings.
 */
package com.zalnetor.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.BR;
import com.zalnetor.social.R;

public class SocialCallBindingImpl extends SocialCallBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each id maps to a slot in the bindings array. Slot 0 is the root and slots 1 to 18 are
        // the id views, which gives 19 slots in total.
        sViewsWithIds.put(R.id.conversation_call_layout, 1);
        sViewsWithIds.put(R.id.conn_anim_view, 2);
        sViewsWithIds.put(R.id.header_portrait, 3);
        sViewsWithIds.put(R.id.calling_caller_name, 4);
        sViewsWithIds.put(R.id.call_status, 5);
        sViewsWithIds.put(R.id.conversation_now_layout, 6);
        sViewsWithIds.put(R.id.frame_content_view, 7);
        sViewsWithIds.put(R.id.callcontrol_layout, 8);
        sViewsWithIds.put(R.id.spinner, 9);
        sViewsWithIds.put(R.id.spinner2, 10);
        sViewsWithIds.put(R.id.spinner3, 11);
        sViewsWithIds.put(R.id.calling_loudspeaker_btn, 12);
        sViewsWithIds.put(R.id.calling_hangup_btn, 13);
        sViewsWithIds.put(R.id.outcall_layout, 14);
        sViewsWithIds.put(R.id.outcall_hangup_btn, 15);
        sViewsWithIds.put(R.id.incall_layout, 16);
        sViewsWithIds.put(R.id.incall_hangup_btn, 17);
        sViewsWithIds.put(R.id.incall_answer_btn, 18);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SocialCallBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 19 has to exceed the highest slot index above, 18. Otherwise storing a view in slot
        // 18 falls outside the array.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private SocialCallBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the parent's parameter order, not slot order. For example,
        // callStatus comes from slot 5 and callcontrolLayout from slot 8. Reordering either side
        // can throw ClassCastException, or quietly swap views of the same type, such as the
        // RelativeLayouts in slots 1 and 6.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.ImageView) bindings[12]
            , (com.zalnetor.pocsdk.weigets.BluetoothConnAnimView) bindings[2]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.FrameLayout) bindings[7]
            , (com.zalnetor.basic_core.widget.RoundImageView) bindings[3]
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[17]
            , (android.widget.LinearLayout) bindings[16]
            , (android.widget.Button) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.Spinner) bindings[9]
            , (android.widget.Spinner) bindings[10]
            , (android.widget.Spinner) bindings[11]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Makes hasPendingBindings return true until the first pass runs.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidation bit. A rebind triggered this way clears it, and the
                // views are left untouched.
                mDirtyFlags = 0x2L;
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
            // Only the viewModel id is accepted. Any other id returns false, and a value of the
            // wrong type throws ClassCastException during the cast.
            setViewModel((com.zalnetor.social.module.call.CallVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.social.module.call.CallVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x1 marks the replacement. Because executeBindings reads nothing from the model,
            // the visible effects are the BR.viewModel notification and a rebind that clears the
            // bit.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The switch has no cases, so every field callback returns false and never triggers a
        // rebind.
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // After this reset, hasPendingBindings returns false until a setter or invalidateAll
            // runs again.
            mDirtyFlags = 0;
        }
        com.zalnetor.social.module.call.CallVM viewModel = mViewModel;
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel
        flag 1 (0x2L): null
    flag mapping end*/
}
