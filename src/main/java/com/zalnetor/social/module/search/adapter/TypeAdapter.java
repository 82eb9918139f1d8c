package com.zalnetor.social.module.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_res.dao.TopicDetailBean;
import com.zalnetor.social.R;

/**
 * Shows each TopicDetailBean as a one-line row in social_topic_item, with its topic name in
 * tv_topic. It implements LoadMoreModule so the host can add paged loading.
 */
public class TypeAdapter extends BaseQuickAdapter<TopicDetailBean, BaseViewHolder> implements LoadMoreModule {
    public TypeAdapter() {
        super(R.layout.social_topic_item);
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, TopicDetailBean item) {
        baseViewHolder.setText(R.id.tv_topic,item.getTopicName());
    }
}
