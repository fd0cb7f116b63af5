/*
 * Dims the whole layout to 60% opacity while pressed by hooking setPressed, which View's touch
 * handling calls on press and release; release restores full opacity.
 */
package com.fensazo.watermarks.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A LinearLayout that dims while pressed.
 */
public class PressedLinearLayout extends LinearLayout {

    public PressedLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setPressed(boolean pressed) {
        super.setPressed(pressed);
        setAlpha(pressed ? 0.6f : 1f);
    }
}
