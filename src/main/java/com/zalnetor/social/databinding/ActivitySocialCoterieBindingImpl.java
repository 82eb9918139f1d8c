/*
 * Connects the coterie screen's views to a SocialCoterieVM by wiring seven click commands from the
 * model onto eight views. The constructor maps the inflated tree into a 25-slot array and hands
 * the public views to ActivitySocialCoterieBinding. It keeps four more views privately, then calls
 * invalidateAll so the first pass runs. setViewModel and invalidateAll set bits in mDirtyFlags and
 * request a rebind, and executeBindings later takes and clears those bits under the lock and reads
 * the commands from the model. No observable fields are watched, so only a new model or a full
 * invalidation refreshes the bindings.
 */
package com.zalnetor.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.BR;
import com.zalnetor.social.R;

public class ActivitySocialCoterieBindingImpl extends ActivitySocialCoterieBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the array built by mapBindings. Slots 9 to 24 come from
        // this table. Slots 0 to 8 hold the root and the views that carry click bindings, and the
        // constructor reads those by index.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar_layout, 9);
        sViewsWithIds.put(R.id.iv_bg, 10);
        sViewsWithIds.put(R.id.iv_logo, 11);
        sViewsWithIds.put(R.id.tv_name, 12);
        sViewsWithIds.put(R.id.tv_member_content, 13);
        sViewsWithIds.put(R.id.tv_describe, 14);
        sViewsWithIds.put(R.id.ll_topic, 15);
        sViewsWithIds.put(R.id.rv_topic, 16);
        sViewsWithIds.put(R.id.ll_member, 17);
        sViewsWithIds.put(R.id.rv_member, 18);
        sViewsWithIds.put(R.id.rv_top, 19);
        sViewsWithIds.put(R.id.ll_title, 20);
        sViewsWithIds.put(R.id.rl_title, 21);
        sViewsWithIds.put(R.id.tl_2, 22);
        sViewsWithIds.put(R.id.viewpager, 23);
        sViewsWithIds.put(R.id.iv_bottom, 24);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    /**
     * The views at slots 3, 4 and 5 have no public field. They are kept only so executeBindings
     * can attach the more-topic, more-member and return commands to them.
     */
    @NonNull
    private final android.widget.TextView mboundView3;
    @NonNull
    private final android.widget.TextView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView5;

    public ActivitySocialCoterieBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 25 is the size of the bindings array, giving one slot for each index from 0 to 24 used
        // here and in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }
    private ActivitySocialCoterieBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means this binding registers no observables, which matches
        // onFieldChange always returning false.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[7]
            , (com.zalnetor.social.widgets.MovableFloatingActionButton) bindings[8]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[24]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.LinearLayout) bindings[17]
            , (android.widget.LinearLayout) bindings[20]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.RelativeLayout) bindings[21]
            , (androidx.recyclerview.widget.RecyclerView) bindings[18]
            , (androidx.recyclerview.widget.RecyclerView) bindings[19]
            , (androidx.recyclerview.widget.RecyclerView) bindings[16]
            , (com.flyco.tablayout.SlidingTabLayout) bindings[22]
            , (com.zalnetor.social.module.socialnew.view.NestCollapsingToolbarLayout) bindings[9]
            , (android.widget.TextView) bindings[14]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[6]
            , (androidx.viewpager.widget.ViewPager) bindings[23]
            );
        // Clears the tag of each view mapped by index, then setRootTag records this binding on the
        // root. invalidateAll comes last and sets the full-refresh flag, so the first
        // executeBindings applies every click command.
        this.btnJoin.setTag(null);
        this.fab.setTag(null);
        this.ivDescribe.setTag(null);
        this.tvJoin.setTag(null);
        this.tvTitle.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.TextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatImageView) bindings[5];
        this.mboundView5.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Replaces all bits with 0x2, the full-refresh flag. Because executeBindings tests the mask
     * 0x3, this also rereads every command, exactly as a new model would.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work while any dirty bit remains. executeBindings zeroes the flags at
        // its start, so this turns false once a pass has taken them.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only the viewModel variable id is accepted, and any other id returns false and changes
        // nothing. A value that is not a SocialCoterieVM fails the cast with ClassCastException.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.social.module.socialnew.vm.SocialCoterieVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.social.module.socialnew.vm.SocialCoterieVM ViewModel) {
        // The model is assigned before flag 0x1 is set, so the pass that requestRebind schedules
        // reads the new model.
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

    @Override
    protected void executeBindings() {
        // Copying and zeroing the flags inside the lock means a setViewModel arriving during this
        // pass sets fresh bits and triggers another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnetor.social.module.socialnew.vm.SocialCoterieVM viewModel = mViewModel;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnJoinClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnDescribeClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnMoreTopicClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnMoreMemberClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnReturnClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnTitleClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnEditClick = null;

        // Both the view-model bit 0x1 and the full-refresh bit 0x2 lead here. For example, after
        // invalidateAll the flags are 0x2, and 0x2 & 0x3 is nonzero, so every command is read
        // again.
        if ((dirtyFlags & 0x3L) != 0) {


            if ((dirtyFlags & 0x3L) != 0) {
                    // With a null model the seven locals keep their null start values and are
                    // passed on as null.
                    if (viewModel != null) {
                        // read viewModel.getOnJoinClick
                        viewModelOnJoinClick = viewModel.getOnJoinClick();
                        // read viewModel.getOnDescribeClick
                        viewModelOnDescribeClick = viewModel.getOnDescribeClick();
                        // read viewModel.getOnMoreTopicClick
                        viewModelOnMoreTopicClick = viewModel.getOnMoreTopicClick();
                        // read viewModel.getOnMoreMemberClick
                        viewModelOnMoreMemberClick = viewModel.getOnMoreMemberClick();
                        // read viewModel.getOnReturnClick
                        viewModelOnReturnClick = viewModel.getOnReturnClick();
                        // read viewModel.getOnTitleClick
                        viewModelOnTitleClick = viewModel.getOnTitleClick();
                        // read viewModel.getOnEditClick
                        viewModelOnEditClick = viewModel.getOnEditClick();
                    }
            }
        }
        // tvJoin and btnJoin both receive the join command, so either view runs the same action,
        // while fab gets the edit command.
        if ((dirtyFlags & 0x3L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvJoin, viewModelOnJoinClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.ivDescribe, viewModelOnDescribeClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelOnMoreTopicClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelOnMoreMemberClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelOnReturnClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvTitle, viewModelOnTitleClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnJoin, viewModelOnJoinClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.fab, viewModelOnEditClick, false);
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
