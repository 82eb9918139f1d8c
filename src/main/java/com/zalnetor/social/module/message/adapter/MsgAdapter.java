package com.zalnetor.social.module.message.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_res.dao.MsgBean;
import com.zalnetor.social.R;

import java.util.ArrayList;

/**
 * Rows of the moments messages: who replied to (type 3) or liked one of the user's moments. A tap
 * on the user opens the profile as a child click.
 */
public class MsgAdapter extends BaseQuickAdapter<MsgBean.ItemsBean, BaseViewHolder> implements LoadMoreModule {
    private final Context mContext;

    public MsgAdapter(Context context) {
        super(R.layout.social_msg_item, new ArrayList<>());
        mContext = context;
        addChildClickViewIds(R.id.iv_avatar);
    }

    @Override
    protected void convert(BaseViewHolder holder, MsgBean.ItemsBean item) {
        boolean reply = item.getType() == 3;
        holder.setText(R.id.tv_name, String.valueOf(reply ? item.getReplyUserId() : item.getLikeUserId()));
        holder.setText(R.id.tv_content, mContext.getString(reply ? R.string.social_msg_replied : R.string.social_msg_liked));
    }

    @Override
    public long getItemId(int position) {
        return position < getData().size() ? getData().get(position).getId() : position;
    }
}
