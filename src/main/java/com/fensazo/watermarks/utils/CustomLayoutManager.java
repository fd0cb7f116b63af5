/*
 * Gates horizontal scrolling behind a flag that starts on. While it is off, canScrollHorizontally
 * answers false whatever the orientation.
 */
package com.fensazo.watermarks.utils;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 可以锁定横向滑动的 LinearLayoutManager（画笔模式时锁定）
 */
public class CustomLayoutManager extends LinearLayoutManager {

    private boolean isHorizontalScrollEnabled = true;

    public CustomLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setHorizontalScrollEnabled(boolean enabled) {
        isHorizontalScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollHorizontally() {
        // Both conditions must hold, so a vertical manager never scrolls sideways even with the
        // flag on.
        return isHorizontalScrollEnabled && super.canScrollHorizontally();
    }
}
