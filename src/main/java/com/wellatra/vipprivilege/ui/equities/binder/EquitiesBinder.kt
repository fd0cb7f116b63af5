/*
 * Draws one outer list item as a white, rounded, two-column grid RecyclerView whose own
 * BaseBinderAdapter shows String items as headings and EquitiesItemData items as cards.
 * onCreateViewHolder builds the grid and its adapter once per view holder. convert later takes
 * that adapter back from the item view and gives it the Data list. The binder is also the inner
 * adapter's span lookup, so getSpanSize decides how wide each inner item is.
 */
package com.wellatra.vipprivilege.ui.equities.binder

import android.graphics.Color
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseBinderAdapter
import com.chad.library.adapter.base.binder.BaseItemBinder
import com.chad.library.adapter.base.listener.GridSpanSizeLookup
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.hjq.shape.layout.ShapeRecyclerView
import com.wellatra.vipprivilege.bean.EquitiesItemData
import com.wellatra.vipprivilege.ui.equities.decoration.EquitiesDecoration
import com.wellatra.vipprivilege.utils.PlayerUtils

class EquitiesBinder : BaseItemBinder<EquitiesBinder.Data, BaseViewHolder>(), GridSpanSizeLookup {
    /**
     * The mixed list for the inner adapter; elements are meant to be String or EquitiesItemData,
     * the two classes registered in onCreateViewHolder.
     */
    data class Data(val list: MutableList<Any>)
    /**
     * With the grid's 2 spans, viewType 1 returns 2 so the item fills the row, and any other
     * viewType returns 1 so two items share a row.
     */
    override fun getSpanSize(gridLayoutManager: GridLayoutManager, viewType: Int, position: Int): Int {
        return if (viewType == 1) {
            gridLayoutManager.spanCount
        } else 1
    }
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val view = ShapeRecyclerView(parent.context)
        view.shapeDrawableBuilder.setRadius(PlayerUtils.dp2px(parent.context, 10f)).setSolidColor(Color.WHITE).intoBackground()
        view.itemAnimator = null
        // Nested scrolling is off so the inner grid does not run its own scroll; the outer list
        // does the scrolling.
        view.isNestedScrollingEnabled = false
        view.layoutManager = GridLayoutManager(parent.context, 2)
        val params: ViewGroup.MarginLayoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
        )
        params.bottomMargin = PlayerUtils.dp2px(parent.context, 15f)
        view.layoutParams = params
        val dp4 = PlayerUtils.dp2px(parent.context, 4f)
        // The 4dp sides and 14dp bottom are padding inside the white background, while the 15dp
        // bottom margin above sits outside it.
        view.setPadding(dp4, 0, dp4, PlayerUtils.dp2px(parent.context, 14f))
        view.addItemDecoration(EquitiesDecoration())
        val adapter = BaseBinderAdapter()
        adapter.setGridSpanSizeLookup(this)
        adapter.addItemBinder(String::class.java, EquitiesItemTitleBinder())
        adapter.addItemBinder(EquitiesItemData::class.java, EquitiesItem1Binder())
        view.adapter = adapter
        return BaseViewHolder(view)
    }

    override fun convert(holder: BaseViewHolder, data: Data) {
        // These casts hold only because onCreateViewHolder returns the ShapeRecyclerView as
        // itemView with a BaseBinderAdapter set on it.
        val adapter = (holder.itemView as RecyclerView).adapter as BaseBinderAdapter
        // Each bind or rebind replaces all inner items with this Data's list.
        adapter.setNewInstance(data.list)
    }
}
