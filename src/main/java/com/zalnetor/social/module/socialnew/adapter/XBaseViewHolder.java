package com.zalnetor.social.module.socialnew.adapter;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * The view holder of the post lists.
 */
public class XBaseViewHolder extends BaseViewHolder {
    public XBaseViewHolder(View view) {
        super(view);
    }
}
