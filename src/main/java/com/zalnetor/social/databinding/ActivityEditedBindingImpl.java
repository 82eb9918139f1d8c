/*
 * Binds the activity_edited views to an EditedVM. The views with bound expressions sit in slots 0
 * to 7 of an array; views that only have an id sit in slots 8 to 16. A bitmask records which
 * inputs have changed. setViewModel sets bits, and so do change callbacks from the observed entity
 * and adapter field. executeBindings takes the mask, reads from the model only the values those
 * bits affect, and pushes them into the views. Two inverse listeners copy user edits from the two
 * EditTexts back into the model, giving two-way text binding.
 */
package com.zalnetor.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.BR;
import com.zalnetor.social.R;

public class ActivityEditedBindingImpl extends ActivityEditedBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each id-only view to its slot in the bindings array. mapBindings finds the views in
        // slots 0 to 7 through tags in the layout.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(R.id.tv_title_nub, 9);
        sViewsWithIds.put(R.id.ll_edit, 10);
        sViewsWithIds.put(R.id.bottombar, 11);
        sViewsWithIds.put(R.id.areToolbar, 12);
        sViewsWithIds.put(R.id.arEditText, 13);
        sViewsWithIds.put(R.id.ll_normal, 14);
        sViewsWithIds.put(R.id.tv_type, 15);
        sViewsWithIds.put(R.id.tv_topic, 16);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView5;
    @NonNull
    private final android.widget.LinearLayout mboundView6;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etContentandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.normalContent
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etContent);
            com.zalnetor.social.module.socialnew.vm.EditedVM viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.normalContent = text;
            }
        }
    };
    /**
     * Writes the text of etTitle into viewModel.entity through setContent, so the title field
     * edits the entity's content. If either the model or the entity is null, nothing is written.
     */
    private androidx.databinding.InverseBindingListener etTitleandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.entity.content
            java.lang.String text = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etTitle);
            com.zalnetor.social.module.socialnew.vm.EditedVM viewModel = mViewModel;
            if (viewModel != null) {
                com.zalnetor.social.entity.SocialEntity viewModelEntity = viewModel.entity;
                if (viewModelEntity != null) {
                    viewModelEntity.setContent(text);
                }
            }
        }
    };

    public ActivityEditedBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array needs 17 slots because the highest index used is 16.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private ActivityEditedBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (com.chinalwb.are.AREditText) bindings[13]
            , (com.chinalwb.are.styles.toolbar.ARE_ToolbarDefault) bindings[12]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.Button) bindings[7]
            , (android.widget.EditText) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.LinearLayout) bindings[14]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (com.zalnetor.basic_core.widget.ToolBar) bindings[8]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[15]
            );
        // mapBindings only needed these tags to find the views, so the constructor clears them
        // here.
        this.btnSubmit.setTag(null);
        this.etContent.setTag(null);
        this.etTitle.setTag(null);
        this.iv.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView5 = (android.widget.LinearLayout) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (android.widget.LinearLayout) bindings[6];
        this.mboundView6.setTag(null);
        this.rv.setTag(null);
        setRootTag(root);
        // Schedules the first binding pass with only bit 0x10 set. Only that bit installs the text
        // watchers and the grid layout manager.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 0x10 is part of every mask that executeBindings tests (0x1f, 0x1d, 0x14 and
                // 0x16), so this one bit makes every branch run on the next pass.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any bit still set means executeBindings has work it has not done yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // viewModel is the only variable this layout declares. Any other id returns false and
        // changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.social.module.socialnew.vm.EditedVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.zalnetor.social.module.socialnew.vm.EditedVM ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 is the model bit, and it appears in masks 0x1d, 0x14 and 0x16. A new model
            // therefore refreshes the title text, the commands, normalContent and the adapter.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId matches the ids passed to updateRegistration: 0 for the entity and 1 for
        // the adapter field. A true result tells the base class to schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEntity((com.zalnetor.social.entity.SocialEntity) object, fieldId);
            case 1 :
                return onChangeViewModelAdapter((androidx.databinding.ObservableField<com.zalnetor.social.module.share.adapter.GridImagesAdapter>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelEntity(com.zalnetor.social.entity.SocialEntity ViewModelEntity, int fieldId) {
        // A whole-object change (BR._all) sets 0x1 and a content change sets 0x8. Both bits fall
        // inside 0x1d, so only the title text is rebound. Changes to any other entity property
        // return false and trigger no rebind.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        else if (fieldId == BR.content) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAdapter(androidx.databinding.ObservableField<com.zalnetor.social.module.share.adapter.GridImagesAdapter> ViewModelAdapter, int fieldId) {
        // ObservableField.set reports its change as BR._all. That sets bit 0x2, which falls inside
        // 0x16, so the RecyclerView adapter is replaced on the next pass.
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // The mask is copied and cleared under the lock. A change that arrives during this pass
        // sets fresh bits and causes another pass, so it is not lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.zalnetor.social.module.socialnew.vm.EditedVM viewModel = mViewModel;
        java.lang.String viewModelEntityContent = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnSumbitClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnTopicClick = null;
        java.lang.String viewModelNormalContent = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnTitleImageClick = null;
        com.zalnetor.social.module.share.adapter.GridImagesAdapter viewModelAdapterGet = null;
        androidx.databinding.ObservableField<com.zalnetor.social.module.share.adapter.GridImagesAdapter> viewModelAdapter = null;
        com.zalnetor.social.entity.SocialEntity viewModelEntity = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnTypeClick = null;

        // 0x1f covers all five bits. If none of them is set, nothing is read from the model.
        if ((dirtyFlags & 0x1fL) != 0) {


            // For example, a content change sets 0x8. Since 0x8 & 0x1d is nonzero, this branch
            // runs, but 0x8 & 0x14 is zero, so the commands are not read again. updateRegistration
            // moves the watch in slot 0 to whichever entity is current.
            if ((dirtyFlags & 0x1dL) != 0) {
                    // read viewModel.entity
                    viewModelEntity = ((viewModel != null) ? viewModel.entity : null);
                    updateRegistration(0, viewModelEntity);
                    // read viewModel.entity.content
                    viewModelEntityContent = ((viewModelEntity != null) ? viewModelEntity.getContent() : null);
            }
            // These plain fields are not observed. They are read again only when the model is
            // replaced or everything is invalidated, which sets bit 0x4 or 0x10.
            if ((dirtyFlags & 0x14L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.onSumbitClick
                        viewModelOnSumbitClick = viewModel.onSumbitClick;
                        // read viewModel.onTopicClick
                        viewModelOnTopicClick = viewModel.onTopicClick;
                        // read viewModel.normalContent
                        viewModelNormalContent = viewModel.normalContent;
                        // read viewModel.onTitleImageClick
                        viewModelOnTitleImageClick = viewModel.onTitleImageClick;
                        // read viewModel.onTypeClick
                        viewModelOnTypeClick = viewModel.onTypeClick;
                    }
            }
            // The adapter field itself is watched in slot 1. This means calling set on it rebinds
            // the RecyclerView even when the model has not changed.
            if ((dirtyFlags & 0x16L) != 0) {
                    // read viewModel.adapter
                    viewModelAdapter = ((viewModel != null) ? viewModel.adapter : null);
                    updateRegistration(1, viewModelAdapter);


                    // If the field is null, viewModelAdapterGet stays null and the RecyclerView is
                    // given a null adapter.
                    if (viewModelAdapter != null) {
                        // read viewModel.adapter.get()
                        viewModelAdapterGet = viewModelAdapter.get();
                    }
            }
        }
        // When the model is null, every command and normalContent is passed on as null.
        if ((dirtyFlags & 0x14L) != 0) {
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.btnSubmit, viewModelOnSumbitClick, false);
            // TextViewBindingAdapter.setText returns without doing anything if the text is
            // unchanged. This stops the inverse listener from pushing the same value back in a
            // loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etContent, viewModelNormalContent);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.iv, viewModelOnTitleImageClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView5, viewModelOnTypeClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView6, viewModelOnTopicClick, false);
        }
        // This branch runs only when everything has been invalidated. Replacing the model alone
        // neither reinstalls the watchers nor resets the layout manager.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etContentandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etTitleandroidTextAttrChanged);
            // Lays the list out as a grid with three columns.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rv, me.tatarka.bindingcollectionadapter2.LayoutManagers.grid(3));
        }
        if ((dirtyFlags & 0x1dL) != 0) {
            // etTitle shows the entity's content, not a separate title field.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etTitle, viewModelEntityContent);
        }
        if ((dirtyFlags & 0x16L) != 0) {
            this.rv.setAdapter(viewModelAdapterGet);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.entity
        flag 1 (0x2L): viewModel.adapter
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): viewModel.entity.content
        flag 4 (0x10L): null
    flag mapping end*/
}
