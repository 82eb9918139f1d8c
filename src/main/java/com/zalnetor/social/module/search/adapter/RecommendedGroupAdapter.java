/*
 * Binds recommended groups into the shared search row. Each row shows a join button, the group
 * name, the group avatar and the gid. Button taps are reported as child clicks.
 */
package com.zalnetor.social.module.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.basic_res.dao.RecommendedGroupBean;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.R;

public class RecommendedGroupAdapter extends BaseQuickAdapter<RecommendedGroupBean.ItemsBean, BaseViewHolder> implements LoadMoreModule {
    public RecommendedGroupAdapter() {
        super(R.layout.social_search_item);
        addChildClickViewIds(R.id.btn);
    }

    @Override
    protected void convert(BaseViewHolder holder, RecommendedGroupBean.ItemsBean rep) {
        // setGone with false makes the button visible.
        holder.setGone(R.id.btn, false);
        holder.setGone(R.id.ll_follow, true);
        holder.setText(R.id.btn, R.string.social_join1);

        holder.setText(R.id.tv_name, rep.groupName);
        Tools.glideGroupBackground((RoundImageView) holder.getView(R.id.riv_avater), rep.groupIcon);
        // The numeric gid is shown as plain text with no prefix, unlike SearchGroupsAdapter.
        holder.setText(R.id.tv_nub, rep.gid + "");
    }
}
