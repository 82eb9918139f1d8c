/*
 * Binds one follow-notification row per DataBean into recycler_item_msg_concern for a paged list.
 * convert first styles the follow button from hasFollow through setFocusTheme, then sets the
 * status image. When userInfo exists it binds the gender icon, a followed-you time label, the
 * avatar and the name. Without userInfo it hides or clears those user views and stops. Because
 * rows are recycled, each branch sets both states of the views it touches.
 */
package com.zalnetor.social.module.socialnew.message.adapter

import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnetor.basic_core.utils.DateUtils
import com.zalnetor.basic_core.utils.StringUtils
import com.zalnetor.basic_res.dao.MessageListBean.DataBean
import com.zalnetor.pocsdk.global.Tools
import com.zalnetor.social.R
import com.zalnetor.social.utils.Utils

/**
 * arrayList is handed to BaseQuickAdapter as the backing data list that convert binds from.
 */
class MessageConcernAdapter(val arrayList: ArrayList<DataBean>) :
    BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.recycler_item_msg_concern, arrayList), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: DataBean) {
        // Called before the userInfo null return, so the button matches hasFollow even when the
        // rest of the row is cleared.
        setFocusTheme(helper, item.hasFollow)
        // The image is shown only when status is 0.
        helper.setVisible(R.id.image, item.status==0)
        val userInfo = item.userInfo?: run {
            helper.setVisible(R.id.iv_sex, false)
            helper.setText(R.id.tv_time, "")
            helper.setText(R.id.tv_user_name, "")
            // Cancels any Glide load still pending from the row this view held before, so an old
            // avatar does not appear.
            Glide.with(context).clear(helper.getView<ImageView>(R.id.iv_ravatar))
            return
        }
        // gender 1 shows ic_made, 2 shows ic_femade, and any other value hides iv_sex.
        when (userInfo.gender) {
            1 -> {
                helper.setImageResource(R.id.iv_sex, R.mipmap.ic_made)
                helper.setVisible(R.id.iv_sex, true)
            }
            2 -> {
                helper.setImageResource(R.id.iv_sex, R.mipmap.ic_femade)
                helper.setVisible(R.id.iv_sex, true)
            }
            else -> {
                helper.setVisible(R.id.iv_sex, false)
            }
        }
        // tv_time is set when createTime is non-empty, using the followed-you format with the day
        // offset, and cleared otherwise.
        if (!StringUtils.isEmpty(item.createTime)) {
            val time = DateUtils.getDayOffset(item.createTime)
            helper.setText(R.id.tv_time, String.format(
                context.getString(R.string.social_has_followed_you)
                , time ))
        } else {
            helper.setText(R.id.tv_time, "")
        }
        // An avatar containing "http" is loaded by Glide with a circle crop and falls back to
        // ic_default_avatar on error. Any other value, the empty one included, goes to
        // Tools.glideMemberBackground unchanged.
        if (!StringUtils.isEmpty(userInfo.avatar)) {
                if (userInfo.avatar.contains("http")) {
                    Glide.with(context).load(userInfo.avatar).apply(RequestOptions.circleCropTransform())
                        .error(R.mipmap.ic_default_avatar)
                        .into(helper.getView<ImageView>(R.id.iv_ravatar))
                }else{
                    Tools.glideMemberBackground(
                        context, helper.getView(R.id.iv_ravatar),
                        userInfo.avatar
                    )
                }
            } else {
                Tools.glideMemberBackground(
                    context, helper.getView(R.id.iv_ravatar),
                    userInfo.avatar
                )
            }
        helper.setText(R.id.tv_user_name, userInfo.username)
    }
    /**
     * Styles the follow button from focusNotice. The text, the ll_follow background, the padding
     * and the iv_add icon all depend on it, and every call sets all four so a recycled row takes
     * on the new state. For example, 0 gives str_social_follow, round_blue_10dp, padding 12/5/12/5
     * dp and iv_add shown. A value of 3 gives str_social_focus_num, round_grey_10dp, 5/5/6/5 dp
     * and iv_add still shown.
     */
    private fun setFocusTheme(holder: BaseViewHolder, focusNotice: Int) {
        val btnFocus = holder.getView<TextView>(R.id.btn_focus)
        holder.setText(R.id.btn_focus,
            when (focusNotice) {
                0 -> {
                    context.getString(R.string.str_social_follow)
                }
                1 -> {
                    context.getString(R.string.str_social_mutual_attention)
                }
                2 -> {
                    context.getString(R.string.str_social_concerned)
                }

                else -> {
                    context.getString(R.string.str_social_focus_num)
                }
            })
        holder.setBackgroundResource(
            R.id.ll_follow,
            if (focusNotice == 0) R.drawable.round_blue_10dp else R.drawable.round_grey_10dp
        )
        // Only 0 gets the wider 12 dp horizontal padding. Every other value gets 5 dp on the left
        // and 6 dp on the right.
        if (focusNotice == 0) {
            btnFocus.setPadding(Utils.dp2px(12f), Utils.dp2px(5f), Utils.dp2px(12f), Utils.dp2px(5f))
        } else {
            btnFocus.setPadding(Utils.dp2px(5f), Utils.dp2px(5f), Utils.dp2px(6f), Utils.dp2px(5f))
        }
        // setGone hides iv_add only for 1 or 2. For 0 and any other value it makes iv_add visible.
        holder.setGone(R.id.iv_add, focusNotice == 1 || focusNotice == 2)
    }
}
