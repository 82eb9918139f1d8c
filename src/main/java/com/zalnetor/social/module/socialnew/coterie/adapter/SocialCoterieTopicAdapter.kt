/*
 * Binds each discussion item to a topic row, showing its title with a leading hash sign in the
 * name text view.
 */
package com.zalnetor.social.module.socialnew.coterie.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnetor.basic_res.dao.DiscussDetailBean
import com.zalnetor.social.R

class SocialCoterieTopicAdapter : BaseQuickAdapter<DiscussDetailBean, BaseViewHolder>(R.layout.new_topic_item, null) {

    override fun convert(helper: BaseViewHolder, item: DiscussDetailBean) {
        helper.setText(R.id.tv_name, "#${item.title}")
    }
}
