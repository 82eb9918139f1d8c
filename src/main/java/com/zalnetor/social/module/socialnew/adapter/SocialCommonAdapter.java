/*
 * Binds social feed posts (ChildDataBean) into RecyclerView rows through BaseQuickAdapter's
 * convert. convert fills the author header through setUserInfo and setFocusTheme, then the theme
 * and topic chips, a body chosen by post type, a nine-image grid, and the like, comment and read
 * counts. Image taps are passed to the OnImageClickListener and like taps to the onLikeListenter,
 * both set by the host. The like handlers also write the new count and liked flag back into the
 * item, so a later rebind shows the tapped state. The child views listed in the constructor report
 * taps through BaseQuickAdapter's child-click mechanism.
 */
package com.zalnetor.social.module.socialnew.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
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
import com.zalnetor.pocsdk.global.SdkApp;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.pocsdk.http.HostProperties;
import com.zalnetor.social.R;
import com.zalnetor.social.module.social.adapter.NineSimpleImageAdapter;
import com.zalnetor.social.utils.Utils;
import com.zalnetor.social.widgets.ExpandableTextView;
import com.zalnetor.social.widgets.NineGridView;
import com.zalnetor.social.widgets.likebutton.LikeButton;
import com.zalnetor.social.widgets.likebutton.OnLikeListener;

import java.util.List;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;

public class SocialCommonAdapter extends BaseQuickAdapter<ChildDataBean, XBaseViewHolder> implements LoadMoreModule, OnItemClickListener, OnItemChildClickListener {
    private Context mContext;
    private DrawableTransitionOptions mDrawableTransitionOptions;
    private RequestOptions mRequestOptions;
    /**
     * Receives taps on grid images. It must be set through setListener before any image is tapped,
     * because the grid handler calls it without a check.
     */
    private OnImageClickListener listener;
    /**
     * Receives like and unlike taps. It must be set through setLikeListener before the like button
     * is used, because both handlers call it directly.
     */
    private onLikeListenter likeListenter;
    /**
     * Fixed at construction. When false, the follow control is hidden on every row.
     */
    private boolean isShowFocus;


    /**
     * isLike is the new state, id is the post id and uid is the author's uid taken from the post's
     * user info.
     */
    public interface onLikeListenter {
        void onLikeClick(boolean isLike, int id, int uid);
    }


    /**
     * Inflates social_common_item for each row and registers the child views whose taps go to the
     * item-child-click listener.
     */
    public SocialCommonAdapter(Context context, List<ChildDataBean> data, boolean showFocus) {
        super(R.layout.social_common_item, data);
        mContext = context;
        isShowFocus = showFocus;
        mRequestOptions = new RequestOptions();
        mRequestOptions.transform(new RoundedCorners(Utils.dp2px(5)));
        // Grid images are center-cropped and then given 5dp rounded corners. This one options
        // object is handed to every grid adapter the class creates.
        mRequestOptions.transform(new CenterCrop(), new RoundedCorners(Utils.dp2px(5)));
        mDrawableTransitionOptions = DrawableTransitionOptions.withCrossFade();
        addChildClickViewIds(R.id.tv_comment, R.id.iv_comment,
                R.id.iv_ravatar, R.id.ll_location, R.id.ll_follow, R.id.ll_type, R.id.sp, R.id.tv_theme, R.id.text);
    }

    /**
     * Reports the tapped index within the grid together with the post's full media list.
     */
    public interface OnImageClickListener {

        void onImageClick(int position, List<String> picList);

    }

