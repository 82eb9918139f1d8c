/*
 * Shows system messages with load-more support. Each row binds an item's content and creation time
 * exactly as given, with no time formatting.
 */
package com.zalnetor.social.module.socialnew.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_res.dao.VerificationListBean;
import com.zalnetor.social.R;

/**
 * System messages: the text and the time of each.
 */
public class SystemMsgAdapter extends BaseQuickAdapter<VerificationListBean.ItemsBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * The context is not kept, and the adapter starts without a data list.
     */
    public SystemMsgAdapter(Context context) {
        super(R.layout.system_msg_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, VerificationListBean.ItemsBean item) {
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreateTime());
    }

    /**
     * Ids are positions, so they follow the row slot rather than the message.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
