/*
 * Binds each post of the moments list into the social_item layout. Taps on the comment views, the
 * avatar, the shared box and the collect mark are reported as child clicks by the base adapter. A
 * tap on the like area goes to the listener set with setLikeListener, and a tap on a picture goes
 * to the one set with setListener. Either listener may stay unset, in which case its taps are
 * ignored.
 */
package com.zalnetor.social.module.social.adapter;

import android.content.Context;
import android.view.View;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_res.dao.SocialBean;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.R;
import com.zalnetor.social.utils.Utils;
import com.zalnetor.social.widgets.NineGridView;

import java.util.List;

/**
 * Moments and repeater posts: author, time, text, pictures, the shared plan or repeater (type 4 or
 * 5, a tap on it is a child click), the collect mark of repeaters, likes and comments.
 */
public class SocialAdapter extends BaseQuickAdapter<SocialBean.ItemsBean, BaseViewHolder> implements LoadMoreModule {
    private final Context mContext;
    private final RequestOptions mRequestOptions;
    private OnImageClickListener listener;
    private onLikeListenter likeListener;

    public SocialAdapter(Context context, List<SocialBean.ItemsBean> data) {
        super(R.layout.social_item, data);
        mContext = context;
        // Pictures are center-cropped, then given 5 dp rounded corners converted to pixels.
        mRequestOptions = new RequestOptions().transform(new CenterCrop(), new RoundedCorners(Utils.dp2px(5)));
        addChildClickViewIds(R.id.tv_comment, R.id.iv_comment, R.id.iv_ravatar, R.id.sp, R.id.iv_collection);
    }

    public void setListener(OnImageClickListener listener) {
        this.listener = listener;
    }

    public void setLikeListener(onLikeListenter likeListener) {
        this.likeListener = likeListener;
    }

    @Override
    protected void convert(BaseViewHolder holder, SocialBean.ItemsBean item) {
        Tools.glideMemberBackground(mContext, holder.getView(R.id.iv_ravatar), item.getUserPortrait());
        holder.setText(R.id.tv_name, item.getUserName());
        holder.setText(R.id.tv_time, item.getCreateTime());
        // Types 4 (plan) and 5 (repeater) show their title and the shared box instead of the text.
        boolean shared = item.getType() == 4 || item.getType() == 5;
        holder.setText(R.id.tv_content, shared ? item.getTitel() : item.getContent());
        holder.setGone(R.id.sp, !shared);
        // Any shared type other than 5 is labelled as a plan.
        holder.setText(R.id.tv_sp, item.getType() == 5 ? mContext.getString(R.string.social_repeater) : mContext.getString(R.string.social_plan));
        holder.setGone(R.id.iv_collection, item.getType() != 5);
        // getRepeaterCollection may return null, which shows the off icon, just as false does.
        holder.setImageResource(R.id.iv_collection, Boolean.TRUE.equals(item.getRepeaterCollection()) ? R.mipmap.ic_collect_on : R.mipmap.ic_collect_off);
        holder.setText(R.id.tv_like, String.valueOf(item.getLikeCount()));
        holder.setImageResource(R.id.iv_like, item.getLikeStatus() == 1 ? R.mipmap.ic_like_on : R.mipmap.ic_like_off);
        // The click listener is set again on every bind. getItemPosition looks the item up in the
        // current data, so the position stays right even after rows are inserted above it.
        holder.getView(R.id.ll_like).setOnClickListener(v -> {
            if (likeListener != null) {
                likeListener.onLikeClick(getItemPosition(item), item.getId());
            }
        });
        NineGridView grid = holder.getView(R.id.nine_grid_view);
        List<SocialBean.ItemsBean.ImageListBean> images = item.getImageLIst();
        // The adapter is set even when there are no images, because NineImageAdapter turns a null
        // list into zero pictures.
        grid.setVisibility(images == null || images.isEmpty() ? View.GONE : View.VISIBLE);
        grid.setAdapter(new NineImageAdapter(mContext, mRequestOptions, DrawableTransitionOptions.withCrossFade(), images));
        grid.setOnImageClickListener((position, view) -> {
            if (listener != null) {
                // Passes the tapped index together with this item's image entries, captured at
                // bind time.
                listener.onImageClick(position, images);
            }
        });
    }

    public interface OnImageClickListener {
        void onImageClick(int position, List<SocialBean.ItemsBean.ImageListBean> images);
    }

    public interface onLikeListenter {
        void onLikeClick(int position, int dynamicId);
    }
}
