/*
 * Binds a ShareVM to the share screen's views and keeps them in step through a dirty-flag mask.
 * setViewModel, invalidateAll and the observable callbacks set bits and request a rebind.
 * executeBindings then takes and clears the mask under this object's lock, reads only the
 * view-model values whose bits are set, and writes them into the matching views. Two inverse
 * listeners carry user edits from etContent and mboundView11 back into viewModel.entity. The
 * entity and the adapter field are observed as local fields 0 and 1, and each rebind that reads
 * them registers them again.
 */
package com.zalnetor.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.zalnetor.social.BR;
import com.zalnetor.social.R;

/**
 * Concrete binding for the share layout; the public view fields it fills through super are
 * declared in SocialShareBinding.
 */
public class SocialShareBindingImpl extends SocialShareBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no included layouts.
        sIncludes = null;
        // Views that have ids but no binding expressions get fixed slots 12 to 15 of the bindings
        // array, and the constructor casts them back out of those slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.cv_plan, 12);
        sViewsWithIds.put(R.id.iv, 13);
        sViewsWithIds.put(R.id.view, 14);
        sViewsWithIds.put(R.id.v_line, 15);
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView1;
    @NonNull
    private final android.widget.LinearLayout mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.LinearLayout mboundView7;
    @NonNull
    private final androidx.appcompat.widget.AppCompatImageView mboundView8;
    @NonNull
    private final android.widget.TextView mboundView9;
    /**
     * Installed on etContent only during a full rebind (bit 0x100); on each text change it copies
     * the current text into viewModel.entity via setContent.
     */
    private InverseBindingListener etContentTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.entity.content
            String viewModelEntityContentGet = TextViewBindingAdapter.getTextString(etContent);
            // localize variables for thread safety
            // viewModel.entity
            com.zalnetor.social.entity.SocialEntity viewModelEntity = null;
            // viewModel.entity != null
            boolean viewModelEntityJavaLangObjectNull = false;
            // viewModel
            com.zalnetor.social.module.share.ShareVM viewModel = mViewModel;



            // The one flag serves both null checks, so the write happens only when viewModel and
            // viewModel.entity are both non-null; otherwise the edit is dropped.
            viewModelEntityJavaLangObjectNull = (viewModel) != (null);
            if (viewModelEntityJavaLangObjectNull) {


                viewModelEntity = viewModel.entity;

                viewModelEntityJavaLangObjectNull = (viewModelEntity) != (null);
                if (viewModelEntityJavaLangObjectNull) {




                    viewModelEntity.setContent(((java.lang.String) (viewModelEntityContentGet)));
                }
            }
        }
    };
    /**
     * Counterpart for mboundView11: it stores that view's current text through setShareStatus,
     * with the same two null guards.
     */
    private InverseBindingListener tvShareStatusTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // writes the edited text back to viewModel.entity.shareStatus
            String viewModelEntityShareStatusGet = TextViewBindingAdapter.getTextString(mboundView11);
            // localize variables for thread safety
            // viewModel.entity
            com.zalnetor.social.entity.SocialEntity viewModelEntity = null;
            // viewModel
            com.zalnetor.social.module.share.ShareVM viewModel = mViewModel;
            // viewModel.entity != null
            boolean viewModelEntityJavaLangObjectNull = false;



            viewModelEntityJavaLangObjectNull = (viewModel) != (null);
            if (viewModelEntityJavaLangObjectNull) {


                viewModelEntity = viewModel.entity;

                viewModelEntityJavaLangObjectNull = (viewModelEntity) != (null);
                if (viewModelEntityJavaLangObjectNull) {




                    viewModelEntity.setShareStatus(((java.lang.String) (viewModelEntityShareStatusGet)));
                }
            }
        }
    };

    /**
     * 16 is the size of the bindings array that mapBindings fills, covering slots 0 to 15.
     */
    public SocialShareBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private SocialShareBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the local field count, matching the two observed objects onFieldChange handles:
        // entity as id 0 and adapter as id 1.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[2]
            , (androidx.cardview.widget.CardView) bindings[12]
            , (android.widget.EditText) bindings[3]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.LinearLayout) bindings[0]
            , (androidx.recyclerview.widget.RecyclerView) bindings[4]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (android.view.View) bindings[15]
            , (android.view.View) bindings[14]
            );
        // The tags on bound views are cleared once mapBindings has used them to place each view in
        // the bindings array.
        this.btn.setTag(null);
        this.etContent.setTag(null);
        this.llRoot.setTag(null);
        this.mboundView1 = (android.widget.TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView10 = (android.widget.LinearLayout) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView7 = (android.widget.LinearLayout) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (androidx.appcompat.widget.AppCompatImageView) bindings[8];
        this.mboundView8.setTag(null);
        this.mboundView9 = (android.widget.TextView) bindings[9];
        this.mboundView9.setTag(null);
        this.rv.setTag(null);
        this.tvPname.setTag(null);
        this.tvWname.setTag(null);
        // setRootTag links the root view to this binding.
        setRootTag(root);
        // This schedules the first pass with only the full-rebind bit set, so every value is read
        // and the watchers and layout manager are installed.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The mask is replaced here, not ORed, with bit 8 (0x100). Every guard in executeBindings
        // includes that bit, so the next pass re-reads and rewrites everything.
        synchronized(this) {
                mDirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // This reports true while any bit is set; executeBindings clears the mask at its
            // start.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only BR.viewModel is accepted. Any other id returns false and changes nothing.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((com.zalnetor.social.module.share.ShareVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.zalnetor.social.module.share.ShareVM viewModel) {
        // Bit 2 (0x4) appears in every read guard, so a new view model refreshes click commands,
        // names, all entity properties and the adapter on the next pass.
        this.mViewModel = viewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The ids match the updateRegistration calls in executeBindings; any other id causes no
        // rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelEntity((com.zalnetor.social.entity.SocialEntity) object, fieldId);
            case 1 :
                return onChangeViewModelAdapter((androidx.databinding.ObservableField<com.zalnetor.social.module.share.adapter.GridImagesAdapter>) object, fieldId);
        }
        return false;
    }
    /**
     * BR._all sets bit 0 (0x1), which every entity-property guard includes, so a whole-object
     * change re-reads all five properties. A named property sets only its own bit. For example, a
     * content change sets 0x8: the 0x1fd block re-reads the entity, and the 0x10d guard reads the
     * content and writes etContent, while the other guards skip. Unknown field ids return false.
     */
    private boolean onChangeViewModelEntity(com.zalnetor.social.entity.SocialEntity ViewModelEntity, int fieldId) {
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
        else if (fieldId == BR.resId) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        else if (fieldId == BR.location) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        else if (fieldId == BR.textColor) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        else if (fieldId == BR.shareStatus) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * Only a BR._all notification marks the adapter field dirty (bit 1, 0x2); other field ids
     * return false.
     */
    private boolean onChangeViewModelAdapter(androidx.databinding.ObservableField<com.zalnetor.social.module.share.adapter.GridImagesAdapter> ViewModelAdapter, int fieldId) {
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
        // The mask is copied and zeroed in one locked step. Changes that arrive while this pass
        // runs set fresh bits and request another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelShareFxEntityWalkieNameViewModelShareFxEntityBrand = null;
        java.lang.String viewModelShareFxEntityFxName = null;
        java.lang.String viewModelEntityContent = null;
        java.lang.String viewModelEntityShareStatus = null;
        androidx.databinding.ObservableField<com.zalnetor.social.module.share.adapter.GridImagesAdapter> viewModelAdapter = null;
        com.zalnetor.social.entity.SocialEntity viewModelEntity = null;
        java.lang.String viewModelEntityLocation = null;
        com.zalnetor.social.module.share.adapter.GridImagesAdapter viewModelAdapterGet = null;
        com.zalnetor.chat.entity.ShareFxEntity viewModelShareFxEntity = null;
        java.lang.String viewModelShareFxEntityWalkieName = null;
        java.lang.String viewModelShareFxEntityBrand = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnShareClickAndroidxDatabindingViewBindingAdapterViewOnClick = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnButtonCilck = null;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnLoacationClick = null;
        com.zalnetor.social.module.share.ShareVM viewModel = mViewModel;
        int viewModelEntityResId = 0;
        int viewModelEntityTextColor = 0;
        com.zalnetor.basic_core.binding.command.BindingCommand viewModelOnTvClickAndroidxDatabindingViewBindingAdapterViewOnClick = null;

        // 0x1ff covers all nine flag bits; with none set, nothing is read or written.
        if ((dirtyFlags & 0x1ffL) != 0) {


            // Bits 2 or 8 only. These values come straight from viewModel and not from an observed
            // field, so entity or adapter notifications never re-read them.
            if ((dirtyFlags & 0x104L) != 0) {

                if (viewModel != null) {
                    // read viewModel.shareFxEntity
                    viewModelShareFxEntity = viewModel.shareFxEntity;
                    // read viewModel.onShareClick
                    viewModelOnShareClickAndroidxDatabindingViewBindingAdapterViewOnClick = viewModel.onShareClick;
                    // read viewModel.onTvClick
                    viewModelOnTvClickAndroidxDatabindingViewBindingAdapterViewOnClick = viewModel.onTvClick;
                    // read viewModel.OnButtonCilck
                    viewModelOnButtonCilck = viewModel.OnButtonCilck;
                    // read viewModel.onLoacationClick
                    viewModelOnLoacationClick = viewModel.onLoacationClick;
                }


                // When shareFxEntity is null, the three names keep their null defaults. tvWname
                // receives brand followed directly by walkieName, with no separator.
                if ((viewModelShareFxEntity) != (null)) {
                    // read viewModel.shareFxEntity.walkieName
                    viewModelShareFxEntityWalkieName = viewModelShareFxEntity.getWalkieName();
                    // read viewModel.shareFxEntity.brand
                    viewModelShareFxEntityBrand = viewModelShareFxEntity.getBrand();
                    // read viewModel.shareFxEntity.fxName
                    viewModelShareFxEntityFxName = viewModelShareFxEntity.getFxName();
                }

                // read ((viewModelShareFxEntity.brand) + (viewModelShareFxEntity.walkieName))
                viewModelShareFxEntityWalkieNameViewModelShareFxEntityBrand = ((viewModelShareFxEntityBrand) + (viewModelShareFxEntityWalkieName));
            }
            // 0x1fd is every bit except the adapter bit, because any entity-related change needs
            // the current entity.
            if ((dirtyFlags & 0x1fdL) != 0) {


                if (viewModel != null) {
                    // read viewModel.entity
                    viewModelEntity = viewModel.entity;
                }
                // Moving the field-0 listener to the current entity means property changes on a
                // replaced entity no longer reach onFieldChange.
                updateRegistration(0, viewModelEntity);


                // Each property guard is its own bit plus entity (0x1), viewModel (0x4) and full
                // rebind (0x100). For example, 0x145 = 0x100 | 0x40 | 0x4 | 0x1 for textColor.
                if ((dirtyFlags & 0x145L) != 0) {
                    // With a null entity the declared defaults stay: null texts, 0 for textColor
                    // and 0 for resId. These are then written to the views.
                    if (viewModelEntity != null) {
                        // read viewModel.entity.textColor
                        viewModelEntityTextColor = viewModelEntity.getTextColor();
                    }
                }
                if ((dirtyFlags & 0x10dL) != 0) {
                    if (viewModelEntity != null) {
                        // read viewModel.entity.content
                        viewModelEntityContent = viewModelEntity.getContent();
                    }
                }
                if ((dirtyFlags & 0x115L) != 0) {
                    if (viewModelEntity != null) {
                        // read viewModel.entity.resId
                        viewModelEntityResId = viewModelEntity.getResId();
                    }
                }
                if ((dirtyFlags & 0x185L) != 0) {
                    if (viewModelEntity != null) {
                        // read viewModel.entity.shareStatus
                        viewModelEntityShareStatus = viewModelEntity.getShareStatus();
                    }
                }
                if ((dirtyFlags & 0x125L) != 0) {
                    if (viewModelEntity != null) {
                        // read viewModel.entity.location
                        viewModelEntityLocation = viewModelEntity.getLocation();
                    }
                }
            }
            // The adapter is read on adapter, viewModel or full-rebind bits (0x106).
            if ((dirtyFlags & 0x106L) != 0) {
                if (viewModel != null) {
                    // read viewModel.adapter
                    viewModelAdapter = viewModel.adapter;
                }
                // Re-registering field 1 follows the ObservableField currently held by
                // viewModel.adapter.
                updateRegistration(1, viewModelAdapter);


                if (viewModelAdapter != null) {
                    // read viewModel.adapter.get()
                    viewModelAdapterGet = viewModelAdapter.get();
                }
            }
        }
        // The write guards mirror the read guards, so a view is written only in a pass that read
        // its value.
        if ((dirtyFlags & 0x104L) != 0) {

            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.setMultiClick(this.btn, viewModelOnButtonCilck);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView1, viewModelOnTvClickAndroidxDatabindingViewBindingAdapterViewOnClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView10, viewModelOnShareClickAndroidxDatabindingViewBindingAdapterViewOnClick, false);
            com.zalnetor.basic_core.binding.viewadapter.view.ViewAdapter.onClickCommand(this.mboundView7, viewModelOnLoacationClick, false);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvPname, viewModelShareFxEntityFxName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvWname, viewModelShareFxEntityWalkieNameViewModelShareFxEntityBrand);
        }
        // TextViewBindingAdapter.setText returns early when the text is unchanged. An edit written
        // back by etContentTextAttrChanged therefore does not rewrite the same text into
        // etContent.
        if ((dirtyFlags & 0x10dL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etContent, viewModelEntityContent);
        }
        // This runs only with the full-rebind bit, meaning after construction or invalidateAll.
        // The watchers and the grid layout manager do not depend on data, so later partial passes
        // leave them alone.
        if ((dirtyFlags & 0x100L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etContent, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etContentTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView11, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, tvShareStatusTextAttrChanged);

            // The RecyclerView is laid out as a grid with 3 columns.
            me.tatarka.bindingcollectionadapter2.BindingRecyclerViewAdapters.setLayoutManager(this.rv, me.tatarka.bindingcollectionadapter2.LayoutManagers.grid(3));
        }
        if ((dirtyFlags & 0x185L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView11, viewModelEntityShareStatus);
        }
        if ((dirtyFlags & 0x115L) != 0) {

            com.zalnetor.basic_core.binding.viewadapter.image.ViewAdapter.setImageRes(this.mboundView8, viewModelEntityResId, 0);
        }
        if ((dirtyFlags & 0x125L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView9, viewModelEntityLocation);
        }
        if ((dirtyFlags & 0x145L) != 0) {

            // When the entity is null, this writes color 0, which as an ARGB value is fully
            // transparent.
            this.mboundView9.setTextColor(viewModelEntityTextColor);
        }
        if ((dirtyFlags & 0x106L) != 0) {

            // A null adapter field, or an empty one, passes null here.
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
        flag 4 (0x10L): viewModel.entity.resId
        flag 5 (0x20L): viewModel.entity.location
        flag 6 (0x40L): viewModel.entity.textColor
        flag 7 (0x80L): viewModel.entity.shareStatus
        flag 8 (0x100L): full rebind
    flag mapping end*/
}