    @Override
    protected void convert(XBaseViewHolder holder, ChildDataBean item) {
        // The holder is kept out of the recycle pool, so the listeners and visibility set here
        // stay with this item's row and are not reused for another position.
        holder.setIsRecyclable(false);
        ChildDataBean.UserInfoBean userInfo = item.getUserInfo();
        if (userInfo == null) {
            // Items without user info are collapsed to zero size
            LinearLayout ll = holder.getView(R.id.ll_root);
            RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) ll.getLayoutParams();
            // Zeroing both dimensions as well as setting GONE keeps the empty row from taking any
            // space in the list.
            layoutParams.height = 0;
            layoutParams.width = 0;
            ll.setVisibility(View.GONE);
            ll.setLayoutParams(layoutParams);
            return;
        }
        setUserInfo(holder, item, userInfo);
        // getFollow is true once the user follows the author, so the negation gives the
        // notFollowed flag that setFocusTheme expects.
        setFocusTheme(holder, !item.getFollow());
        // The whole theme/type bar is hidden only when both the discussion title and the topic
        // name are empty. Each chip inside it is then shown or hidden on its own.
        if (TextUtils.isEmpty(item.getDiscussTitle()) && TextUtils.isEmpty(item.getTopicName())) {
            holder.setGone(R.id.ll_theme_type, true);
        } else {
            holder.setGone(R.id.ll_theme_type, false);
        }
        if (TextUtils.isEmpty(item.getDiscussTitle())) {
            holder.setGone(R.id.ll_theme, true);
        } else {
            holder.setGone(R.id.ll_theme, false);
        }
        holder.setText(R.id.tv_theme, TextUtils.isEmpty(item.getDiscussTitle()) ? "" : item.getDiscussTitle());
        if (TextUtils.isEmpty(item.getTopicName())) {
            holder.setGone(R.id.ll_type, true);
        } else {
            holder.setGone(R.id.ll_type, false);
        }
        holder.setText(R.id.tv_type, TextUtils.isEmpty(item.getTopicName()) ? "" : item.getTopicName());
        TextView tv_expandable_title = holder.getView(R.id.tv_expandable_title);
        ExpandableTextView tv_expandable_content = holder.getView(R.id.tv_expandable_content);
        NineGridView nineGridView = holder.getView(R.id.nine_grid_view);
        // The share panel starts hidden, and only type 4 shows it.
        holder.setGone(R.id.sp, true);
        tv_expandable_content.setTextIsSelectable(false);
        // Type 4 content is JSON decoded into ContentShare, type 3 content is HTML reduced to its
        // text, and any other type shows the title and content as plain strings. Placing default
        // before case 3 does not change matching, since Java picks the case label first whatever
        // the order.
        switch (item.getType()) {
            case 4:
                holder.setGone(R.id.sp, false);
                holder.setGone(R.id.tv_plan_time, true);
                tv_expandable_title.setVisibility(View.GONE);
                tv_expandable_content.setVisibility(View.VISIBLE);
                nineGridView.setVisibility(View.GONE);
                ContentShare share = GsonUtil.GsonToBean(item.getContent(), ContentShare.class);
                tv_expandable_content.setText(share.contentText);
                // The device line joins brand and walkie name with two spaces, so brand A and name
                // B give "A  B".
                holder.setText(R.id.tv_wname, share.brand + "  " + share.walkieName).setText(R.id.tv_pname, share.fxName);
                break;
            default:
                if (TextUtils.isEmpty(item.getTitle())) {
                    tv_expandable_title.setVisibility(View.GONE);
                } else {
                    tv_expandable_title.setVisibility(View.VISIBLE);
                    tv_expandable_title.setText(item.getTitle());
                }
                if (TextUtils.isEmpty(item.getContent())) {
                    tv_expandable_content.setVisibility(View.GONE);
                } else {
                    tv_expandable_content.setText(item.getContent());
                    tv_expandable_content.setVisibility(View.VISIBLE);
                }
                break;
            case 3:
                if (TextUtils.isEmpty(item.getTitle())) {
                    tv_expandable_title.setVisibility(View.GONE);
                } else {
                    tv_expandable_title.setVisibility(View.VISIBLE);
                    tv_expandable_title.setText(item.getTitle());
                }
                if (TextUtils.isEmpty(item.getContent())) {
                    tv_expandable_content.setVisibility(View.GONE);
                } else {
                    // Jsoup parses the markup and body().text() keeps only the visible text, so
                    // "<p>Hi <b>all</b></p>" shows as "Hi all".
                    Document doc = Jsoup.parse(item.getContent());
                    tv_expandable_content.setText(doc.body().text());
                    tv_expandable_content.setVisibility(View.VISIBLE);
                }
                break;
        }


