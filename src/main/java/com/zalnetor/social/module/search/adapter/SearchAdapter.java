/*
 * Binds UserInfoRep protobuf users from a friend search into the shared row. Each row shows an
 * add-friend button, the avatar and the name, and the follow block is hidden.
 */
package com.zalnetor.social.module.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.social.R;

public class SearchAdapter extends BaseQuickAdapter<ProtoBufManager.UserInfoRep, BaseViewHolder> implements LoadMoreModule {


    public SearchAdapter() {
        super(R.layout.social_search_item);

        // Only the button is registered for child clicks.
        addChildClickViewIds(R.id.btn);
    }

    @Override
    protected void convert(BaseViewHolder holder, ProtoBufManager.UserInfoRep rep) {

        holder.setGone(R.id.ll_follow, true);
        holder.setVisible(R.id.btn, true);
        holder.setText(R.id.btn, R.string.friends_str_add_friend);

        // The avatar and the name are read as raw bytes and decoded as UTF-8 before use.
        Tools.glideMemberBackground(getContext(), (RoundImageView) holder.getView(R.id.riv_avater), rep.getUserAvatar().getStringBytes().toStringUtf8());

        holder.setText(R.id.tv_name, rep.getUserName().getStringBytes().toStringUtf8());


    }
}
