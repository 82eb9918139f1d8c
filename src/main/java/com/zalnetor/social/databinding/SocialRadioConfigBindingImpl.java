/*
 * Binds the radio config layout, which has views but no variables. One mapBindings pass fills a
 * 13-slot array (the root LinearLayout plus twelve id'd views), and the private constructor casts
 * each slot into the matching base field. A single dirty bit, 0x1, covers the initial bind:
 * invalidateAll sets it, executeBindings clears it under the lock, and hasPendingBindings reports
 * true only in between. onFieldChange reports no change because no fields are observed.
 */
package com.zalnetor.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.R;

public class SocialRadioConfigBindingImpl extends SocialRadioConfigBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // The values are the slots in the bindings array, in layout order, with slot 0 taken by
        // the root. Each must equal the index cast for that view in the private constructor; for
        // example, btn_focus maps to 5, which feeds btnFocus.
        sViewsWithIds.put(R.id.iv_ravatar, 1);
        sViewsWithIds.put(R.id.tv_user_name, 2);
        sViewsWithIds.put(R.id.iv_sex, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.btn_focus, 5);
        sViewsWithIds.put(R.id.tv_expandable_long, 6);
        sViewsWithIds.put(R.id.ll_location, 7);
        sViewsWithIds.put(R.id.ll_theme_type, 8);
        sViewsWithIds.put(R.id.ll_type, 9);
        sViewsWithIds.put(R.id.tv_type, 10);
        sViewsWithIds.put(R.id.ll_theme, 11);
        sViewsWithIds.put(R.id.tv_theme, 12);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public SocialRadioConfigBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array size 13 is the root plus twelve ids. A null sIncludes means no included
        // layouts are resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private SocialRadioConfigBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The base constructor wants its fields alphabetically, so the slots are consumed as 5, 1,
        // 3, 7, 11, 8, 9, 6, 12, 4, 10, 2.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (com.zalnetor.basic_core.widget.RoundImageView) bindings[1]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[11]
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.zalnetor.social.widgets.ExpandableTextView) bindings[6]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Drops the root's existing tag. setRootTag then tags the root with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Sets the only dirty bit so that one binding pass is scheduled after construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag this class uses, so assigning it is the same as marking
                // everything dirty.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The mask returns to 0 after each executeBindings, so this is true only between
            // invalidateAll and the next pass.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for every id and value and stores nothing, because this binding has no
        // variable fields.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable is registered, so no localFieldId can
        // arrive here that this class tracks.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reads and zeroes the mask under the same lock that invalidateAll uses, so a
            // concurrent invalidate sets a bit the next pass will see.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    //end
}
