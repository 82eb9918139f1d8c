/*
 * Shows each earlier search string in the tv_topic TextView of a social_topic_item row.
 */
package com.zalnetor.social.dialog.querydialog;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.social.R;

import java.util.List;

/**
 * The earlier repeater searches, newest first.
 */
public class SearchAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public SearchAdapter(List<String> keys) {
        // Reuses the social_topic_item layout, so the row's TextView id is tv_topic.
        super(R.layout.social_topic_item, keys);
    }

    @Override
    protected void convert(BaseViewHolder holder, String key) {
        holder.setText(R.id.tv_topic, key);
    }
}
