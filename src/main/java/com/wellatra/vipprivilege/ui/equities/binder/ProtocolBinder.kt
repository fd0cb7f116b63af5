/*
 * Shows a fixed Chinese notice about Alipay payment, cancelling renewal and automatic renewal in a
 * gray 14sp TextView built in code. The Short item only selects this binder, and its value is
 * never read.
 */
package com.wellatra.vipprivilege.ui.equities.binder

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellatra.vipprivilege.utils.PlayerUtils

class ProtocolBinder : BaseItemBinder<Short, BaseViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val tv = TextView(parent.context)
        val params: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // The left margin is converted with sp2px while the bottom margin uses dp2px; the right
        // margin copies the left.
        params.leftMargin = PlayerUtils.sp2px(parent.context, 15f)
        params.rightMargin = params.leftMargin
        // The 50dp bottom margin leaves space below this text block.
        params.bottomMargin = PlayerUtils.dp2px(parent.context, 50f)
        tv.textSize = 14f
        tv.setTextColor(Color.parseColor("#7C7C7C"))
        tv.layoutParams = params
        return BaseViewHolder(tv)
    }

    /**
     * The same text is assigned on every bind whatever the Short value; its embedded line breaks
     * set where lines end, on top of any wrapping by the TextView.
     */
    override fun convert(holder: BaseViewHolder, data: Short) {
        (holder.itemView as TextView).text =
            "付款：用户确认购买后，将从支付宝账户扣款。\n" +
                    "取消续订：如需取消续订，用户可在当前订阅周期到期前24小时以前，随时手动在支付宝关闭自动续费功能，取消后\n" +
                    "不再扣费。\n" +
                    "续费：会员到期前24小时内将会自动扣费，扣费成功后订阅周期延长一个订阅周期。"
    }
}
