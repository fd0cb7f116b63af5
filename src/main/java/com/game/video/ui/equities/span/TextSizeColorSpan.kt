/*
 * Span that sets an absolute text size in density-independent pixels, plus a fixed color and
 * optional fake bold, applied both when measuring and when drawing.
 */
package com.game.video.ui.equities.span

import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan

class TextSizeColorSpan(size: Int, private val color: Int, private val isBold: Boolean = false) : AbsoluteSizeSpan(size, true) {
    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = this.color
        ds.isFakeBoldText = isBold
    }

    override fun updateMeasureState(ds: TextPaint) {
        super.updateMeasureState(ds)
        ds.color = this.color
        ds.isFakeBoldText = isBold
    }
}
