/*
 * Binds SocialHomeControllerVM to the feed-home layout. The message text goes into one TextView,
 * and three click commands go onto two image views and a second TextView. Changes arrive by two
 * paths: setViewModel marks the whole model dirty, while the observable message field, registered
 * in slot 0, marks only the text dirty. Either path schedules executeBindings, which takes and
 * clears the dirty bits under the lock and then re-reads only what those bits cover. The
 * constructor forces the first pass by calling invalidateAll.
 */
package com.zalnetor.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.BR;
import com.zalnetor.social.R;

public class FragmentSocialHomeControllerBindingImpl extends FragmentSocialHomeControllerBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-only view to its slot in the bindings array. Slots 0 to 4 hold views tagged
        // for expressions and slots 5 to 13 hold views reached only by id, so mapBindings is asked
        // for 14 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.tl_2, 5);
        sViewsWithIds.put(R.id.cv, 6);
        sViewsWithIds.put(R.id.ll_outdoor, 7);
        sViewsWithIds.put(R.id.vp_outdoor, 8);
        sViewsWithIds.put(R.id.ll_indicator_outdoor, 9);
        sViewsWithIds.put(R.id.ll_follow, 10);
        sViewsWithIds.put(R.id.vp_follow, 11);
        sViewsWithIds.put(R.id.ll_indicator_follow, 12);
        sViewsWithIds.put(R.id.viewpager, 13);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView1;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;

    public FragmentSocialHomeControllerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the tree under root once and fills the 14-entry array using the
        // binding tags and sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private FragmentSocialHomeControllerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observable slots, which updateRegistration(0, ...) uses for
        // viewModel.message.
        super(bindingComponent, root, 1
            , (androidx.cardview.widget.CardView) bindings[6]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.LinearLayout) bindings[7]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[5]
            , (androidx.viewpager.widget.ViewPager) bindings[13]
            , (androidx.viewpager.widget.ViewPager) bindings[11]
            , (androidx.viewpager.widget.ViewPager) bindings[8]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // The expression tags are needed only while mapBindings locates the views, so each one is
        // cleared once its view is captured.
        this.mboundView0.setTag(null);
        this.mboundView1 = (androidx.appcompat.widget.AppCompatImageView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // Schedules the first pass with every section selected.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs, so it overwrites the all-ones initial value. Bit 0x4
                // falls inside both masks 0x7 and 0x6, so the text and all three click commands
                // are rebound.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Returns true from construction until an executeBindings pass clears the flags.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the viewModel variable is known here. Any other id returns false and leaves the
        // binding unchanged.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.social.module.socialnew.vm.SocialHomeControllerVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.social.module.socialnew.vm.SocialHomeControllerVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x2 selects both the text section and the click-command section, because a new
            // model can carry different commands and a different message field.
            mDirtyFlags |= 0x2L;
        }
        // Notifies listeners on this binding first; requestRebind then schedules executeBindings.
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the one executeBindings registers for viewModel.message, so the cast
                // matches what was registered.
                return onChangeViewModelMessage((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMessage(androidx.databinding.ObservableField<java.lang.String> ViewModelMessage, int fieldId) {
        // Only a whole-object change (BR._all) marks the text dirty. Returning true tells the base
        // class that a rebind is needed.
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
            // Copying and clearing under the lock means a change that arrives during this pass
            // sets fresh bits, and the next pass handles it.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnetor.social.module.socialnew.vm.SocialHomeControllerVM viewModel = mViewModel;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnSearchClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnMessageClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnMoreClick = null;
        java.lang.String viewModelMessageGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelMessage = null;

        // Example: a message change alone leaves dirtyFlags at 0x1. That passes the 0x7 mask but
        // fails 0x6, so only the text is re-read and set, and the click commands keep their
        // earlier binding.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {
                    // With a null model the three commands stay null and are passed to the adapter
                    // as null.
                    if (viewModel != null) {
                        // read viewModel.onSearchClick
                        viewModelOnSearchClick = viewModel.onSearchClick;
                        // read viewModel.onMessageClick
                        viewModelOnMessageClick = viewModel.onMessageClick;
                        // read viewModel.onMoreClick
                        viewModelOnMoreClick = viewModel.onMoreClick;
                    }
            }
            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.message
                        viewModelMessage = viewModel.message;
                    }
                    // Registers the current message field in slot 0, which replaces the field from
                    // any previous model. With a null model this passes null and drops the
                    // registration.
                    updateRegistration(0, viewModelMessage);


                    if (viewModelMessage != null) {
                        // read viewModel.message.get()
                        viewModelMessageGet = viewModelMessage.get();
                    }
            }
        }
        // Writes the text on every pass that has any bit set. When there is no model or no message
        // field, the text written is null.
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelMessageGet);
        }
        // Rebinds the click commands only when the model was replaced (0x2) or everything was
        // invalidated (0x4).
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelOnSearchClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelOnMessageClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelOnMoreClick, false);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.message
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
