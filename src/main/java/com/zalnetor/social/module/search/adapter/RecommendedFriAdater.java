/*
 * Binds recommended-friend items into the shared search row. Each row shows an add-friend button,
 * hides the follow block, and shows name, avatar, uid and a sex icon. Button taps reach the host
 * as child clicks.
 */
package com.zalnetor.social.module.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.basic_res.dao.RecommendedFriBean;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.R;

public class RecommendedFriAdater extends BaseQuickAdapter<RecommendedFriBean.ItemsBean, BaseViewHolder> implements LoadMoreModule {

    public RecommendedFriAdater() {
        super(R.layout.social_search_item);

        // Registers btn so taps on it go to the host's child click listener.
        addChildClickViewIds(R.id.btn);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommendedFriBean.ItemsBean bean) {
        holder.setVisible(R.id.btn, true);
        holder.setGone(R.id.ll_follow, true);
        holder.setText(R.id.btn, R.string.friends_str_add_friend);

        holder.setText(R.id.tv_name, bean.name);
        Tools.glideMemberBackground(getContext(), (RoundImageView) holder.getView(R.id.riv_avater), bean.icon);
        // The uid is turned into text by joining it with an empty string.
        holder.setText(R.id.tv_nub, bean.uid + "");


        // A null sex or a sex of 1 gives ic_made, and any other value gives ic_femade. For
        // example, 2 gives ic_femade and null gives ic_made.
        if (bean.sex != null && bean.sex != 1){
            holder.setImageResource(R.id.iv_sex, R.mipmap.ic_femade);
        }else {
            holder.setImageResource(R.id.iv_sex, R.mipmap.ic_made);
        }
    }
}
