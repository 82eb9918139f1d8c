/*
 * Binds comment replies (CommenDetailBean.DataBean) to rows showing the name, content, avatar,
 * time and like count, and fills a nested ReplyChildAdapter list with each reply's children. Like
 * toggles are kept in likedState, keyed by bean identity, so a rebind shows the user's choice with
 * the count adjusted from the server values. Events from both the row and the nested list go to
 * the one RelayChildClick, when one is set.
 */
package com.zalnetor.social.module.socialnew.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.listener.OnItemLongClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_res.dao.CommenDetailBean;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.R;
import com.zalnetor.social.widgets.likebutton.LikeButton;
import com.zalnetor.social.widgets.likebutton.OnLikeListener;

import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

public class ReplyAdapter extends BaseQuickAdapter<CommenDetailBean.DataBean, BaseViewHolder> implements LoadMoreModule {

    private Context mContext;
    private RelayChildClick onRelayChildClick;
    /**
     * Keyed by object identity, not equals(), so two equal beans keep separate states. Beans that
     * are replaced by new objects start again from their own isThumbs().
     */
    private final Map<CommenDetailBean.DataBean, Boolean> likedState = new IdentityHashMap<>();

    public ReplyAdapter(Context context, List<CommenDetailBean.DataBean> data) {
        super(R.layout.social_reply_item, data);
        this.mContext = context;
        // The avatar is registered as a child click view, so a listener the caller sets through
        // BaseQuickAdapter receives taps on it.
        addChildClickViewIds(R.id.iv_avatar);
    }


    @Override
    protected void convert(BaseViewHolder helper, CommenDetailBean.DataBean item) {

        helper.setText(R.id.tv_name, item.getUserInfo().getUsername())
                .setText(R.id.tv_content, item.getContent());
        if (!StringUtils.isEmpty(item.getUserInfo().getAvatar()) && item.getUserInfo().getAvatar().contains("http")) {
            Glide.with(mContext).load(item.getUserInfo().getAvatar()).error(R.mipmap.ic_default_avatar).into((ImageView) helper.getView(R.id.iv_avatar));
        } else {
            Tools.glideMemberBackground(getContext(), (ImageView) helper.getView(R.id.iv_avatar), item.getUserInfo().getAvatar());
        }
        helper.setText(R.id.tv_time, item.getCreateTime());

        TextView tv_likecout = helper.getView(R.id.tv_likecout);
        // The user's remembered choice wins over the bean's flag. The count moves by one only when
        // they differ. Example: getThumbs() is 5 and isThumbs() is false; after the user likes the
        // reply, the row shows 6. When the choice matches isThumbs(), the row shows 5.
        boolean liked = likedState.containsKey(item) ? likedState.get(item) : item.isThumbs();
        int shownThumbs = item.getThumbs() + (liked == item.isThumbs() ? 0 : (liked ? 1 : -1));
        tv_likecout.setText(String.valueOf(shownThumbs));

        LikeButton starButton = helper.getView(R.id.star_button);
        starButton.setLiked(liked);
        starButton.setOnLikeListener(new OnLikeListener() {
            @Override
            public void liked(LikeButton likeButton) {
                // The count is parsed back from the TextView, which must hold digits. The like
                // state is remembered per item so a rebind shows it again.
                likedState.put(item, true);
                int thumbs = Integer.parseInt(tv_likecout.getText().toString());
                thumbs = thumbs + 1;
                tv_likecout.setText(String.valueOf(thumbs));
                if (onRelayChildClick != null) {
                    // Reports the top-level reply's id. Nested likes arrive through the same
                    // callback with the child's id.
                    onRelayChildClick.likeClick(true, item.getId());
                }
            }

            @Override
            public void unLiked(LikeButton likeButton) {
                likedState.put(item, false);
                int thumbs = Integer.parseInt(tv_likecout.getText().toString());
                thumbs = thumbs - 1;
                tv_likecout.setText(String.valueOf(thumbs));
                if (onRelayChildClick != null) {
                    onRelayChildClick.likeClick(false, item.getId());
                }
            }
        });


        RecyclerView rv = helper.getView(R.id.rv);
        List<CommenDetailBean.DataBean.ChildrenBean> childrens = item.getChildren();
        if (childrens != null && childrens.size() > 0) {
            rv.setVisibility(View.VISIBLE);
            // A new child adapter is built on every bind. Its listeners read onRelayChildClick at
            // click time, so setting the listener after binding still takes effect.
            ReplyChildAdapter replyChildAdapter = new ReplyChildAdapter(getContext(), childrens);
            rv.setLayoutManager(new LinearLayoutManager(getContext()));
            rv.setAdapter(replyChildAdapter);
            replyChildAdapter.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                    if (onRelayChildClick != null) {
                        // Positions index into childrens, the list captured from this bind.
                        onRelayChildClick.clickContent(childrens.get(position));
                    }
                }
            });
            replyChildAdapter.setOnItemLongClickListener(new OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(BaseQuickAdapter baseAdapter, View view, int position) {
                    if (onRelayChildClick != null) {
                        // A delete is requested only when the child's author is the logged-in
                        // user. The long press is always consumed, returning true, even when
                        // nothing is requested.
                        if (childrens.get(position).getUid() == UserUtils.getInstance().getUser().getUserId()) {
                            onRelayChildClick.deleteContent(childrens.get(position).getId());
                        }
                    }
                    return true;
                }
            });
            replyChildAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter baseAdapter, View view, int position) {
                    if (onRelayChildClick != null) {
                        // An avatar tap on a child passes that child's uid and username.
                        onRelayChildClick.clickImage(childrens.get(position).getUid(), childrens.get(position).getUserInfo().getUsername());
                    }
                }
            });
            replyChildAdapter.setOnLikeClick(new ReplyChildAdapter.LikeClick() {
                @Override
                public void likeClick(boolean isLike, int id) {
                    if (onRelayChildClick != null) {
                        onRelayChildClick.likeClick(isLike, id);
                    }
                }
            });

        } else {
            // Hidden when the children list is null or empty, so a recycled row does not show
            // another reply's children.
            rv.setVisibility(View.GONE);
        }

    }


    public void setOnRelayChildClick(RelayChildClick onRelayChildClick) {
        this.onRelayChildClick = onRelayChildClick;
    }

    /**
     * One callback serves both levels. likeClick and deleteContent take whatever id the reporting
     * row gives: a reply's own id or a child's.
     */
    public interface RelayChildClick {
        void clickImage(int id, String name);

        void clickContent(CommenDetailBean.DataBean.ChildrenBean item);

        void deleteContent(int id);

        void likeClick(boolean isLike, int id);
    }
}
