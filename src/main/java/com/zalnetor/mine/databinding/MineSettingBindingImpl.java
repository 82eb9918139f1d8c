/*
 * Binds the settings layout: four TextViews held privately in slots 1 to 4 each get a click
 * command from SettingVM, and the ToolBar in slot 5 is exposed through the superclass.
 * setViewModel sets flag 0x1 and invalidateAll sets 0x2, each followed by a rebind request.
 * executeBindings swaps the flags out under the lock and, when either bit is set, reads the four
 * commands from the model, all null without one. It then attaches each command to its TextView
 * with ViewAdapter.onClickCommand.
 */
package com.zalnetor.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;

public class MineSettingBindingImpl extends MineSettingBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the toolbar has an id entry, at slot 5; mapBindings fills the root and the four
        // TextViews in slots 0 to 4 without one.
        sViewsWithIds.put(R.id.toolbar, 5);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * These private TextViews are reachable only inside this class and receive the click commands
     * in executeBindings.
     */
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public MineSettingBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0, the four TextViews at 1 to 4, and the toolbar at 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private MineSettingBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[5]
            );
        // Each view taken from its slot has its tag cleared, and setRootTag then links this
        // binding to root.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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

    /**
     * BR.viewModel is the one accepted id; the value must be a SettingVM or the cast throws, and
     * other ids return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.mine.module.setting.SettingVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * A null model is allowed, and it leads the next rebind to pass null commands to all four
     * TextViews.
     */
    public void setViewModel(@Nullable com.zalnetor.mine.module.setting.SettingVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    /**
     * For example, right after construction the flags are 0x2; 0x2 & 0x3 is 2, so the commands are
     * read (null if no model is set yet) and bound, and the flags end at 0.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnBlackClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnChangeClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnFeedBackClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnSwitchClick = null;
        com.zalnetor.mine.module.setting.SettingVM viewModel = mViewModel;

        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {

                if (viewModel != null) {
                    // read viewModel.onBlackClick
                    viewModelOnBlackClick = viewModel.onBlackClick;
                    // read viewModel.onChangeClick
                    viewModelOnChangeClick = viewModel.onChangeClick;
                    // read viewModel.onFeedBackClick
                    viewModelOnFeedBackClick = viewModel.onFeedBackClick;
                    // read viewModel.onSwitchClick
                    viewModelOnSwitchClick = viewModel.onSwitchClick;
                }
            }
        }
        // The four calls run together whenever the mask matches, so a new model rebinds every
        // TextView, not just those whose command changed.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelOnChangeClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelOnBlackClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelOnSwitchClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelOnFeedBackClick, false);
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
