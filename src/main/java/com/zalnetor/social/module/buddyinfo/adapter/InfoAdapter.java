/*
 * Fills each social_share_item row's ImageView with the image at the given address, using Glide
 * with mContext.
 */
package com.zalnetor.social.module.buddyinfo.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.social.R;

import java.util.List;

/**
 * The latest moments images of a user, in one row on the profile.
 */
public class InfoAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    private final Context mContext;

    public InfoAdapter(Context context, List<String> data) {
        super(R.layout.social_share_item, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, String url) {
        // If loading fails, Glide shows iv_error instead, so a failed image leaves no blank cell.
        Glide.with(mContext).load(url).error(R.drawable.iv_error).into((ImageView) holder.getView(R.id.iv));
    }
}
