/*
 * Binds posts that share a device into social_radio_config rows. Each item's content is decoded as
 * ContentShare JSON, and its text, brand, walkie name and fx name fill the body. The header shows
 * the author name, avatar, gender icon, time, the theme and topic chips, and a follow button
 * styled by setFocusTheme. Like taps go to the host's onLikeListenter and write the updated count
 * and flag back into the item. The child views registered in the constructor report taps through
 * BaseQuickAdapter's child-click mechanism.
 */
package com.zalnetor.social.module.socialnew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.utils.DateUtils;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_res.dao.SocialNewBean.ChildDataBean;
import com.zalnetor.pocsdk.chatnew.bean.ContentShare;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.R;
import com.zalnetor.social.widgets.ExpandableTextView;
import com.zalnetor.social.widgets.likebutton.LikeButton;
import com.zalnetor.social.widgets.likebutton.OnLikeListener;

import java.util.List;

public class SocialRadioConfigAdapter extends BaseQuickAdapter<ChildDataBean, BaseViewHolder> implements LoadMoreModule, OnItemClickListener, OnItemChildClickListener {
    private Context mContext;
    private DrawableTransitionOptions mDrawableTransitionOptions;
    private RequestOptions mRequestOptions;
    private boolean isShowFocus;

    /**
     * Set through setLikeListener. It must be present before the like button is used, because both
     * handlers call it directly.
     */
    private onLikeListenter likeListenter;

    public interface onLikeListenter {
        void onLikeClick(boolean isLike, int id, int uid);
    }

    public SocialRadioConfigAdapter(Context context, List<ChildDataBean> data, boolean showFocus) {
        super(R.layout.social_radio_config, data);
        mContext = context;
        isShowFocus = showFocus;
        mRequestOptions = new RequestOptions();
        // The stored image options hold a plain center crop, paired with a cross-fade transition.
        mRequestOptions.centerCrop();
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
        // btn_focus itself is registered, so taps on the follow button reach the child-click
        // listener.
        addChildClickViewIds(R.id.tv_comment, R.id.iv_comment, R.id.iv_ravatar, R.id.ll_location, R.id.btn_focus, R.id.ll_type, R.id.sp);
    }


