/*
 * Binds PersonBean.DataBean users into the shared search row. Each row has a follow control whose
 * text, background, padding and plus icon come from setFocusTheme, based on the item's follow
 * state. Avatars with "http" in the string load through Glide; all others go to Tools. The icon
 * next to the name is an official badge for type 1, otherwise a gender icon.
 */
package com.zalnetor.social.module.search.adapter;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.zalnetor.basic_core.utils.StringUtils;
import com.zalnetor.basic_core.utils.UserUtils;
import com.zalnetor.basic_res.dao.PersonBean;
import com.zalnetor.pocsdk.global.Tools;
import com.zalnetor.social.R;
import com.zalnetor.social.utils.Utils;

public class SocialFocusAdapter extends BaseQuickAdapter<PersonBean.DataBean, BaseViewHolder> implements LoadMoreModule {

    /**
     * Kept for the Glide.with call on URL avatars.
     */
    private Context mContext;

    public SocialFocusAdapter(Context context) {
        super(R.layout.social_search_item);
        this.mContext = context;
        addChildClickViewIds(R.id.btn_focus);
    }

    @Override
    protected void convert(BaseViewHolder holder, PersonBean.DataBean item) {
        // The number stays hidden, even though its text is still set further down.
        holder.setGone(R.id.tv_nub, true);
        // 自己不显示关注按钮
        holder.setVisible(R.id.ll_follow, item.getUid().intValue() != UserUtils.getInstance().getUser().getUserId());
        setFocusTheme(holder, item.getHasFollow());
        holder.setText(R.id.tv_name, item.getUsername());

        if (!StringUtils.isEmpty(item.getAvatar())) {
            // Matching "http" also matches "https" links. A value like "a.png" has no "http" and
            // goes to Tools instead.
            if (item.getAvatar().contains("http")) {
                Glide.with(mContext).load(item.getAvatar()).error(R.mipmap.ic_default_avatar).into((ImageView) holder.getView(R.id.riv_avater));
            } else {
                Tools.glideMemberBackground(getContext(), (ImageView) holder.getView(R.id.riv_avater), item.getAvatar());
            }
        } else {
            // Empty or null avatars are also handed to Tools.
            Tools.glideMemberBackground(getContext(), (ImageView) holder.getView(R.id.riv_avater), item.getAvatar());
        }

        holder.setText(R.id.tv_nub, item.getUid() + "");
        // The black color is reset on every bind, because a recycled row may still carry the
        // yellow set for an official account.
        holder.setTextColor(R.id.tv_name, getContext().getResources().getColor(R.color.black));
        // Type 1 is checked first, so an official account gets the badge whatever its gender.
        if (item.getType() == 1) {
            holder.setTextColor(R.id.tv_name, Color.parseColor("#F8C106"));
            holder.setImageResource(R.id.iv_sex, R.mipmap.icon_official);
            holder.setVisible(R.id.iv_sex, true);
        } else if (item.getGender() == 1) {
            holder.setImageResource(R.id.iv_sex, R.mipmap.ic_made);
            holder.setVisible(R.id.iv_sex, true);
        } else if (item.getGender() == 2) {
            holder.setImageResource(R.id.iv_sex, R.mipmap.ic_femade);
            holder.setVisible(R.id.iv_sex, true);
        } else {
            holder.setVisible(R.id.iv_sex, false);
        }


    }

    /**
     * 根据关注状态设置关注按钮的文字和样式
     */
    private void setFocusTheme(BaseViewHolder holder, int focusState) {
        int focusText = R.string.str_social_follow;
        switch (focusState) {
            case 0:
                focusText = R.string.str_social_follow;
                break;
            case 1:
                focusText = R.string.str_social_mutual_attention;
                break;
            case 2:

            default:
                focusText = R.string.str_social_concerned;
                break;

        }
        holder.setText(R.id.btn_focus, focusText);
        TextView followText = holder.getView(R.id.btn_focus);
        holder.setBackgroundResource(R.id.ll_follow, focusState == 0 ? R.drawable.round_blue_10dp : R.drawable.round_grey_10dp);
        if (focusState == 0) {
            // The right padding is 6dp, 1dp more than the other sides, while the other states use
            // 12dp on both sides.
            followText.setPadding(Utils.dp2px(5), Utils.dp2px(5), Utils.dp2px(6), Utils.dp2px(5));
        } else {
            followText.setPadding(Utils.dp2px(12), Utils.dp2px(5), Utils.dp2px(12), Utils.dp2px(5));
        }
        // The plus icon is hidden for every state except 0.
        holder.setGone(R.id.iv_add, focusState == 0 ? false : true);

    }
}
