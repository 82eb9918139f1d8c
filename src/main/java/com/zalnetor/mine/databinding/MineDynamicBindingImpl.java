/*
 * Fills mine_dynamic's background image, avatar, user name text and background click handler from
 * a DynamicVM. Three of the model's observables are watched in local fields 0 to 2, each mapped to
 * its own dirty bit, while the model itself uses 0x8 and invalidateAll uses 0x10. executeBindings
 * takes and clears the bits under the lock. It then refreshes only the groups whose masks
 * intersect those bits, so a change to one observable leaves the other views alone.
 */
package com.zalnetor.mine.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnetor.mine.BR;
import com.zalnetor.mine.R;

public class MineDynamicBindingImpl extends MineDynamicBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.al, 4);
        sViewsWithIds.put(R.id.ll_name, 5);
        sViewsWithIds.put(R.id.rv, 6);
        // These views are found only by id and are not written by expressions; they take indices 4
        // to 7, after the root and the three bound views at 0 to 3, giving the eight slots passed
        // to mapBindings.
        sViewsWithIds.put(R.id.toolbar, 7);
    }
    // views
    @NonNull
    private final androidx.coordinatorlayout.widget.CoordinatorLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView3;
    // variables
    // values
    // listeners
    // Inverse Binding Event Handlers

    public MineDynamicBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private MineDynamicBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three local fields, one for each watched ObservableField: bgUrlObservable in slot 0,
        // imgUrl in slot 1 and userName in slot 2.
        super(bindingComponent, root, 3
            , (com.google.android.material.appbar.AppBarLayout) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (com.zalnetor.basic_core.widget.RoundImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (androidx.recyclerview.widget.RecyclerView) bindings[6]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[7]
            );
        // iv and ivAvatar are written by expressions, so their mapping tags are cleared like those
        // of the root and the name text.
        this.iv.setTag(null);
        this.ivAvatar.setTag(null);
        this.mboundView0 = (androidx.coordinatorlayout.widget.CoordinatorLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (android.widget.TextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // listeners
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is part of every refresh mask below (0x18, 0x19, 0x1a and 0x1c), so
                // invalidateAll redoes all four bindings.
                mDirtyFlags = 0x10L;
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
            setViewModel((com.zalnetor.mine.module.dynamic.DynamicVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.mine.module.dynamic.DynamicVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8 is also in every mask, so a new model refreshes every view and moves all three
            // listeners.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The case number is the slot given to updateRegistration; an unknown slot returns false
        // and causes no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelBgUrlObservable((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeViewModelImgUrl((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeViewModelUserName((androidx.databinding.ObservableField<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each of these three handlers marks its bit only for BR._all, the id that ObservableField.set
     * sends; returning true makes the base class request a rebind.
     */
    private boolean onChangeViewModelBgUrlObservable(androidx.databinding.ObservableField<java.lang.String> ViewModelBgUrlObservable, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelImgUrl(androidx.databinding.ObservableField<java.lang.String> ViewModelImgUrl, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUserName(androidx.databinding.ObservableField<java.lang.String> ViewModelUserName, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Taking and clearing the flags in one locked step keeps any change made during
            // binding for the next pass.
            mDirtyFlags = 0;
        }
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnBgClick = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelBgUrlObservable = null;
        java.lang.String viewModelBgUrlObservableGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelImgUrl = null;
        java.lang.String viewModelImgUrlGet = null;
        androidx.databinding.ObservableField<java.lang.String> viewModelUserName = null;
        java.lang.String viewModelUserNameGet = null;
        com.zalnetor.mine.module.dynamic.DynamicVM viewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {


            // onBgClick is a plain field and not an observable, so only 0x8 and 0x10 reread it;
            // reassigning that field on the same model is not picked up until the model is set
            // again or the binding is invalidated.
            if ((dirtyFlags & 0x18L) != 0) {

                if (viewModel != null) {
                    // read viewModel.onBgClick
                    viewModelOnBgClick = viewModel.onBgClick;
                }
            }
            // Mask 0x19 joins the bgUrlObservable bit with the model and invalidate bits; the same
            // pattern gives 0x1a for imgUrl and 0x1c for userName.
            if ((dirtyFlags & 0x19L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.bgUrlObservable
                        viewModelBgUrlObservable = viewModel.bgUrlObservable;
                    }
                    // Moves the slot 0 listener to the model's current observable, or drops it
                    // when the model or the field is null.
                    updateRegistration(0, viewModelBgUrlObservable);


                    if (viewModelBgUrlObservable != null) {
                        // read viewModel.bgUrlObservable.get()
                        viewModelBgUrlObservableGet = viewModelBgUrlObservable.get();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.imgUrl
                        viewModelImgUrl = viewModel.imgUrl;
                    }
                    updateRegistration(1, viewModelImgUrl);


                    if (viewModelImgUrl != null) {
                        // read viewModel.imgUrl.get()
                        viewModelImgUrlGet = viewModelImgUrl.get();
                    }
            }
            // Example: userName.set fires and onFieldChange(2) sets 0x4; 0x4 & 0x1c is 0x4, while
            // 0x4 & 0x18, 0x4 & 0x19 and 0x4 & 0x1a are all 0, so only the name text is rewritten.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.userName
                        viewModelUserName = viewModel.userName;
                    }
                    updateRegistration(2, viewModelUserName);


                    if (viewModelUserName != null) {
                        // read viewModel.userName.get()
                        viewModelUserNameGet = viewModelUserName.get();
                    }
            }
        }
        // Each write below uses the same mask as its read above, so the local it passes was filled
        // in this pass; a null model yields null values.
        if ((dirtyFlags & 0x18L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iv, viewModelOnBgClick, false);
        }
        // The background and the avatar use the same image adapter; the background passes 0 in the
        // place where the avatar passes ic_default_avatar.
        if ((dirtyFlags & 0x19L) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.image.ViewAdapter.setImageUri(this.iv, viewModelBgUrlObservableGet, 0);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // api target 1

            com.zalnetor.basic_core.binding.viewadapter.image.ViewAdapter.setImageUri(this.ivAvatar, viewModelImgUrlGet, com.zalnetor.mine.R.drawable.ic_default_avatar);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, viewModelUserNameGet);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.bgUrlObservable
        flag 1 (0x2L): viewModel.imgUrl
        flag 2 (0x4L): viewModel.userName
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
    flag mapping end*/
    //end
}
