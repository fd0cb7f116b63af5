/*
 * Shows String items in EquitiesBinder's inner grid as headings. The TextView is built in code
 * with 18sp black text, 16dp above and 13dp below, and convert only sets the string.
 */
package com.wellatra.vipprivilege.ui.equities.binder

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellatra.vipprivilege.utils.PlayerUtils

class EquitiesItemTitleBinder : BaseItemBinder<String, BaseViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // There are no side margins here; horizontal spacing comes from the inner grid's 4dp
        // padding.
        val tv = TextView(parent.context)
        tv.textSize = 18f
        tv.setTextColor(Color.BLACK)
        val params = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.topMargin = PlayerUtils.dp2px(parent.context, 16f)
        params.bottomMargin = PlayerUtils.dp2px(parent.context, 13f)
        tv.layoutParams = params
        return BaseViewHolder(tv)
    }

    /**
     * The cast holds because onCreateViewHolder returns the TextView itself as the item view.
     */
    override fun convert(holder: BaseViewHolder, data: String) {
        (holder.itemView as TextView).text = data
    }
}
