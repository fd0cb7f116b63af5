/*
 * Shows a String item as a heading in a TextView built in code, with 18sp black text. Unlike
 * EquitiesItemTitleBinder, it has 15dp side margins and a 19dp bottom margin but no top margin.
 * convert only sets the string.
 */
package com.wellatra.vipprivilege.ui.equities.binder

import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.wellatra.vipprivilege.utils.PlayerUtils

class EquitiesTitleBinder : BaseItemBinder<String, BaseViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val tv = TextView(parent.context)
        val params = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.leftMargin = PlayerUtils.dp2px(parent.context, 15f)
        // The right margin copies the left, so the heading is inset 15dp on both sides.
        params.rightMargin = params.leftMargin
        params.bottomMargin = PlayerUtils.dp2px(parent.context, 19f)
        tv.layoutParams = params
        tv.textSize = 18f
        tv.setTextColor(Color.BLACK)
        return BaseViewHolder(tv)
    }

    /**
     * The cast holds because the item view created above is the TextView itself.
     */
    override fun convert(holder: BaseViewHolder, data: String) {
        (holder.itemView as TextView).text = data
    }
}
