/*
 * Fills each outdoor-tag row with an image and a name. Tag URLs containing "http" are loaded
 * directly with Glide, which falls back to the default avatar on error. Empty and other URLs are
 * passed to Tools.glideMemberBackground for the same image view.
 */
package com.zalnetor.social.module.socialnew.coterie.adapter

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnetor.basic_core.utils.StringUtils
import com.zalnetor.pocsdk.global.Tools
import com.zalnetor.social.R
import com.zalnetor.social.module.socialnew.bean.OutdoorTagBean

class SocialMemberThemeAdapter : BaseQuickAdapter<OutdoorTagBean, BaseViewHolder>(R.layout.new_outdoor_item, null) {
    override fun convert(helper: BaseViewHolder, item: OutdoorTagBean) {
        if (StringUtils.isEmpty(item.url)) {
            Tools.glideMemberBackground(context, helper.getView(R.id.iv_avatar), item.url)
        } else if (item.url.contains("http")) {
            Glide.with(context).load(item.url).error(R.mipmap.ic_default_avatar).into(helper.getView<ImageView>(R.id.iv_avatar))
        } else {
            Tools.glideMemberBackground(context, helper.getView(R.id.iv_avatar), item.url)
        }
        helper.setText(R.id.tv_name, item.name)
    }
}
