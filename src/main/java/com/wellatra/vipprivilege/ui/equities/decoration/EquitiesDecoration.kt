/*
 * Puts a 4 dp margin on every side of each item in a GridLayoutManager list, except items spanning
 * the whole row, which get no margin.
 */
package com.wellatra.vipprivilege.ui.equities.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.vipprivilege.utils.PlayerUtils

class EquitiesDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val params = view.layoutParams as? GridLayoutManager.LayoutParams ?: return
        val manager = parent.layoutManager as? GridLayoutManager ?: return
        // With a span count of 3, an item of span size 3 fills a full row and keeps zero offsets.
        if (params.spanSize == manager.spanCount) return
        val space = PlayerUtils.dp2px(parent.context, 4f)
        outRect.set(space, space, space, space)
    }
}
