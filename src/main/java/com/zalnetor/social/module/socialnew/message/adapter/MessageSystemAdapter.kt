package com.zalnetor.social.module.socialnew.message.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnetor.basic_core.utils.DateUtils
import com.zalnetor.basic_core.utils.StringUtils
import com.zalnetor.basic_res.dao.MessageSystemBean
import com.zalnetor.social.R

class MessageSystemAdapter(val arrayList: ArrayList<MessageSystemBean>) :
    BaseQuickAdapter<MessageSystemBean, BaseViewHolder>(R.layout.recycler_item_msg_system, arrayList), LoadMoreModule {

    /**
     * The image is shown only when status is 0. tv_time gets the bare day offset with no format
     * string when createTime is non-empty, and is cleared otherwise.
     */
    override fun convert(helper: BaseViewHolder, item: MessageSystemBean) {
        helper.setVisible(R.id.image, item.status==0)
        helper.setText(R.id.tv_content, item.content)
        if (!StringUtils.isEmpty(item.createTime)) {
            val time = DateUtils.getDayOffset(item.createTime)
            helper.setText(
                R.id.tv_time, time
            )
        } else {
            helper.setText(R.id.tv_time, "")
        }
    }
}
