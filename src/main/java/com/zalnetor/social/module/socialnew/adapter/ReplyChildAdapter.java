/*
 * Binds nested replies (ChildrenBean) to rows showing the name, avatar and time, a "reply <user>:
 * <content>" line, and a like count with a toggle. Unlike ReplyAdapter, this adapter writes the
 * new count and like flag back into the bean, so a rebind reads them straight from the item. Like
 * changes go to the optional LikeClick, which ReplyAdapter sets to forward them to its own
 * RelayChildClick.
 */
package com.zalnetor.social.module.socialnew.adapter;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.utils.StringDesignUtil;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_res.dao.CommenDetailBean;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.R;
import com.zalnetor.social.widgets.likebutton.LikeButton;
import com.zalnetor.social.widgets.likebutton.OnLikeListener;

import java.util.List;

public class ReplyChildAdapter extends BaseQuickAdapter<CommenDetailBean.DataBean.ChildrenBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;
    private LikeClick onLikeClick;

    public ReplyChildAdapter(Context context, List<CommenDetailBean.DataBean.ChildrenBean> data) {
        super(R.layout.social_reply_child_item, data);
        this.mContext = context;
        // The avatar is a child click view; ReplyAdapter listens to it to open the author's
        // profile.
        addChildClickViewIds(R.id.iv_avatar);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommenDetailBean.DataBean.ChildrenBean item) {
        helper.setText(R.id.tv_name, item.getUserInfo().getUsername());
        if (!StringUtils.isEmpty(item.getUserInfo().getAvatar()) && item.getUserInfo().getAvatar().contains("http")) {
            Glide.with(mContext).load(item.getUserInfo().getAvatar()).error(R.mipmap.ic_default_avatar).into((ImageView) helper.getView(R.id.iv_avatar));
        } else {
            Tools.glideMemberBackground(getContext(), (ImageView) helper.getView(R.id.iv_avatar), item.getUserInfo().getAvatar());
        }
        helper.setText(R.id.tv_time, item.getCreateTime());

        // The social_reply string, a space, the target username, ": " and the content are joined.
        // That text, the username and the colour "#1faaff" are passed to
        // StringDesignUtil.getSpanned.
        StringBuilder stringBuilder = new StringBuilder(getContext().getString(R.string.social_reply)).append(" ")
                .append(item.getToUser().getUsername())
                .append(": ").append(item.getContent());
        helper.setText(R.id.tv_content, StringDesignUtil.getSpanned(stringBuilder.toString(), item.getToUser().getUsername(), "#1faaff"));


        TextView tv_likecout = helper.getView(R.id.tv_likecout);
        tv_likecout.setText(String.valueOf(item.getThumbs()));

        LikeButton starButton = helper.getView(R.id.star_button);
        // The star starts from the bean's own flag, which the listeners below update.
        if (item.isThumbs()) {
            starButton.setLiked(true);
        } else {
            starButton.setLiked(false);
        }
        starButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The count is parsed back from the TextView, which must hold digits. The item
                // keeps the new state so a rebind shows it again.
                int thumbs = Integer.parseInt(tv_likecout.getText().toString());
                thumbs = thumbs + 1;
                tv_likecout.setText(String.valueOf(thumbs));
                item.setThumbs(thumbs);
                item.setThumbs(true);
                if (onLikeClick != null) {
                    // Reports the child's id. The parent adapter relays it unchanged.
                    onLikeClick.likeClick(true, item.getId());
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                int thumbs = Integer.parseInt(tv_likecout.getText().toString());
                thumbs = thumbs - 1;
                tv_likecout.setText(String.valueOf(thumbs));
                item.setThumbs(thumbs);
                item.setThumbs(false);
                if (onLikeClick != null) {
                    onLikeClick.likeClick(false, item.getId());
                }
            }
        });
    }

    public void setOnLikeClick(LikeClick onLikeClick) {
        this.onLikeClick = onLikeClick;
    }

    public interface LikeClick {
        void likeClick(boolean isLike, int id);
    }
}
