/*
 * Inflates the same binder_view_item_equities layout as EquitiesItem1Binder, but binds only the
 * Glide-loaded icon and the title text.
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

class EquitiesItemBinder : BaseItemBinder<EquitiesItemData, BaseViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        return BaseViewHolder(
            LayoutInflater.from(parent.context).inflate(
                R.layout.binder_view_item_equities, parent, false
            )
        )
    }

    override fun convert(holder: BaseViewHolder, data: EquitiesItemData) {
        Glide.with(context).load(data.icon).into(holder.getView<ImageView>(R.id.iv_icon))
        // tv_des is never set here, so it keeps whatever the inflated layout or an earlier bind of
        // this holder put there.
        holder.setText(R.id.tv_title, data.title)
    }

}
