/*
 * Binds social post items into a multi-type list, picking one of three registered layouts by item
 * type (1, 2 or 4) and filling each row in convert. Every row gets a date header of day number
 * plus localized month name, except that posts from today show a single "today" label when the app
 * language is "zh". Types 1 and 2 show the post text, type 2 also loads its first image and a lock
 * icon, and type 4 parses its content as JSON into a ContentShare. ll_today is registered for
 * child clicks, but this class's own click handlers are empty.
 */
package com.zalnetor.mine.module.dynamic.adapter;

import android.content.Context;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.utils.DateUtils;
import com.zalnetor.basic_core.utils.GsonUtil;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.Utils;
import com.zalnetor.basic_res.dao.SocialBean;
import com.zalnetor.mine.R;
import com.zalnetor.pocsdk.chatnew.bean.ContentShare;

import java.util.List;

public class DynamicAdapter extends BaseMultiItemQuickAdapter<SocialBean.ItemsBean, BaseViewHolder> implements
    LoadMoreModule, OnItemChildClickListener, OnItemClickListener {

    /**
     * Used for month strings and as the Glide context; the "today" label is read through
     * Utils.getContext() and the language check through getContext().
     */
    private Context mContext;

    public DynamicAdapter(Context context, List<SocialBean.ItemsBean> data) {
        super(data);
        this.mContext = context;
        // These keys are the same values the switch in convert branches on, so a new type needs
        // both a layout here and a case there.
        addItemType(2, R.layout.mine_dynamic_picture_item);
        addItemType(1, R.layout.mine_dynamic_text_item);
        addItemType(4, R.layout.mine_dynamic_plan_item);
        // Only views registered here raise child-click events, and those go to whatever
        // child-click listener the adapter is given.
        addChildClickViewIds(R.id.ll_today);
    }

    @Override
    protected void convert(BaseViewHolder helper, SocialBean.ItemsBean item) {
        // getMonth must yield a two-digit string: "03" maps to social_March, while "3" or any
        // other value falls to default and leaves the month text empty.
        String month = DateUtils.getMonth(item.getCreateTime());
        String monthStr = "";

        switch (month) {
            case "01":
                monthStr = mContext.getString(R.string.social_January);
                break;
            case "02":
                monthStr = mContext.getString(R.string.social_February);
                break;
            case "03":
                monthStr = mContext.getString(R.string.social_March);
                break;
            case "04":
                monthStr = mContext.getString(R.string.social_April);
                break;
            case "05":
                monthStr = mContext.getString(R.string.social_May);
                break;
            case "06":
                monthStr = mContext.getString(R.string.social_June);
                break;
            case "07":
                monthStr = mContext.getString(R.string.social_July);
                break;
            case "08":
                monthStr = mContext.getString(R.string.social_August);
                break;
            case "09":
                monthStr = mContext.getString(R.string.social_September);
                break;
            case "10":
                monthStr = mContext.getString(R.string.social_October);
                break;
            case "11":
                monthStr = mContext.getString(R.string.social_November);
                break;
            case "12":
                monthStr = mContext.getString(R.string.social_December);
                break;
            default:
                break;
        }

        // For non-"zh" languages today's row looks like any other day; for "zh" the day cell gets
        // mine_today and the month cell is set to "" so no month text remains on the reused row.
        if (DateUtils.isToday(item.getCreateTime())) {
            if (!Utils.getLanguage(getContext()).equals("zh")) {
                helper.setText(R.id.tv_day, DateUtils.getDay(item.getCreateTime()));
                helper.setText(R.id.tv_month, monthStr);
            } else {
                helper.setText(R.id.tv_day, Utils.getContext().getString(com.zalnetor.basic_res.R.string.mine_today));
                helper.setText(R.id.tv_month, "");
            }
        } else {
            helper.setText(R.id.tv_day, DateUtils.getDay(item.getCreateTime()));
            helper.setText(R.id.tv_month, monthStr);
        }

        switch (helper.getItemViewType()) {
            case 1:
            case 2:
                // Null or empty content is written as "" rather than skipped, so a reused row
                // never keeps another post's text.
                if (StringUtils.isEmpty(item.getContent())) {
                    helper.setText(R.id.tv_content, "");
                } else {
                    helper.setText(R.id.tv_content, item.getContent());
                }

                if (helper.getItemViewType() == 2) {
                    RequestOptions myOptions = new RequestOptions().centerCrop();
                    // Only the first image is shown, so picture items are expected to carry at
                    // least one entry in getImageLIst; centerCrop fills the thumbnail.
                    Glide.with(mContext).load(item.getImageLIst().get(0).getImage())
                        .apply(myOptions)
                        .into((AppCompatImageView) helper.getView(R.id.iv_photo));
                    // setGone(id, true) hides the view, so the lock is hidden when lookType is 1
                    // and shown for every other value.
                    if (item.getLookType() == 1) {
                        helper.setGone(R.id.iv_lock, true);
                    } else {
                        helper.setGone(R.id.iv_lock, false);
                    }
                }
                break;
            case 4:
                // For plan items the content field holds JSON; the title joins brand and
                // walkieName with two spaces, e.g. "A  B".
                ContentShare share = GsonUtil.GsonToBean(item.getContent(), ContentShare.class);
                helper.setText(R.id.tv_wname, share.brand + "  " + share.walkieName)
                    .setText(R.id.tv_pname, share.fxName);
                break;
            default:
                break;
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
