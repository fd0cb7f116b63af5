/*
 * Binds an EquitiesItemData to a card inflated from binder_view_item_equities. Glide loads the
 * icon, and the title and description go into their text views. EquitiesBinder registers this
 * binder for EquitiesItemData in its inner grid.
 */
package com.wellatra.vipprivilege.ui.equities.binder

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellatra.vipprivilege.R
import com.wellatra.vipprivilege.bean.EquitiesItemData

class EquitiesItem1Binder: BaseItemBinder<EquitiesItemData, BaseViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.binder_view_item_equities, parent, false
            )
        )
    }

    override fun convert(holder: BaseViewHolder, data: EquitiesItemData) {
        // Loading into iv_icon on every bind makes Glide replace any earlier request still aimed
        // at that recycled ImageView.
        Glide.with(context).load(data.icon).into(holder.getView<ImageView>(R.id.iv_icon))
        holder.setText(R.id.tv_title, data.title).setText(R.id.tv_des, data.des)
    }

}
