/*
 * Shows a bottom sheet of repeater choices, lets the user highlight one, and reports the confirmed
 * choice through the RepeaterBottom callback. Callers register the callback with
 * setRepeaterBottomClick and open the sheet with showText. showText scrolls to the earlier choice
 * and temporarily clears its isClick flag, so that only the adapter's pos highlights it. dismiss
 * resets pos to -1 and restores the cleared flag unless confirm was pressed. The dialog never sets
 * isClick on row 0.
 */
package com.zalnetor.social.module.socialnew.dialog

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.zalnetor.social.R
import com.zalnetor.social.databinding.RepeaterBottomDialogBinding
import com.zalnetor.social.module.socialnew.bean.RepeaterClickListBean

/**
 * 选择中继窗口
 */
class RepeaterBottomDialog(
    val mContext: Context,
    val list: MutableList<RepeaterBottomBean>,
) : BottomSheetDialog(mContext, R.style.BottomSheetDialogStyle) {
    private val binding by lazy { RepeaterBottomDialogBinding.inflate(layoutInflater) }
    private val repeaterBottomAdapter by lazy { RepeaterBottomAdapter(list) }
    /**
     * Must be set through setRepeaterBottomClick before confirm is tapped with a row highlighted,
     * or reading it throws.
     */
    private lateinit var repeaterBottom: RepeaterBottom
    /**
     * Copied from the bean given to showText and passed back unchanged in the confirm callback.
     */
    private var adapterPos: Int = 0

    //    打开窗口时被临时取消选中的位置
    private var posTemporary: Int = -1

    //    是否点击了确定
    private var isConfirm: Boolean = false

    //    是否有临时取消选中的位置
    private var isTemporary: Boolean = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        binding.rv.layoutManager = LinearLayoutManager(mContext)
        binding.rv.adapter = repeaterBottomAdapter
        // Tapping the row that is already highlighted does nothing; any other row becomes
        // highlighted and its name goes into the header text.
        repeaterBottomAdapter.setOnItemClickListener { _, _, position ->
            if (repeaterBottomAdapter.pos != position) {
                binding.tvContent.text = list[position].name
                repeaterBottomAdapter.pos = position
                repeaterBottomAdapter.notifyDataSetChanged()
            }
        }
        binding.tvConfirm.setOnClickListener {
            // With nothing highlighted (pos -1), confirm only closes the sheet and sends no
            // callback.
            if (repeaterBottomAdapter.pos != -1) {
                // Non-zero choices are stored in isClick so they stay marked after dismiss resets
                // pos; row 0 only gets a redraw.
                if (repeaterBottomAdapter.pos != 0) {
                    repeaterBottomAdapter.data[repeaterBottomAdapter.pos].isClick = true
                } else {
                    repeaterBottomAdapter.notifyDataSetChanged()
                }
                // Set before dismiss so that dismiss keeps the flags as they are instead of
                // restoring the temporarily cleared row.
                isConfirm = true
                repeaterBottom.repeaterBottomClick(
                    RepeaterClickListBean(list[repeaterBottomAdapter.pos].name, adapterPos, repeaterBottomAdapter.pos),
                )
            }
            dismiss()
        }
        binding.tvCancel.setOnClickListener {
            dismiss()
        }
        binding.ivTop.setOnClickListener {
            val layoutManager = binding.rv.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(0, 0)
        }
    }

    /**
     * Clears every row's isClick flag and redraws the list.
     */
    fun cleanData() {
        for (bottomBean in list) {
            bottomBean.isClick = false
        }
        repeaterBottomAdapter.notifyDataSetChanged()
    }

    override fun dismiss() {
        super.dismiss()
        // Runs on confirm, cancel and any other dismissal, so a reopened sheet starts with only
        // the isClick flags shown.
        repeaterBottomAdapter.pos = -1
        // Example: opening at dialogPos 3 clears list[3].isClick. Cancelling sets it back to true,
        // while confirming leaves it as the confirm handler set it.
        if (isTemporary && posTemporary != -1) {
            if (isConfirm) {
                isConfirm = false
            } else {
                list[posTemporary].isClick = true
            }
            isTemporary = false
            posTemporary = -1
        }
        // Reset in every case, so the next opening starts unconfirmed even when no row was
        // cleared.
        isConfirm = false
        repeaterBottomAdapter.notifyDataSetChanged()
    }

    fun showText(repeaterClickListBean: RepeaterClickListBean) {
        show()
        binding.tvContent.text = repeaterClickListBean.name
        adapterPos = repeaterClickListBean.adapterPos
        // Deferred until the RecyclerView has been laid out so the scroll takes effect; this block
        // runs after the notify below and issues no notify of its own.
        binding.rv.post {
            val layoutManager = binding.rv.layoutManager as LinearLayoutManager
            layoutManager.scrollToPositionWithOffset(repeaterClickListBean.dialogPos, 0)
            // Row 0 is left as it is and not highlighted, so pos keeps its value.
            if (repeaterClickListBean.dialogPos != 0) {
                list[repeaterClickListBean.dialogPos].isClick = false
                repeaterBottomAdapter.pos = repeaterClickListBean.dialogPos
                posTemporary = repeaterClickListBean.dialogPos
                isTemporary = true
            }
        }
        repeaterBottomAdapter.notifyDataSetChanged()
    }

    fun setRepeaterBottomClick(repeaterBottom: RepeaterBottom) {
        this.repeaterBottom = repeaterBottom
    }

    // 选择中继透传回调
    interface RepeaterBottom {
        fun repeaterBottomClick(repeaterClickListBean: RepeaterClickListBean)
    }

    // 选择中继adapter
    class RepeaterBottomAdapter(arrayList: MutableList<RepeaterBottomBean>) :
        BaseQuickAdapter<RepeaterBottomBean, BaseViewHolder>(R.layout.recycler_item_repeater_bottom, arrayList) {
        var pos = -1
        override fun convert(helper: BaseViewHolder, item: RepeaterBottomBean) {
            helper.setText(R.id.text, item.name)
            // A row is shaded and shows its image when it is the session highlight (pos) or has a
            // stored isClick flag.
            helper.setBackgroundColor(R.id.text, if (pos == helper.position || item.isClick) Color.parseColor("#EEF0F1") else Color.WHITE)
            helper.setVisible(R.id.image, pos == helper.position || item.isClick)
        }
    }
}
