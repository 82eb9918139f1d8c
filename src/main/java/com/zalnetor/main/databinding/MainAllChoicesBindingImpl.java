/*
 * Binds an AllChoicesVM to the all-choices screen by giving six clickable views the view model's
 * click commands. No field is watched: commands are read only when setViewModel or invalidateAll
 * marks a dirty bit and requests a rebind. executeBindings then hands each command, or null
 * without a view model, to ViewAdapter.onClickCommand.
 */
package com.zalnetor.main.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.main.BR;
import com.zalnetor.main.R;

public class MainAllChoicesBindingImpl extends MainAllChoicesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Six views with ids only, from toolbar to ll_save, take slots 7 to 12 of the bindings
        // array; slots 0 to 6 are the root and the views the expressions write to.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(R.id.rl_title, 8);
        sViewsWithIds.put(R.id.tv_plan, 9);
        sViewsWithIds.put(R.id.tv_tip, 10);
        sViewsWithIds.put(R.id.viewpager, 11);
        sViewsWithIds.put(R.id.ll_save, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * This text view in slot 3 carries the tip command; it is not the tvTip field, which sits in
     * slot 10.
     */
    @NonNull
    private final android.widget.TextView mboundView3;

    /**
     * 13 is the size of the bindings array filled from the root view's tags and ids.
     */
    public MainAllChoicesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private MainAllChoicesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots map to fields by position: 6 is btnRepeater, 4 btnSave, 5 btnWrite, 1 tvChannel
        // and 2 tvOptional.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[6]
            , (android.widget.Button) bindings[4]
            , (android.widget.Button) bindings[5]
            , (android.widget.LinearLayout) bindings[12]
            , (android.widget.RelativeLayout) bindings[8]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[7]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (com.zalnetor.basic_core.widget.NoScrollViewPager) bindings[11]
            );
        this.btnRepeater.setTag(null);
        this.btnSave.setTag(null);
        this.btnWrite.setTag(null);
        this.tvChannel.setTag(null);
        this.tvOptional.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Starts a full first bind and replaces the all-ones start value of mDirtyFlags with 0x2.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 means rebind all; 0x1, set by setViewModel, means the view model changed;
                // both fall in the 0x3 mask.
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
        // Other variable ids return false and change nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.main.module.allchoices.AllChoicesVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.main.module.allchoices.AllChoicesVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with 0 observed fields, no field change can trigger a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Reading and clearing under the lock means a setViewModel made during binding
            // schedules another pass instead of being lost.
            mDirtyFlags = 0;
        }
        com.zalnetor.main.module.allchoices.AllChoicesVM viewModel = mViewModel;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnChannelClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnOptionalClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnTipClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnSaveClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnWriteClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnRepeaterClick = null;

        if ((dirtyFlags & 0x3L) != 0) {

            // Same mask as the outer test, so the commands are read whenever any dirty bit is set.
            if ((dirtyFlags & 0x3L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.onChannelClick
                        viewModelOnChannelClick = viewModel.onChannelClick;
                        // read viewModel.onOptionalClick
                        viewModelOnOptionalClick = viewModel.onOptionalClick;
                        // read viewModel.onTipClick
                        viewModelOnTipClick = viewModel.onTipClick;
                        // read viewModel.onSaveClick
                        viewModelOnSaveClick = viewModel.onSaveClick;
                        // read viewModel.onWriteClick
                        viewModelOnWriteClick = viewModel.onWriteClick;
                        // read viewModel.onRepeaterClick
                        viewModelOnRepeaterClick = viewModel.onRepeaterClick;
                    }
            }
        }
        // Example: setViewModel(null) sets 0x1, 0x1 & 0x3 is non-zero, and all six views get a
        // null command.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvChannel, viewModelOnChannelClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvOptional, viewModelOnOptionalClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelOnTipClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnSave, viewModelOnSaveClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnWrite, viewModelOnWriteClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnRepeater, viewModelOnRepeaterClick, false);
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
