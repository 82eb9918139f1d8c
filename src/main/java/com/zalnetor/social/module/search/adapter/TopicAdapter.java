package com.zalnetor.social.module.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_res.dao.DiscussDetailBean;
import com.zalnetor.social.R;

/**
 * Shows each DiscussDetailBean as a one-line row in social_topic_item, with its title in tv_topic.
 * It implements LoadMoreModule so the host can add paged loading.
 */
public class TopicAdapter extends BaseQuickAdapter<DiscussDetailBean, BaseViewHolder> implements LoadMoreModule {
    public TopicAdapter() {
        super(R.layout.social_topic_item);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, DiscussDetailBean item) {
        baseViewHolder.setText(R.id.tv_topic,item.getTitle());
    }
}
