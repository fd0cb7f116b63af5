/*
 * A horizontal speed ruler whose value slides under a fixed red center line as the finger drags.
 * The value is a float kept in [25, 400], and one unit is drawn as one dp. Each move changes the
 * value, redraws and reports the rounded value through onScrollResult; lifting the finger or
 * cancelling reports it through onEndResult.
 */
package com.fensazo.watermarks.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 变速刻度尺：刻度值为倍率×100（25 到 400，起始 100），左右拖动选值，松手时回调最终结果。
 */
public class RulerView extends View {
    private static final int MIN_VALUE = 25;
    private static final int MAX_VALUE = 400;

    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Pixels per value unit, equal to the display density, so ticks 5 units apart sit 5 dp apart.
     */
    private final float unitPx;
    private float value = 100;
    private float lastX;
    private OnChooseResulterListener onChooseResulterListener;

    public interface OnChooseResulterListener {
        void onEndResult(String result);

        void onScrollResult(String result);
    }

    public RulerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        unitPx = density;
        linePaint.setColor(Color.GRAY);
        linePaint.setStrokeWidth(density);
        textPaint.setColor(Color.DKGRAY);
        textPaint.setTextSize(12 * density);
        textPaint.setTextAlign(Paint.Align.CENTER);
        indicatorPaint.setColor(Color.RED);
        indicatorPaint.setStrokeWidth(2 * density);
    }

    public void setOnChooseResulterListener(OnChooseResulterListener onChooseResulterListener) {
        this.onChooseResulterListener = onChooseResulterListener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float centerX = getWidth() / 2f;
        int height = getHeight();
        // Starts at MIN_VALUE rounded down to a multiple of 5; 25 already is one, so v runs 25,
        // 30, ..., 400.
        for (int v = MIN_VALUE - MIN_VALUE % 5; v <= MAX_VALUE; v += 5) {
            if (v < MIN_VALUE) {
                continue;
            }
            // A tick sits as far from center as its value is from the current one: with value 100
            // and density 3, tick 150 lands 150 px right of center. Ticks that fall off-screen are
            // skipped.
            float x = centerX + (v - value) * unitPx;
            if (x < 0 || x > getWidth()) {
                continue;
            }
            // Multiples of 50 get half-height ticks and a label such as "1.5x" for 150, multiples
            // of 10 a third, the rest a fifth.
            float length = v % 50 == 0 ? height / 2f : v % 10 == 0 ? height / 3f : height / 5f;
            canvas.drawLine(x, 0, x, length, linePaint);
            if (v % 50 == 0) {
                canvas.drawText(v / 100f + "x", x, height - textPaint.descent(), textPaint);
            }
        }
        canvas.drawLine(centerX, 0, centerX, height / 2f, indicatorPaint);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                // Dragging right lowers the value: 30 px right at density 2 subtracts 15, so 30
                // becomes 15 and is clamped to 25.
                value = Math.max(MIN_VALUE, Math.min(MAX_VALUE, value - (event.getX() - lastX) / unitPx));
                lastX = event.getX();
                invalidate();
                if (onChooseResulterListener != null) {
                    onChooseResulterListener.onScrollResult(result());
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (onChooseResulterListener != null) {
                    onChooseResulterListener.onEndResult(result());
                }
                return true;
            default:
                return true;
        }
    }

    /**
     * Rounds to the nearest integer, so 137.6 is reported as "138".
     */
    private String result() {
        return String.valueOf(Math.round(value));
    }
}
