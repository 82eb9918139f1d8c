/*
 * Binds group posts for a list that supports loading more pages. convert fills each row from a
 * ChildDataBean: group name, author avatar and name, a relative time, title and text, a nine-image
 * grid, and the like, comment and read counts. Image taps and like toggles go to two listeners set
 * by the host. A like toggle updates the bean and the count text at once through changeLike. The
 * group header and the avatar are registered as child-click views for the host.
 */
package com.zalnetor.social.module.socialnew.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.utils.DateUtils;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_res.dao.SocialNewBean.ChildDataBean;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.R;
import com.zalnetor.social.module.social.adapter.NineSimpleImageAdapter;
import com.zalnetor.social.utils.Utils;
import com.zalnetor.social.widgets.ExpandableTextView;
import com.zalnetor.social.widgets.NineGridView;
import com.zalnetor.social.widgets.likebutton.LikeButton;
import com.zalnetor.social.widgets.likebutton.OnLikeListener;

import org.jsoup.Jsoup;

import java.util.List;

/**
 * Posts of the user's groups: each row names its group (a tap opens the group), then the author,
 * the text, the images and the like, comment and read counts.
 */
public class SocialTagMessageAdapter extends BaseQuickAdapter<ChildDataBean, BaseViewHolder> implements LoadMoreModule {
    private final Context mContext;
    /**
     * One rounded-corner center-crop option and one cross-fade, shared by every image grid of
     * every row.
     */
    private final RequestOptions mRequestOptions;
    private final DrawableTransitionOptions mDrawableTransitionOptions;
    private OnImageClickListener listener;
    private onLikeListenter likeListenter;

    public interface OnImageClickListener {
        void onImageClick(int position, List<String> imageUrl);
    }

    public interface onLikeListenter {
        void onLikeClick(boolean isLike, int id, int uid);
    }

    public SocialTagMessageAdapter(Context context, List<ChildDataBean> data) {
        super(R.layout.social_tag_message_item, data);
        mContext = context;
        mRequestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Utils.dp2px(5)));
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
        // Taps on these two views go to the adapter's child-click listener instead of its
        // item-click listener.
        addChildClickViewIds(R.id.ll_goto_factionalism, R.id.iv_ravatar);
    }

    @Override
    protected void convert(BaseViewHolder holder, ChildDataBean item) {
        holder.setText(R.id.tv_type, item.getTopicName());
        ChildDataBean.UserInfoBean userInfo = item.getUserInfo();
        if (userInfo != null) {
            holder.setText(R.id.tv_user_name, userInfo.getUsername());
            // Avatars containing "http" load as full URLs, with the default avatar on error.
            // Anything else, an empty value included, goes to Tools.glideMemberBackground.
            if (!StringUtils.isEmpty(userInfo.getAvatar()) && userInfo.getAvatar().contains("http")) {
                Glide.with(mContext).load(userInfo.getAvatar()).error(R.mipmap.ic_default_avatar).into((ImageView) holder.getView(R.id.iv_ravatar));
            } else {
                Tools.glideMemberBackground(mContext, holder.getView(R.id.iv_ravatar), userInfo.getAvatar());
            }
        } else {
            // Without user info the row is reset. Clearing Glide on the view cancels any load
            // started for a previous item in this recycled view, so that image cannot land here
            // later.
            holder.setText(R.id.tv_user_name, "");
            Glide.with(mContext).clear((ImageView) holder.getView(R.id.iv_ravatar));
            holder.setImageResource(R.id.iv_ravatar, R.mipmap.ic_default_avatar);
        }
        // An empty time shows as blank and is never passed to DateUtils.getDayOffset.
        holder.setText(R.id.tv_time, StringUtils.isEmpty(item.getCreateTime()) ? "" : DateUtils.getDayOffset(item.getCreateTime()));
        // The title view is hidden when the title is empty or null.
        holder.setGone(R.id.tv_expandable_title, TextUtils.isEmpty(item.getTitle()));
        holder.setText(R.id.tv_expandable_title, item.getTitle());
        ExpandableTextView content = holder.getView(R.id.tv_expandable_content);
        if (TextUtils.isEmpty(item.getContent())) {
            content.setVisibility(View.GONE);
        } else {
            content.setVisibility(View.VISIBLE);
            // Long posts (type 3) hold HTML; only their visible text is shown here.
            content.setText(item.getType() == 3 ? Jsoup.parse(item.getContent()).body().text() : item.getContent());
        }
        NineGridView nineGridView = holder.getView(R.id.nine_grid_view);
        if (item.getMedia() != null && item.getMedia().size() > 0) {
            nineGridView.setVisibility(View.VISIBLE);
            // A new grid adapter is built on each bind, from this item's media list.
            nineGridView.setAdapter(new NineSimpleImageAdapter(mContext, mRequestOptions, mDrawableTransitionOptions, item.getMedia()));
            // The lambda captures this item, so the listener gets the tapped index and the whole
            // media list of the post now bound.
            nineGridView.setOnImageClickListener((position, view) -> listener.onImageClick(position, item.getMedia()));
        } else {
            nineGridView.setVisibility(View.GONE);
        }
        // A count of zero or less shows the word label instead of a number. For example, 0 likes
        // shows the like label and 5 likes shows "5".
        holder.setText(R.id.tv_likecout, item.getCollectionCount() > 0 ? String.valueOf(item.getCollectionCount())
                : mContext.getString(com.zalnetor.basic_res.R.string.social_like));
        holder.setText(R.id.tv_comment, item.getCommentCount() > 0 ? String.valueOf(item.getCommentCount())
                : mContext.getString(com.zalnetor.basic_res.R.string.social_comment));
        // The read count always shows as a number, 0 included.
        holder.setText(R.id.tv_watch, String.valueOf(item.getReadCount()));
        LikeButton likeButton = holder.getView(R.id.star_button);
        likeButton.setLiked(item.getCollection());
        // The listener is replaced on every bind, so a toggle acts on the item now bound to this
        // recycled row and not on an earlier one.
        likeButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                changeLike(holder, item, true);
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                changeLike(holder, item, false);
            }
        });
    }

    /**
     * Counts the like locally at once and reports it to the listener.
     */
    private void changeLike(BaseViewHolder holder, ChildDataBean item, boolean like) {
        // Example: a count of 4 plus a like gives 5, and the text shows "5". An unlike from 1
        // gives 0, and the text shows "0" rather than the label until the row is bound again.
        likeListenter.onLikeClick(like, item.getId(), item.getUid());
        item.setCollection(like);
        item.setCollectionCount(item.getCollectionCount() + (like ? 1 : -1));
        ((TextView) holder.getView(R.id.tv_likecout)).setText(String.valueOf(item.getCollectionCount()));
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id follows the row slot and not the post.
        return position;
    }

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public void setLikeListener(onLikeListenter likeListener) {
        this.likeListenter = likeListener;
    }
}
