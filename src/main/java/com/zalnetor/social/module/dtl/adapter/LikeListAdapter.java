package com.zalnetor.social.module.dtl.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.R;
import com.zalnetor.social.entity.LikeListEntity;

import java.util.List;

/**
 * The avatars of the users who liked a post; a tap on one is reported as a child click.
 */
public class LikeListAdapter extends BaseQuickAdapter<LikeListEntity, BaseViewHolder> {

    public LikeListAdapter(List<LikeListEntity> data) {
        super(R.layout.social_like_item, data);
        addChildClickViewIds(R.id.iv_avatar);
    }

    @Override
    protected void convert(BaseViewHolder helper, LikeListEntity item) {
        Tools.glideMemberBackground(getContext(), helper.getView(R.id.iv_avatar), item.icon);
    }
}