        // A new grid adapter is built on each bind from the item's media list. A null or empty
        // list hides the grid.
        if (item.getMedia() != null && item.getMedia().size() > 0) {
            nineGridView.setVisibility(View.VISIBLE);
            NineSimpleImageAdapter nineSimpleImageAdapter = new NineSimpleImageAdapter(mContext, mRequestOptions, mDrawableTransitionOptions, item.getMedia());
            nineGridView.setAdapter(nineSimpleImageAdapter);
            nineGridView.setOnImageClickListener(new NineGridView.OnImageClickListener() {
                @Override
                public void onImageClick(int position, View view) {
                    listener.onImageClick(position, item.getMedia());
                }
            });
        } else {
            nineGridView.setVisibility(View.GONE);
        }
        // A zero count shows the word label instead of a number. The liked handler below checks
        // for that label to tell a zero count from a number.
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
                // The host is notified first, then the local count goes up. A label showing the
                // like word counts as zero and becomes 1, and a label of "7" becomes 8.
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
                // Reads the number shown, lowers it by one (so "8" becomes 7), then stores it and
                // the unliked flag on the item.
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
        // Sets the comment label again using the same zero-or-number rule as above.
        if (item.getCommentCount() == 0) {
            holder.setText(R.id.tv_comment, mContext.getString(com.zalnetor.basic_res.R.string.social_comment));
        } else {
            holder.setText(R.id.tv_comment, String.valueOf(item.getCommentCount()));
        }
        holder.setText(R.id.tv_watch, String.valueOf(item.getReadCount()));
    }

    /**
     * Fills the author header: follow control, name, avatar, badge icon and relative post time.
     */
    private void setUserInfo(BaseViewHolder helper, ChildDataBean item, ChildDataBean.UserInfoBean userInfo) {
        // As a result, ll_follow is visible only when showFocus is on and the post's uid differs
        // from the current user's id. Otherwise it is gone.
        if (item.getUid() != UserUtils.getInstance().getUser().getUserId() && isShowFocus) {
            if (item.getUid() == UserUtils.getInstance().getUser().getUserId()) {
                helper.setGone(R.id.ll_follow, true);
            } else {
                helper.setVisible(R.id.ll_follow, true);
            }
        } else {
            helper.setGone(R.id.ll_follow, true);
        }

        helper.setText(R.id.tv_user_name, userInfo.getUsername().trim());

        // An empty avatar, or one without "http", is treated as a relative path. The host-prefixed
        // url is built only for the log line, and glideMemberBackground receives the raw avatar
        // value.
        if (StringUtils.isEmpty(userInfo.getAvatar()) || !userInfo.getAvatar().contains("http")) {
            String url = HostProperties.getInstance(SdkApp.getContext()).getHttpHost() + userInfo.getAvatar();
            Tools.logD("头像url = " + url + ", portraitDesc = " + userInfo.getAvatar());
            Tools.glideMemberBackground(getContext(), helper.getView(R.id.iv_ravatar), userInfo.getAvatar());
        } else {
            Glide.with(mContext).load(userInfo.getAvatar()).error(R.mipmap.ic_default_avatar).into((ImageView) helper.getView(R.id.iv_ravatar));
        }
        // User type 1 gets the fixed highlight name colour and the official icon. Other users get
        // the gender 1 or 2 icon, or no icon, with black text.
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
        // The time is shown as an offset from now computed by DateUtils. An empty create time
        // hides the field.
        if (!StringUtils.isEmpty(item.getCreateTime())) {
            helper.setText(R.id.tv_time, DateUtils.getDayOffset(item.getCreateTime()));
        } else {
            helper.setVisible(R.id.tv_time, false);
        }

    }

    @Override
    public long getItemId(int position) {
        // Ids equal adapter positions, so they identify slots rather than posts, and an item that
        // moves gets a different id.
        return position;
    }


    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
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
     * notFollowed=true means not yet followed: the follow label, blue background, wider right-hand
     * space for the plus icon, and iv_add shown. false shows the followed label on grey with the
     * icon hidden.
     */
    private void setFocusTheme(BaseViewHolder holder, boolean notFollowed) {
        TextView textFollow = holder.getView(R.id.btn_focus);
        holder.setText(R.id.btn_focus, notFollowed ? R.string.str_social_follow : R.string.str_social_concerned);
        holder.setBackgroundResource(R.id.ll_follow, notFollowed ? R.drawable.round_blue_10dp : R.drawable.round_grey_10dp);
        if (notFollowed) {
            textFollow.setPadding(Utils.dp2px(5), Utils.dp2px(5), Utils.dp2px(6), Utils.dp2px(5));
        } else {
            textFollow.setPadding(Utils.dp2px(12), Utils.dp2px(5), Utils.dp2px(12), Utils.dp2px(5));
        }
        holder.setGone(R.id.iv_add, !notFollowed);
    }

}
