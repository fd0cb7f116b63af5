/*
 * A box that can be moved and pinch-scaled, drawing the picture at imgPath at its natural pixel
 * size. One finger moves it by changing its translation. Two fingers scale it around its center,
 * clamped so the scaled size stays within the optional maximums. Position and scale live only in
 * the view's own transform, which getCenterPoint reads back in parent coordinates.
 */
package com.fensazo.watermarks.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

/**
 * 去水印选框：拖动移动，双指缩放。移动和缩放记在视图自身的变换里，getMatrix() 即选框当前的缩放。
 */
@SuppressLint("ViewConstructor")
public class WaterView extends View {
    private final String imgPath;
    private final Bitmap bitmap;
    private int maxWidth;
    private int maxHeight;
    private float lastX;
    private float lastY;
    private float lastSpacing;

    public WaterView(Context context, String imgPath) {
        super(context);
        this.imgPath = imgPath;
        // Decoding can return null, and then the view measures and draws as an empty view.
        this.bitmap = BitmapFactory.decodeFile(imgPath);
    }

    public String getImgPath() {
        return imgPath;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    /**
     * 选框中心点，父布局坐标。
     */
    public float[] getCenterPoint() {
        // Scale is left out because scaling pivots on the view center by default and never moves
        // it.
        return new float[]{getLeft() + getTranslationX() + getWidth() / 2f, getTop() + getTranslationY() + getHeight() / 2f};
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bitmap == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(bitmap.getWidth(), bitmap.getHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, 0, 0, null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because local coordinates shift as the view
                // itself moves.
                lastX = event.getRawX();
                lastY = event.getRawY();
                return true;
            case MotionEvent.ACTION_POINTER_DOWN:
                lastSpacing = spacing(event);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() >= 2) {
                    float spacing = spacing(event);
                    if (lastSpacing > 0) {
                        scale(spacing / lastSpacing);
                    }
                    lastSpacing = spacing(event);
                } else if (lastSpacing == 0) {
                    // Runs only while lastSpacing is 0. Once a second finger has touched, dragging
                    // stays off until the gesture ends and the default branch resets it.
                    setTranslationX(getTranslationX() + event.getRawX() - lastX);
                    setTranslationY(getTranslationY() + event.getRawY() - lastY);
                    lastX = event.getRawX();
                    lastY = event.getRawY();
                }
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                return true;
            default:
                lastSpacing = 0;
                return true;
        }
    }

    private void scale(float factor) {
        float target = getScaleX() * factor;
        if (maxWidth > 0) {
            // Caps the scale so the scaled width fits: width 200 with maxWidth 600 allows at most
            // 3. There is no lower cap.
            target = Math.min(target, (float) maxWidth / getWidth());
        }
        if (maxHeight > 0) {
            target = Math.min(target, (float) maxHeight / getHeight());
        }
        setScaleX(target);
        setScaleY(target);
    }

    /**
     * 两指间距，父布局坐标。
     */
    private float spacing(MotionEvent event) {
        // Multiplying local offsets by the scale gives the distance in parent space, so the ratio
        // of successive spacings stays a true zoom factor as the view grows.
        float dx = (event.getX(0) - event.getX(1)) * getScaleX();
        float dy = (event.getY(0) - event.getY(1)) * getScaleY();
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
