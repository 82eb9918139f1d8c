/*
 * Concrete binding for social_common_item that locates the layout's views and hands them to
 * SocialCommonItemBinding, but binds no variables. The constructor maps the view tree into 21
 * slots, wraps two embedded layouts in their own binding types when they are present, and requests
 * a first rebind. Because nothing is bound from variables or observables, executeBindings only
 * clears the dirty flags, which is what lets hasPendingBindings return to false.
 */
package com.zalnetor.social.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.zalnetor.social.R;

public class SocialCommonItemBindingImpl extends SocialCommonItemBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 1 and 3 to 20 are keyed by id; slot 0 is the root, and slot 2 has no id entry
        // here.
        sViewsWithIds.put(R.id.sp, 1);
        sViewsWithIds.put(R.id.iv_ravatar, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.iv_sex, 5);
        sViewsWithIds.put(R.id.tv_time, 6);
        sViewsWithIds.put(R.id.ll_follow, 7);
        sViewsWithIds.put(R.id.iv_add, 8);
        sViewsWithIds.put(R.id.btn_focus, 9);
        sViewsWithIds.put(R.id.tv_expandable_title, 10);
        sViewsWithIds.put(R.id.tv_expandable_content, 11);
        sViewsWithIds.put(R.id.nine_grid_view, 12);
        sViewsWithIds.put(R.id.ll_location, 13);
        sViewsWithIds.put(R.id.tv_location, 14);
        sViewsWithIds.put(R.id.ll_theme_type, 15);
        sViewsWithIds.put(R.id.ll_type, 16);
        sViewsWithIds.put(R.id.tv_type, 17);
        sViewsWithIds.put(R.id.ll_theme, 18);
        sViewsWithIds.put(R.id.tv_theme, 19);
        sViewsWithIds.put(R.id.view, 20);
    }
    // views
    @Nullable
    private final LlWatchMessageLikeBinding mboundView00;
    /**
     * -1L makes hasPendingBindings true until the first executeBindings clears it.
     */
    private long mDirtyFlags = -1L;

    public SocialCommonItemBindingImpl(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // 21 slots cover indexes 0 to 20.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 21, sIncludes, sViewsWithIds));
    }

    private SocialCommonItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0, the root, becomes llRoot. Slot 1 is wrapped with SharePlanBinding.bind only when
        // a view was found, so otherwise sp is null instead of being bound to a null view.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[9]
                , (android.widget.ImageView) bindings[8]
                , (com.zalnetor.basic_core.widget.RoundImageView) bindings[3]
                , (android.widget.ImageView) bindings[5]
                , (android.widget.LinearLayout) bindings[7]
                , (android.widget.LinearLayout) bindings[13]
                , (android.widget.LinearLayout) bindings[0]
                , (android.widget.LinearLayout) bindings[18]
                , (android.widget.LinearLayout) bindings[15]
                , (android.widget.LinearLayout) bindings[16]
                , (com.zalnetor.social.widgets.NineGridView) bindings[12]
                , null != bindings[1] ? SharePlanBinding.bind((android.view.View) bindings[1]) : null
                , (com.zalnetor.social.widgets.ExpandableTextView) bindings[11]
                , (android.widget.TextView) bindings[10]
                , (android.widget.TextView) bindings[14]
                , (android.widget.TextView) bindings[19]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[17]
                , (android.widget.TextView) bindings[4]
                , (android.view.View) bindings[20]
        );
        this.llRoot.setTag(null);
        // Follows the same null check as sp: LlWatchMessageLikeBinding.bind runs only when slot 2
        // holds a view.
        mboundView00 = null != bindings[2] ? LlWatchMessageLikeBinding.bind((android.view.View) bindings[2]) : null;
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The single flag 0x1 stands for a full rebind.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, no observable is ever registered, so every change is
        // reported as unhandled.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        // Clearing the flags is the whole rebind here; afterwards hasPendingBindings returns false
        // until invalidateAll sets 0x1 again.
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
