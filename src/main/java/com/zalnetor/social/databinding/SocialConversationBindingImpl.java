/*
 * Binds the social_conversation layout to a ConversationVM, showing the talk name as the text of
 * ivAvatar and the member's user name as the toolbar title. executeBindings reads the model's two
 * ObservableField members and registers them in local slots 0 and 1, so their changes return
 * through onFieldChange. Each view is set only when a relevant dirty bit is set. mDirtyFlags,
 * guarded by synchronizing on this, holds four bits: member changed, talk name changed, model
 * replaced, and full rebind. Because each view checks its own mask, a change to one field leaves
 * the other view alone.
 */
package com.zalnetor.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.BR;
import com.zalnetor.social.R;

public class SocialConversationBindingImpl extends SocialConversationBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 7 are keyed by id. Slot 0 is the root, and slots 1 and 2 (toolbar and
        // ivAvatar) are not in this map.
        sViewsWithIds.put(R.id.tv_test, 3);
        sViewsWithIds.put(R.id.ll_speck, 4);
        sViewsWithIds.put(R.id.wlv, 5);
        sViewsWithIds.put(R.id.tv_name, 6);
        sViewsWithIds.put(R.id.riv_speack, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * -1L sets all four bits, so the first executeBindings updates both views.
     */
    private long mDirtyFlags = -1L;

    public SocialConversationBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 slots cover indexes 0 to 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private SocialConversationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 reserves two local observable slots: 0 for memberObs and 1 for talkNameObs,
        // matching the updateRegistration calls and the cases in onFieldChange.
        super(bindingComponent, root, 2, (android.widget.TextView) bindings[2]
                , (android.widget.LinearLayout) bindings[4]
                , (android.widget.Button) bindings[7]
                , (com.zalnetor.basic_core.widget.ToolBar) bindings[1]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[3]
                , (com.zalnetor.social.widgets.wavelineview.WaveLineView) bindings[5]
        );
        this.ivAvatar.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.toolbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is the full-rebind bit and lies in both masks, 0xd and 0xe, so both views are
            // refreshed.
            mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.social.module.conversations.ConversationVM) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.social.module.conversations.ConversationVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized (this) {
            // 0x4 also lies in both masks, so a new model refreshes both views and redoes both
            // registrations.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                // Routes by local slot; each cast matches the field that updateRegistration placed
                // in that slot.
                return onChangeViewModelMemberObs((androidx.databinding.ObservableField<com.zalnetor.pocsdk.database.entity.CompanyMember>) object, fieldId);
            case 1:
                return onChangeViewModelTalkNameObs((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }

    private boolean onChangeViewModelMemberObs(androidx.databinding.ObservableField<com.zalnetor.pocsdk.database.entity.CompanyMember> ViewModelMemberObs, int fieldId) {
        // Only a whole-object change, signalled by BR._all as ObservableField does when set,
        // raises the member bit. Any other field id returns false and changes nothing.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTalkNameObs(androidx.databinding.ObservableField<java.lang.String> ViewModelTalkNameObs, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTalkNameObsGet = null;
        java.lang.String viewModelMemberObsGetUserName = null;
        java.lang.String viewModelTalkNameObsGet1 = null;
        com.zalnetor.social.module.conversations.ConversationVM viewModel = mViewModel;
        com.zalnetor.pocsdk.database.entity.CompanyMember viewModelMemberObsGet = null;
        androidx.databinding.ObservableField<com.zalnetor.pocsdk.database.entity.CompanyMember> viewModelMemberObs = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelTalkNameObs = null;

        // 0xf is the union of all four bits; the two inner masks then pick which observable to
        // read.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd combines 0x1, 0x4 and 0x8, the bits that affect the toolbar title. For example,
            // a talk name change sets only 0x2, and 0x2 & 0xd = 0, so the member is neither reread
            // nor rebound.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.memberObs
                        viewModelMemberObs = viewModel.memberObs;
                    }
                    // Registration in slot 0 is redone on every pass with the current field, which
                    // is null when there is no model.
                    updateRegistration(0, viewModelMemberObs);


                    if (viewModelMemberObs != null) {
                        // read viewModel.memberObs.get()
                        viewModelMemberObsGet = viewModelMemberObs.get();
                    }


                    // A null model, field or member leaves the user name null, and null is what
                    // the toolbar then receives.
                    if (viewModelMemberObsGet != null) {
                        // read viewModel.memberObs.get().getUserName()
                        viewModelMemberObsGetUserName = viewModelMemberObsGet.getUserName();
                    }
            }
            // 0xe combines 0x2, 0x4 and 0x8. For example, after a talk name change, 0x2 & 0xe =
            // 0x2, so only this branch runs.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.talkNameObs
                        viewModelTalkNameObs = viewModel.talkNameObs;
                    }
                    updateRegistration(1, viewModelTalkNameObs);


                    if (viewModelTalkNameObs != null) {
                        // read viewModel.talkNameObs.get()
                        viewModelTalkNameObsGet = viewModelTalkNameObs.get();
                    }
                    // The copy is the value the setText call below uses; it stays null when the
                    // model or field is absent.
                    viewModelTalkNameObsGet1 = viewModelTalkNameObsGet;
            }
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // ivAvatar is declared as a TextView, so it receives the talk name as its text.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.ivAvatar, viewModelTalkNameObsGet1);
        }
        if ((dirtyFlags & 0xdL) != 0) {

            this.toolbar.setTitle(viewModelMemberObsGetUserName);
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.memberObs
        flag 1 (0x2L): viewModel.talkNameObs
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
