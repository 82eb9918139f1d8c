/*
 * Shows repeaters in a BaseQuickAdapter list, with LoadMoreModule support for paging. Each row's
 * content is a JSON string that is parsed into a ReapeaterEntity every time the row is bound. From
 * it the row gets a call sign, a frequency line formatted from the downlink, its tone, the uplink
 * and the up tone, the row's channel text and a collect icon. Taps on the plan card, the channel
 * text and the collect icon go to the adapter's child-click listener.
 */
package com.zalnetor.main.module.allchoices.repeater;

import android.content.Context;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_res.dao.SocialBean;
import com.zalnetor.main.R;
import com.zalnetor.social.entity.ReapeaterEntity;

import java.util.List;

/**
 * The repeaters: call sign, output and input frequencies with their tones (a tap opens it), the
 * plan channel it goes to and its collect mark.
 */
public class RepeaterAdapter extends BaseQuickAdapter<SocialBean.ItemsBean, BaseViewHolder> implements LoadMoreModule {
    private final Context mContext;

    public RepeaterAdapter(Context context, List<SocialBean.ItemsBean> data) {
        super(R.layout.main_repeater_item, data);
        this.mContext = context;
        // Only views registered here send taps to the child-click listener instead of the
        // row-click listener.
        addChildClickViewIds(R.id.cv_plan, R.id.tv_ch, R.id.iv_collection);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SocialBean.ItemsBean item) {
        // The parse is repeated on every bind and is not cached on the item.
        ReapeaterEntity repeater = GsonUtil.GsonToBean(item.getContent(), ReapeaterEntity.class);
        holder.setText(R.id.tv_name, repeater.call)
                .setText(R.id.tv_frequency, mContext.getString(R.string.main_repeater_frequency,
                        repeater.frequencyDownlink, repeater.down, repeater.frequencyUplink, repeater.toneUp))
                .setText(R.id.tv_ch, item.getChString())
                .setImageResource(R.id.iv_collection, Boolean.TRUE.equals(item.getRepeaterCollection())
                        ? R.mipmap.ic_collect_on : R.mipmap.ic_collect_off);
    }
}
