/*
 * Binds a social item layout holding an avatar, user name, time, a follow button, an expandable
 * text, a card and a background image, plus an included like-bar binding. No variables or
 * expressions are bound, so, as with the other bindings, executeBindings only clears the dirty
 * flag. The constructor collects views into nine slots through mapBindings, passes seven of them
 * to the superclass, wraps slot 1 as the included binding when present, and schedules a first
 * rebind through invalidateAll.
 */
package com.zalnetor.social.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.R;

public class SocialWelfareItemBindingImpl extends SocialWelfareItemBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        // Ids fill slots 2 to 8, the root is slot 0 and slot 1 is left for the included layout,
        // giving the nine slots requested from mapBindings.
        sViewsWithIds.put(R.id.iv_ravatar, 2);
        sViewsWithIds.put(R.id.tv_user_name, 3);
        sViewsWithIds.put(R.id.tv_time, 4);
        sViewsWithIds.put(R.id.btn_focus, 5);
        sViewsWithIds.put(R.id.tv_expandable_long, 6);
        sViewsWithIds.put(R.id.iv_card, 7);
        sViewsWithIds.put(R.id.iv_bg, 8);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @Nullable
    private final com.zalnetor.social.databinding.LlWatchMessageLikeBinding mboundView01;

    public SocialWelfareItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SocialWelfareItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The superclass takes the views in its own parameter order, not slot order: slots 5, 8,
        // 7, 2, 6, 4, 3.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[5]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[8]
            , (androidx.cardview.widget.CardView) bindings[7]
            , (com.zalnetor.basic_core.widget.RoundImageView) bindings[2]
            , (com.zalnetor.social.widgets.ExpandableTextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[3]
            );
        // Any non-zero value means a rebind is pending; invalidateAll below sets it to 0x1.
        this.mDirtyFlags = 0xffffffffffffffffL;
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The included like-bar binding exists only if mapBindings filled slot 1; otherwise
        // mboundView01 stays null, which callers must allow for.
        this.mboundView01 = bindings[1] != null ? LlWatchMessageLikeBinding.bind((android.view.View) bindings[1]) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting 0x1 makes hasPendingBindings true until executeBindings resets it.
                mDirtyFlags = 0x1L;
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
        return variableSet;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Nothing to evaluate, so clearing the flag is the whole binding pass.
            mDirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
