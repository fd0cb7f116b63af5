/*
 * Shows a VipData item with the binder_view_equities_money layout: titleStr goes into tv_money and
 * desStr into tv_des.
 */
package com.wellatra.vipprivilege.ui.equities.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellatra.vipprivilege.R
import com.wellatra.vipprivilege.bean.VipData

class EquitiesMoneyBinder : BaseItemBinder<VipData, BaseViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.binder_view_equities_money, parent, false
            )
        )
    }

    override fun convert(holder: BaseViewHolder, data: VipData) {
        // Both texts are rewritten on every bind, so a recycled view never keeps the strings of a
        // previous VipData.
        holder.setText(R.id.tv_money, data.titleStr).setText(R.id.tv_des, data.desStr)
    }
}
