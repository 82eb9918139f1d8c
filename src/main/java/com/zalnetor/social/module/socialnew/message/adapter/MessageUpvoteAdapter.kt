/*
 * Binds one like-notification row per DataBean into recycler_item_msg_upvote for a paged list.
 * convert sets the status image first. When userInfo exists it then binds the gender icon, a like
 * time label whose wording depends on contentType, the avatar, the name, and either a post image
 * or a post text label. Without userInfo it clears the user views, hides both photo views and
 * returns. Because rows are recycled, each branch sets both states of the views it touches.
 */
package com.zalnetor.social.module.socialnew.message.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.zalnetor.basic_core.utils.DateUtils
import com.zalnetor.basic_core.utils.StringUtils
import com.zalnetor.basic_res.dao.MessageListBean.DataBean
import com.zalnetor.basic_res.dao.PostContentBean
import com.zalnetor.pocsdk.global.Tools
import com.zalnetor.social.R
import com.zalnetor.social.utils.L
import com.zalnetor.social.utils.Utils

/**
 * arrayList is handed to BaseQuickAdapter as the backing data list that convert binds from.
 */
class MessageUpvoteAdapter(val arrayList: ArrayList<DataBean>) :
    BaseQuickAdapter<DataBean, BaseViewHolder>(R.layout.recycler_item_msg_upvote, arrayList), LoadMoreModule {

    override fun convert(helper: BaseViewHolder, item: DataBean) {
        helper.setVisible(R.id.image, item.status==0)
        // With no userInfo, the status image above is rebound and the other fields are cleared.
        val userInfo = item.userInfo ?: run {
            helper.setVisible(R.id.iv_sex, false)
            helper.setText(R.id.tv_time, "")
            helper.setText(R.id.tv_user_name, "")
            // Clearing both ImageViews cancels any Glide loads pending from the view's earlier
            // row.
            Glide.with(context).clear(helper.getView<ImageView>(R.id.iv_ravatar))
            Glide.with(context).clear(helper.getView<ImageView>(R.id.iv_photo))
            helper.setVisible(R.id.iv_photo, false)
            helper.setVisible(R.id.tv_photo, false)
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
        // Logs the whole item through L.e on every bind.
        L.e("点赞打印的所有数据==="+item)
        // tv_time gets the formatted day offset when createTime is non-empty, and is cleared
        // otherwise.
        if (!StringUtils.isEmpty(item.createTime)) {
            val time = DateUtils.getDayOffset(item.createTime)
            helper.setText(R.id.tv_time, String.format(
                    context.getString(
                        when (item.contentType) {
                            // contentType 3 picks social_post_like. Any other value, such as 5,
                            // picks social_comment_like.
                            3 -> {
                                R.string.social_post_like
                            }
                            else -> {
                                R.string.social_comment_like
                            }
                        }
                    )
                , time ))
        } else {
            helper.setText(R.id.tv_time, "")
        }
        // An avatar containing "http" is loaded by Glide with a circle crop and ic_default_avatar
        // on error. Any other value, the empty one included, goes to Tools.glideMemberBackground.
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
        var photo=item.titleOrUrl
        // A non-empty titleOrUrl containing "http" is shown as an image in iv_photo and tv_photo
        // is hidden. Otherwise tv_photo shows post text and iv_photo is hidden.
        if (!StringUtils.isEmpty(photo)&&photo.contains("http")){
            Glide.with(context).load(item.titleOrUrl)
                .into(helper.getView<ImageView>(R.id.iv_photo))
            helper.setVisible(R.id.iv_photo,true)
            helper.setVisible(R.id.tv_photo,false)
        }else{
            // JSON postContent is parsed to PostContentBean and shown as brand:walkieName.
            // Anything else is shown unchanged.
            if (Utils.isJson(item.postContent)){
                val postContentBean=Gson().fromJson(item.postContent,PostContentBean::class.java)
                helper.setText(R.id.tv_photo,postContentBean.brand+":"+postContentBean.walkieName)
                L.e(postContentBean.toString())
            }else{
                helper.setText(R.id.tv_photo,item.postContent)
            }
            helper.setVisible(R.id.iv_photo,false)
            helper.setVisible(R.id.tv_photo,true)
        }
    }
}
