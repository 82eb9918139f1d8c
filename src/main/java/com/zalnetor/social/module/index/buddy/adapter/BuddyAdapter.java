/*
 * Binds each friend entry to a social_buddy_item row: a bracketed online/offline label derived
 * from the status code, the user name, and the avatar loaded through Tools. Load-more support is
 * added by implementing LoadMoreModule.
 */
package com.zalnetor.social.module.index.buddy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.pocsdk.controller.friend.FriendsInfoBean;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.R;

import java.util.List;

public class BuddyAdapter extends BaseQuickAdapter<FriendsInfoBean, BaseViewHolder> implements LoadMoreModule {

    public BuddyAdapter(List<FriendsInfoBean> mList) {
        super(R.layout.social_buddy_item, mList);

    }

    @Override
    protected void convert(BaseViewHolder holder, FriendsInfoBean item) {

        // Holders are marked non-recyclable, so RecyclerView does not reuse this row's holder for
        // other items.
        holder.setIsRecyclable(false);
        // Offline is the starting value, so any status other than 1 shows offline; for example,
        // status 3 yields "[" + offline text + "]".
        String status = "[" + getContext().getString(R.string.tip_status_offline)+"]";
        if (item.status == 1) {
            status = "[" + getContext().getString(R.string.tip_status_online)+"]";
        } else if (item.status == 0||item.status == 2) {
            status = "[" + getContext().getString(R.string.tip_status_offline)+"]";
        }
        holder.setText(R.id.tv_status,status);
        holder.setText(R.id.tv_name,item.userName);
        Tools.glideMemberBackground(getContext(),holder.getView(R.id.iv_avatar), item.userAvatar);
    }
}
