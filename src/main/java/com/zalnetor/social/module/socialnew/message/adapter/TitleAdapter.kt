/*
 * Binds the tabs of a title strip from TitleBean items, each with a count badge and a title whose
 * icon, size and color mark whether it is selected. Selection is the public pos field compared
 * with each row's layout position. Since pos is read only in convert, rows change their look only
 * after they are rebound.
 */
package com.zalnetor.social.module.socialnew.message.adapter

import android.graphics.Color
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.zalnetor.social.R
import com.zalnetor.social.module.socialnew.message.bean.TitleBean

class TitleAdapter(val array:ArrayList<TitleBean>):BaseQuickAdapter<TitleBean, BaseViewHolder>(R.layout.recycler_item_title, array) {
    var pos:Int=0
    override fun convert(helper: BaseViewHolder, item: TitleBean) {
        if (item.mag>0){
            // A mag above 0 shows the badge cv and caps its text, so 7 shows "7" and 150 shows
            // "99+". A mag of 0 or less hides the badge.
            helper.setText(R.id.tv_msg,if (item.mag>99) "99+" else item.mag.toString())
            helper.setVisible(R.id.cv,true)
        }else{
            helper.setVisible(R.id.cv,false)
        }
        helper.setText(R.id.tv_title,item.title)
        var tv_title=helper.getView<TextView>(R.id.tv_title)
        // The selected row gets icon_msg_1, black text and sp2px(4.5f). Other rows get icon_msg_2,
        // #9E9E9E text and sp2px(4f).
        val drawable1 = context.resources.getDrawable(if (pos==helper.layoutPosition) R.drawable.icon_msg_1 else R.drawable.icon_msg_2)
        // setCompoundDrawables draws using the drawable's own bounds, so those are set to its
        // minimum size.
        drawable1.setBounds(0, 0, drawable1.minimumWidth, drawable1.minimumHeight)
        tv_title.setCompoundDrawables(null, null, null, drawable1)
        tv_title.textSize=SizeUtils.sp2px(if (pos==helper.layoutPosition) 4.5f else 4f).toFloat()
        tv_title.setTextColor(if (pos==helper.layoutPosition) Color.BLACK else Color.parseColor("#9E9E9E"))
    }
}
