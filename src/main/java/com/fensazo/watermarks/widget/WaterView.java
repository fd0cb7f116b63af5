package com.fensazo.watermarks.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;

/**
 * 去水印选框：拖动移动，双指缩放。图片经 getMatrix() 画出，矩阵以本视图（铺满父布局）的坐标为准。
 */
@SuppressLint("ViewConstructor")
public class WaterView extends View {
    private final String imgPath;
    private final Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private boolean placed;
    private int maxWidth;
    private int maxHeight;
    private float lastX;
    private float lastY;
    private float lastSpacing;

    public WaterView(Context context, String imgPath) {
        super(context);
        this.imgPath = imgPath;
        this.bitmap = BitmapFactory.decodeFile(imgPath);
    }

    public String getImgPath() {
        return imgPath;
    }

    @Override
    public Matrix getMatrix() {
        return matrix;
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
        float[] point = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(point);
        point[0] += getLeft();
        point[1] += getTop();
        return point;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (!placed && bitmap != null) {
            placed = true;
            matrix.setTranslate((w - bitmap.getWidth()) / 2f, (h - bitmap.getHeight()) / 2f);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, matrix, null);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                RectF box = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
                matrix.mapRect(box);
                if (!box.contains(event.getX(), event.getY())) {
                    return false;
                }
                lastX = event.getX();
                lastY = event.getY();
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
                    lastSpacing = spacing;
                } else {
                    matrix.postTranslate(event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                int up = event.getActionIndex() == 0 ? 1 : 0;
                lastX = event.getX(up);
                lastY = event.getY(up);
                lastSpacing = 0;
                return true;
            default:
                return true;
        }
    }

    private void scale(float factor) {
        float[] values = new float[9];
        matrix.getValues(values);
        float current = values[Matrix.MSCALE_X];
        float limit = Float.MAX_VALUE;
        if (maxWidth > 0) {
            limit = Math.min(limit, (float) maxWidth / bitmap.getWidth());
        }
        if (maxHeight > 0) {
            limit = Math.min(limit, (float) maxHeight / bitmap.getHeight());
        }
        float target = Math.min(current * factor, limit);
        float[] center = {bitmap.getWidth() / 2f, bitmap.getHeight() / 2f};
        matrix.mapPoints(center);
        matrix.postScale(target / current, target / current, center[0], center[1]);
    }

    private static float spacing(MotionEvent event) {
        float dx = event.getX(0) - event.getX(1);
        float dy = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(dx * dx + dy * dy);
    }
}