    @Override
    protected void convert(BaseViewHolder holder, ChildDataBean item) {
        // Keeps this holder out of the recycle pool, so its listeners and visibility are not
        // reused for another position.
        holder.setIsRecyclable(false);
        ChildDataBean.UserInfoBean userInfo = item.getUserInfo();
        // Returns without touching any view when user info is missing, so the row keeps the
        // inflated layout's state.
        if (userInfo == null) return;
        if (item.getUid() == UserUtils.getInstance().getUser().getUserId()) {
            holder.setGone(R.id.btn_focus, true);
        }
        // Together with the check above, btn_focus shows only when showFocus is on and the post
        // was not written by the current user.
        if (isShowFocus) {
            if (item.getUid() == UserUtils.getInstance().getUser().getUserId()) {
                holder.setGone(R.id.btn_focus, true);
            } else {
                holder.setVisible(R.id.btn_focus, true);
            }
        } else {
            holder.setGone(R.id.btn_focus, true);
        }
        // Passes true while the current user does not yet follow the author.
        setFocusTheme(holder, !item.getFollow());

        // Gender 1 and 2 pick their icons, and any other value hides the icon.
        if (userInfo.getGender() == 1) {
            holder.setImageResource(R.id.iv_sex, R.mipmap.ic_made);
        } else if (userInfo.getGender() == 2) {
            holder.setImageResource(R.id.iv_sex, R.mipmap.ic_femade);
        } else {
            holder.setVisible(R.id.iv_sex, false);
        }
        // An empty create time leaves tv_time with whatever text the layout gives it.
        if (!StringUtils.isEmpty(item.getCreateTime())) {
            holder.setText(R.id.tv_time, DateUtils.getDayOffset(item.getCreateTime()));
        }
        // The theme/type bar is hidden only when both the discussion title and the topic name are
        // empty. Each chip is then toggled on its own.
        if (TextUtils.isEmpty(item.getDiscussTitle()) && TextUtils.isEmpty(item.getTopicName())) {
            holder.setGone(R.id.ll_theme_type,true );
        } else {
            holder.setGone(R.id.ll_theme_type,false );
        }
        if (TextUtils.isEmpty(item.getDiscussTitle())) {
            holder.setGone(R.id.ll_theme,true );
        } else {
            holder.setGone(R.id.ll_theme,false );
        }
        holder.setText(R.id.tv_theme, TextUtils.isEmpty(item.getDiscussTitle()) ? "" : item.getDiscussTitle());
        if (TextUtils.isEmpty(item.getTopicName())) {
            holder.setGone(R.id.ll_type, true);
        } else {
            holder.setGone(R.id.ll_type, false);
        }
        holder.setText(R.id.tv_type, TextUtils.isEmpty(item.getTopicName()) ? "" : item.getTopicName());

        holder.setText(R.id.tv_user_name, userInfo.getUsername().trim());
        // An avatar that is empty or has no "http" goes to glideMemberBackground as it is. A full
        // url is loaded by Glide, with the default avatar on error.
        if (StringUtils.isEmpty(userInfo.getAvatar()) || !userInfo.getAvatar().contains("http")) {
            Tools.glideMemberBackground(getContext(), ((ImageView) holder.getView(R.id.iv_ravatar)), userInfo.getAvatar());
        } else {
            Glide.with(mContext).load(userInfo.getAvatar()).error(R.mipmap.ic_default_avatar).into((ImageView) holder.getView(R.id.iv_ravatar));
        }

        ExpandableTextView expandableTextView = holder.getView(R.id.tv_expandable_long);
        expandableTextView.setVisibility(View.VISIBLE);
        expandableTextView.setTextIsSelectable(false);
        // Every row's content is decoded as ContentShare JSON; no post type is checked first.
        ContentShare share = GsonUtil.GsonToBean(item.getContent(), ContentShare.class);
        expandableTextView.setText(share.contentText);
        // Brand and walkie name are joined by two spaces, so brand A and name B give "A  B".
        holder.setText(R.id.tv_wname, share.brand + "  " + share.walkieName).setText(R.id.tv_pname, share.fxName);
        // A zero count shows the like word instead of a number, which the liked handler below
        // treats as zero.
        if (item.getCollectionCount() > 0) {
            holder.setText(R.id.tv_likecout, String.valueOf(item.getCollectionCount()));
        } else {
            holder.setText(R.id.tv_likecout, mContext.getString(com.zalnetor.basic_res.R.string.social_like));
        }
        if (item.getCommentCount() > 0) {
            holder.setText(R.id.tv_comment, String.valueOf(item.getCommentCount()));
        } else {
            holder.setText(R.id.tv_comment, mContext.getString(com.zalnetor.basic_res.R.string.social_comment));
        }
        LikeButton likeButton = holder.getView(R.id.star_button);
        likeButton.setIconSizeDp(15);
        likeButton.setLiked(item.getCollection());
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // Notifies the host, then increments the count locally: the like word becomes 1,
                // and "7" becomes 8. Both the count and the flag are stored on the item.
                likeListenter.onLikeClick(true, item.getId(), userInfo.getUid());
                TextView tv_likecout = holder.getView(R.id.tv_likecout);
                int mCount = 1;
                if (tv_likecout.getText().equals(mContext.getString(com.zalnetor.basic_res.R.string.social_like))) {
                    mCount = 1;
                } else {
                    mCount = Integer.parseInt(tv_likecout.getText().toString());
                    mCount++;
                }
                item.setCollectionCount(mCount);
                holder.setText(R.id.tv_likecout, String.valueOf(item.getCollectionCount()));
                item.setCollection(true);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                // Parses the shown number and lowers it by one, so "8" becomes 7, then stores it
                // with the unliked flag.
                likeListenter.onLikeClick(false, item.getId(), userInfo.getUid());
                int mCount = 0;
                TextView tv_likecout = holder.getView(R.id.tv_likecout);
                mCount = Integer.parseInt(tv_likecout.getText().toString());
                mCount--;
                item.setCollectionCount(mCount);
                holder.setText(R.id.tv_likecout, String.valueOf(item.getCollectionCount()));
                item.setCollection(false);
            }
        });
        // Sets the comment label again with the same zero-or-number rule.
        if (item.getCommentCount() == 0) {
            holder.setText(R.id.tv_comment, mContext.getString(com.zalnetor.basic_res.R.string.social_comment));
        } else {
            holder.setText(R.id.tv_comment, String.valueOf(item.getCommentCount()));
        }
        holder.setText(R.id.tv_watch, String.valueOf(item.getReadCount()));
    }

    /**
     * Fills the header the way convert does, adding the official icon and highlight colour for
     * user type 1 and hiding tv_time when the create time is empty.
     */
    private void setUserInfo(BaseViewHolder helper, ChildDataBean item, ChildDataBean.UserInfoBean userInfo) {
        // As a result, btn_focus is visible only when showFocus is on and the post's uid differs
        // from the current user's id.
        if (item.getUid() != UserUtils.getInstance().getUser().getUserId() && isShowFocus) {
            if (item.getUid() == UserUtils.getInstance().getUser().getUserId()) {
                helper.setGone(R.id.btn_focus, true);
            } else {
                helper.setVisible(R.id.btn_focus, true);
            }
        } else {
            helper.setGone(R.id.btn_focus, true);
        }

        helper.setText(R.id.tv_user_name, userInfo.getUsername().trim());

        if (StringUtils.isEmpty(userInfo.getAvatar()) || !userInfo.getAvatar().contains("http")) {
            Tools.glideMemberBackground(getContext(), ((ImageView) helper.getView(R.id.iv_ravatar)), userInfo.getAvatar());
        } else {
            Glide.with(mContext).load(userInfo.getAvatar()).error(R.mipmap.ic_default_avatar).into((ImageView) helper.getView(R.id.iv_ravatar));
        }
        if (userInfo.getType() == 1) {
            helper.setTextColor(R.id.tv_user_name, Color.parseColor("#F8C106"));
            helper.setImageResource(R.id.iv_sex, R.mipmap.icon_official);
            helper.setVisible(R.id.iv_sex, true);
        } else {
            if (userInfo.getGender() == 1) {
                helper.setImageResource(R.id.iv_sex, R.mipmap.ic_made);
            } else if (userInfo.getGender() == 2) {
                helper.setImageResource(R.id.iv_sex, R.mipmap.ic_femade);
            } else {
                helper.setVisible(R.id.iv_sex, false);
            }
            helper.setTextColor(R.id.tv_user_name, Color.BLACK);
        }
        if (!StringUtils.isEmpty(item.getCreateTime())) {
            helper.setText(R.id.tv_time, DateUtils.getDayOffset(item.getCreateTime()));
        } else {
            helper.setVisible(R.id.tv_time, false);
        }
    }

    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions, so they identify slots rather than posts.
        return position;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {


    }

    public void setLikeListener(onLikeListenter likeListener) {
        this.likeListenter = likeListener;
    }

    /**
     * Switches btn_focus between the follow label on blue and the followed label on grey. Padding
     * and icons stay as the layout sets them.
     */
    private void setFocusTheme(BaseViewHolder holder, boolean notFollowed) {
        holder.setText(R.id.btn_focus, notFollowed ? R.string.str_social_follow : R.string.str_social_concerned);
        holder.setBackgroundResource(R.id.btn_focus, notFollowed ? R.drawable.round_blue_10dp : R.drawable.round_grey_10dp);
    }
}
