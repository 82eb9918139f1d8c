/*
 * Binds one location row to a LocationItemVM: a title text, an address text built by joining four
 * entity strings, and a click command on the whole row. Setting the view model sets bit 0x2. A new
 * value in the model's observable entity field sets bit 0x1, reported through observable slot 0.
 * invalidateAll sets bit 0x4. executeBindings takes and clears these bits under the instance lock,
 * then pushes only the groups they select. Replacing the entity field object itself is not
 * observed; it is picked up on the next view-model or full pass.
 */
package com.zalnetor.social.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalnetor.social.BR;

public class SocialLocationItemBindingImpl extends SocialLocationItemBinding {

    /**
     * Both lookup tables are null because the row has no included layouts and no view is found by
     * id, so mapBindings locates all three views through their binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds = null;
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.TextView mboundView2;

    public SocialLocationItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 3 is the size of the bindings array: slot 0 is the root LinearLayout handed on as
        // llItem, and slots 1 and 2 are the two TextViews.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private SocialLocationItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observable registration slot, index 0, which executeBindings
        // uses for the entity field.
        super(bindingComponent, root, 1
            , (android.widget.LinearLayout) bindings[0]
            );
        this.llItem.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        // setRootTag links this binding to root, and invalidateAll then schedules the first full
        // pass.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: 0x4 alone passes both the 0x7 and 0x6 masks in
                // executeBindings, so every view is rebound whatever bits were pending.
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

    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only BR.itemVM is accepted; any other id leaves the binding untouched and returns false.
        if (BR.itemVM == variableId) {
            setItemVM((com.zalnetor.social.module.location.LocationItemVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemVM(@Nullable com.zalnetor.social.module.location.LocationItemVM ItemVM) {
        this.mItemVM = ItemVM;
        synchronized(this) {
            // Bit 0x2 reruns both the text branch and the click-command branch of executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.itemVM);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeItemVMEntity((androidx.databinding.ObservableField<com.zalnetor.map.entity.ApoiEntity>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeItemVMEntity(androidx.databinding.ObservableField<com.zalnetor.map.entity.ApoiEntity> ItemVMEntity, int fieldId) {
        // ObservableField.set notifies with BR._all, so a new entity value sets bit 0x1, and
        // returning true lets the base class schedule a rebind; other field ids are ignored.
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
            // Snapshot and clear under the lock, so a change arriving while views are being
            // updated sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String ItemVMEntityCityname = null;
        java.lang.String ItemVMEntityAdname = null;
        java.lang.String ItemVMEntityTitle = null;
        com.zalnetor.map.entity.ApoiEntity itemVMEntityGet = null;
        java.lang.String ItemVMEntitySnippet = null;
        com.zalnetor.basic_core.binding.command.BindingCommand ItemVMOnItemClickCommand = null;
        java.lang.String ItemVMEntityProvincename = null;
        com.zalnetor.social.module.location.LocationItemVM ItemVM = mItemVM;
        java.lang.String javaLangStringItemVMEntityProvincenameItemVMEntityCityname = null;
        java.lang.String javaLangStringItemVMEntityProvincenameItemVMEntityCitynameItemVMEntityAdname = null;
        java.lang.String javaLangStringItemVMEntityProvincenameItemVMEntityCitynameItemVMEntityAdnameItemVMEntitySnippet = null;
        androidx.databinding.ObservableField<com.zalnetor.map.entity.ApoiEntity> ItemVMEntity = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (ItemVM != null) {
                    // read ItemVM.entity
                    ItemVMEntity = ItemVM.entity;
                }
                // Moves listener slot 0 onto the entity field now held by the model, or
                // unregisters it when the model or field is null, so onChangeItemVMEntity fires
                // only for the field being shown.
                updateRegistration(0, ItemVMEntity);


                if (ItemVMEntity != null) {
                    // read ItemVM.entity.get()
                    itemVMEntityGet = ItemVMEntity.get();
                }


                // With no entity all five strings stay null, and the joins below write each null
                // as the word null. Example: province A, city B, district C and snippet D give the
                // address ABCD, with no separators.
                if (itemVMEntityGet != null) {
                    // read ItemVM.entity.get().cityname
                    ItemVMEntityCityname = itemVMEntityGet.getCityname();
                    // read ItemVM.entity.get().adname
                    ItemVMEntityAdname = itemVMEntityGet.getAdname();
                    // read ItemVM.entity.get().title
                    ItemVMEntityTitle = itemVMEntityGet.getTitle();
                    // read ItemVM.entity.get().snippet
                    ItemVMEntitySnippet = itemVMEntityGet.getSnippet();
                    // read ItemVM.entity.get().provincename
                    ItemVMEntityProvincename = itemVMEntityGet.getProvincename();
                }
                // read ItemVM.entity.get().provincename + ItemVM.entity.get().cityname
                javaLangStringItemVMEntityProvincenameItemVMEntityCityname = (ItemVMEntityProvincename) + (ItemVMEntityCityname);
                // read ItemVM.entity.get().provincename + ItemVM.entity.get().cityname + ItemVM.entity.get().adname
                javaLangStringItemVMEntityProvincenameItemVMEntityCitynameItemVMEntityAdname = (javaLangStringItemVMEntityProvincenameItemVMEntityCityname) + (ItemVMEntityAdname);
                // read ItemVM.entity.get().provincename + ItemVM.entity.get().cityname + ItemVM.entity.get().adname + ItemVM.entity.get().snippet
                javaLangStringItemVMEntityProvincenameItemVMEntityCitynameItemVMEntityAdnameItemVMEntitySnippet = (javaLangStringItemVMEntityProvincenameItemVMEntityCitynameItemVMEntityAdname) + (ItemVMEntitySnippet);

            if ((dirtyFlags & 0x6L) != 0) {
                    // read ItemVM.onItemClick
                    if (ItemVM != null) {
                        ItemVMOnItemClickCommand = ItemVM.onItemClick;
                    }
            }
        }
        // Example: dirtyFlags 0x1 gives 0x1 & 0x6 = 0, so only the two texts are refreshed, while
        // 0x2 or 0x4 also rebind the row's click command.
        if ((dirtyFlags & 0x6L) != 0) {

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.llItem, ItemVMOnItemClickCommand, false);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The title becomes null when there is no entity; mboundView2 gets the joined address
            // string.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, ItemVMEntityTitle);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, javaLangStringItemVMEntityProvincenameItemVMEntityCitynameItemVMEntityAdnameItemVMEntitySnippet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): itemVM.entity
        flag 1 (0x2L): itemVM
        flag 2 (0x4L): null
    flag mapping end*/
}
