/*
 * Binds each friend request to a row showing the avatar, the name, a content line, and a status
 * label whose text and style depend on the request type. The status view is registered as a child
 * click target so NewFriendActivity can act on taps on it.
 */
package com.zalnetor.social.module.newfriend.adapter;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.pocsdk.controller.friend.FriendsInfoBean;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.R;

import java.util.List;

public class NewFriendAdapter extends BaseQuickAdapter<FriendsInfoBean, BaseViewHolder> {
    private Context mContext;

    public NewFriendAdapter(Context context, List<FriendsInfoBean> data) {
        super(R.layout.social_new_friend_item, data);
        mContext = context;
        // Routes taps on tv_status to the adapter's item-child click listener.
        addChildClickViewIds(R.id.tv_status);

    }

    @Override
    protected void convert(BaseViewHolder helper, FriendsInfoBean item) {
        Tools.glideMemberBackground(getContext(), (AppCompatImageView) helper.getView(R.id.iv_avatar), item.userAvatar);
        // Shows the verification message when it is non-null and not empty; otherwise falls back
        // to the phone number.
        if (item.verifymsg != null && !item.verifymsg.equals("")) {
            helper.setText(R.id.tv_content, item.verifymsg);
        } else {
            helper.setText(R.id.tv_content, item.phone);
        }
        helper.setText(R.id.tv_name, item.userName);

        // Each case sets the text, background and text color of tv_status, because recycled views
        // would otherwise keep a previous row's styling.
        switch (item.type) {
            case 2:
                helper.setText(R.id.tv_status, Utils.getContext().getString(R.string.friends_str_wait_verify));
                helper.setBackgroundResource(R.id.tv_status, 0).setTextColor(R.id.tv_status, mContext.getResources()
                        .getColor(R.color.colorAndroidGray));
                break;
            case 3:
                // Only type 3 gets the blue rounded background and white text, marking the accept
                // action that NewFriendActivity handles.
                helper.setBackgroundResource(R.id.tv_status, R.drawable.round_blue_5dp)
                        .setTextColor(R.id.tv_status, mContext.getResources().getColor(R.color.white))
                        .setText(R.id.tv_status, Utils.getContext().getString(R.string.main_accept));
                break;
            case 4:
                helper.setText(R.id.tv_status, Utils.getContext().getString(R.string.social_added));
                helper.setBackgroundResource(R.id.tv_status, 0).setTextColor(R.id.tv_status, mContext.getResources()
                        .getColor(R.color.colorAndroidGray));
                break;
            case 6:
                helper.setText(R.id.tv_status, mContext.getString(R.string.main_rejected));
                helper.setBackgroundResource(R.id.tv_status, 0).setTextColor(R.id.tv_status, mContext.getResources()
                        .getColor(R.color.colorAndroidGray));
                break;
        }

    }
}
