/*
 * Paints a white backdrop behind the RecyclerView's items and draws a top image, scaled to the
 * list width, that slides up as the list scrolls. A scroll listener registered in init adds up the
 * vertical scroll distance. onDraw reads that total to pick which rows of the scaled bitmap are
 * still on screen. The scaled bitmap is built once, on the first draw, from the width the parent
 * has at that moment.
 */
package com.wellatra.vipprivilege.ui.equities.decoration

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import com.wellatra.vipprivilege.R
import com.wellatra.vipprivilege.utils.AppInstance

class BackgroundDecoration(val recyclerView: RecyclerView) : RecyclerView.ItemDecoration() {
    private val topBitmap = BitmapFactory.decodeResource(
        AppInstance.getApplication().resources,
        R.drawable.ic_equities_top_bg
    )
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    /**
     * Holds the total vertical scroll in pixels, summed from every onScrolled delta since
     * registration; it is the only link between scrolling and drawing.
     */
    private val scroll = RecyclerScroll()
    private val srcRect = Rect()
    private val rect = Rect()
    /**
     * Holds topBitmap scaled to the parent width. It is null until the first onDraw, and later
     * changes to the width do not rebuild it.
     */
    private var zoomBitmap: Bitmap? = null

    init {
        paint.color = Color.WHITE
        recyclerView.addOnScrollListener(scroll)
    }

    private fun zoomImg(bm: Bitmap, newWidth: Int): Bitmap {
        val width = bm.width
        val height = bm.height
        // Uses one uniform factor so the aspect ratio is kept. For example, a 750 px wide image in
        // a 1080 px parent gives scale 1.44, so an image 400 px tall becomes 576 px tall.
        val scale = 1.0f * newWidth / width
        val matrix = Matrix()
        matrix.postScale(scale, scale)
        return Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true)
    }

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        if (zoomBitmap == null) {
            zoomBitmap = zoomImg(topBitmap, parent.width)
        }
        val scrollY = scroll.scrollDy
        val width = parent.width
        val height = parent.height

        srcRect.left = 0
        srcRect.right = zoomBitmap!!.width
        rect.left = 0
        rect.right = width
        rect.top = 0
        rect.bottom = height
        // Fills the whole parent with white first, so the area the image no longer covers stays
        // white.
        c.drawRect(rect, paint)

        // Draw the still visible part of the top image, shifted up by the scrolled distance
        if (zoomBitmap!!.height > scrollY) {
            // Crops from scrollY at 1:1. With a 576 px image and scrollY 100, source rows 100..576
            // land on destination 0..476, so the image appears moved up by 100 px.
            srcRect.top = scrollY
            srcRect.bottom = zoomBitmap!!.height
            rect.top = 0
            rect.bottom = zoomBitmap!!.height - scrollY
            c.drawBitmap(zoomBitmap!!, srcRect, rect, null)
        }
    }

    class RecyclerScroll : RecyclerView.OnScrollListener() {
        var scrollDy = 0
            private set

        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            // A positive dy means the content moved up; because the deltas are summed, scrollDy is
            // the offset from where the listener was added.
            scrollDy += dy
        }
    }
}
