/*
 * Binds GroupInfoRep protobuf groups from a group search into the shared row. The button text
 * shows whether the user has already joined the group. Both the button and the avatar are reported
 * as child clicks.
 */
package com.zalnetor.social.module.search.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.widget.RoundImageView;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager;
import com.zalnetor.pocsdk.pttmanager.PTTClient;
import com.zalnetor.social.R;

public class SearchGroupsAdapter extends BaseQuickAdapter<ProtoBufManager.GroupInfoRep, BaseViewHolder> implements LoadMoreModule {

    public SearchGroupsAdapter() {
        super(R.layout.social_search_item);

        // Registering the avatar as well lets the host handle avatar taps separately from the
        // button.
        addChildClickViewIds(R.id.btn, R.id.riv_avater);
    }


    @Override
    protected void convert(BaseViewHolder holder, ProtoBufManager.GroupInfoRep rep) {
        holder.setVisible(R.id.btn, true);
        holder.setGone(R.id.ll_follow, true);
        // Membership is checked on every bind, so a rebound row shows the current joined state.
        if (PTTClient.getInstance().groupsManager().isJoinedGroup(rep.getGroupId())) {
            holder.setText(R.id.btn, R.string.friends_str_is_add_friend);
        } else {
            holder.setText(R.id.btn, R.string.social_join1);
        }
        Tools.glideGroupBackground((RoundImageView) holder.getView(R.id.riv_avater), rep.getGroupAvatar().getStringBytes().toStringUtf8());
        holder.setText(R.id.tv_name, rep.getGroupName().getStringBytes().toStringUtf8());
        // The id is prefixed, so a group id of 1024 shows as "ID:1024".
        holder.setText(R.id.tv_nub, "ID:" + rep.getGroupId());
    }
}
