/*
 * Gives every list item a 6 dp offset on all four sides, so neighbouring items end up 12 dp apart.
 */
package com.wellatra.vipprivilege.ui.snatch

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.vipprivilege.utils.PlayerUtils

class SnatchRedPackageDecoration : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = PlayerUtils.dp2px(parent.context, 6f)
        outRect.set(space, space, space, space)
    }
}
