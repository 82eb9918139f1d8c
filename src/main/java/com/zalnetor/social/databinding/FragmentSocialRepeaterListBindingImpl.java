/*
 * Binds the fragment_social_repeater_list layout to a SocialHomeControllerVM. The layout has a
 * LinearLayout root, the tvLocation text, four image views and a SwipeRefreshLayout that wraps rv.
 * Five public command fields of the model become click handlers, onRefresh5 becomes the
 * pull-to-refresh handler, and the observed isRefresh drives the refreshing state. Bit 0x2 comes
 * from setViewModel, 0x1 from an isRefresh change and 0x4 from invalidateAll. executeBindings
 * takes the bits: all six commands are rebound only on 0x2 or 0x4, while the refreshing state is
 * rebound on any bit.
 */
package com.zalnetor.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.BR;
import com.zalnetor.social.R;

public class FragmentSocialRepeaterListBindingImpl extends FragmentSocialRepeaterListBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only rv needs an explicit slot (7). The remaining views take slots 0 to 6 from their
        // layout positions, as the constructor's casts show.
        sViewsWithIds.put(R.id.rv, 7);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    /**
     * Slots 2 to 5 are the four image views that receive onMenu1Click, onMenu2Click,
     * onCollectionListClick and onAddClick respectively.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView2;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView3;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView4;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView5;
    /**
     * The SwipeRefreshLayout in slot 6 holds the refreshing state and onRefresh5; it is not the
     * layout root.
     */
    @NonNull
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout mboundView6;

    public FragmentSocialRepeaterListBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 8 sizes the bindings array for slots 0 through 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentSocialRepeaterListBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed local field (isRefresh, id 0); rv comes from slot 7 and tvLocation from
        // slot 1.
        super(bindingComponent, root, 1
            , (androidx.recyclerview.widget.RecyclerView) bindings[7]
            , (android.widget.TextView) bindings[1]
            );
        // Each mapped view's tag is cleared once its slot is read; setRootTag then attaches this
        // binding to the root.
        this.tvLocation.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatImageView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (androidx.appcompat.widget.AppCompatImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (androidx.appcompat.widget.AppCompatImageView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (androidx.appcompat.widget.AppCompatImageView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[6];
        this.mboundView6.setTag(null);
        setRootTag(root);
        // Sets 0x4 so the first pass reads and binds all six commands and the refreshing state.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 passes both the 0x7 and 0x6 masks, so assignment is enough to force a full
                // rebind.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means pending work, including the initial all-ones value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Non-viewModel ids return false. A value of another type throws ClassCastException at the
        // cast.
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
            // Bit 0x2 makes the next pass reread every command field and isRefresh from the new
            // model.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // isRefresh is the only observed field (id 0); other ids return false.
                return onChangeViewModelIsRefresh((androidx.databinding.ObservableBoolean) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelIsRefresh(androidx.databinding.ObservableBoolean ViewModelIsRefresh, int fieldId) {
        // Only BR._all, as notified by ObservableBoolean.set, sets 0x1 and returns true so a
        // rebind is requested.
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
            // Snapshotting and clearing under the lock leaves bits raised during this pass for the
            // next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnetor.social.module.socialnew.vm.SocialHomeControllerVM viewModel = mViewModel;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnLocationClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnMenu1Click = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnMenu2Click = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnCollectionListClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnAddClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnRefresh5 = null;
        boolean viewModelIsRefreshGet = false;
        androidx.databinding.ObservableBoolean viewModelIsRefresh = null;

        if ((dirtyFlags & 0x7L) != 0) {


            // All six commands are read together and only for 0x2 or 0x4; with no model they stay
            // null and are passed to the adapters as null.
            if ((dirtyFlags & 0x6L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.onLocationClick
                        viewModelOnLocationClick = viewModel.onLocationClick;
                        // read viewModel.onMenu1Click
                        viewModelOnMenu1Click = viewModel.onMenu1Click;
                        // read viewModel.onMenu2Click
                        viewModelOnMenu2Click = viewModel.onMenu2Click;
                        // read viewModel.onCollectionListClick
                        viewModelOnCollectionListClick = viewModel.onCollectionListClick;
                        // read viewModel.onAddClick
                        viewModelOnAddClick = viewModel.onAddClick;
                        // read viewModel.onRefresh5
                        viewModelOnRefresh5 = viewModel.onRefresh5;
                    }
            }
            if ((dirtyFlags & 0x7L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isRefresh
                        viewModelIsRefresh = viewModel.isRefresh;
                    }
                    // A null argument unregisters the previous model's isRefresh observable.
                    updateRegistration(0, viewModelIsRefresh);


                    // Without a model or an isRefresh field, false goes to setRefreshing.
                    if (viewModelIsRefresh != null) {
                        // read viewModel.isRefresh.get()
                        viewModelIsRefreshGet = viewModelIsRefresh.get();
                    }
            }
        }
        // Example: isRefresh.set(false) sets only 0x1. 0x1 & 0x7 is non-zero, so this runs, and
        // 0x1 & 0x6 = 0, so the click bindings below are left alone.
        if ((dirtyFlags & 0x7L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.swiperefresh.ViewAdapter.setRefreshing(this.mboundView6, viewModelIsRefreshGet);
        }
        // The click and refresh handlers change only when the model is replaced or the binding is
        // invalidated.
        if ((dirtyFlags & 0x6L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.tvLocation, viewModelOnLocationClick, false);
            // The four image views get their commands in slot order, 2 to 5, with the same false
            // third argument used for tvLocation.
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView2, viewModelOnMenu1Click, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView3, viewModelOnMenu2Click, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView4, viewModelOnCollectionListClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelOnAddClick, false);
            // The refresh handler goes on the SwipeRefreshLayout in slot 6, the same view whose
            // refreshing state is set above.
            com.zalnetor.basic_core.binding.viewadapter.swiperefresh.ViewAdapter.onRefreshCommand(this.mboundView6, viewModelOnRefresh5);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isRefresh
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    //end
}
