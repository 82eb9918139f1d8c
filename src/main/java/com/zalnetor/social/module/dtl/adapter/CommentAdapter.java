package com.zalnetor.social.module.dtl.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_res.dao.CommenBean;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.R;

import java.util.List;

/**
 * The comments of a post. A comment (type 1) shows its author; a reply (type 2) shows the replier
 * and the user replied to. A tap on the avatar is reported as a child click.
 */
public class CommentAdapter extends BaseQuickAdapter<CommenBean.ItemsBean, BaseViewHolder> implements LoadMoreModule {
    private final Context mContext;

    public CommentAdapter(Context context, List<CommenBean.ItemsBean> data) {
        super(R.layout.social_comment_item, data);
        mContext = context;
        addChildClickViewIds(R.id.iv_avatar);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommenBean.ItemsBean item) {
        if (item.getType() == 1) {
            Tools.glideMemberBackground(mContext, helper.getView(R.id.iv_avatar), item.getUserPortrait());
            helper.setText(R.id.tv_name, item.getUserName());
        } else {
            Tools.glideMemberBackground(mContext, helper.getView(R.id.iv_avatar), item.getReplyUserPortrait());
            helper.setText(R.id.tv_name, item.getReplyUserName() + " "
                    + mContext.getString(com.zalnetor.basic_res.R.string.social_reply) + " " + item.getUserName());
        }
        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_time, item.getCreateTime());
    }
}
