/*
 * Lets the user push parts of a picture around with a finger. The picture is drawn as a 100x100
 * grid mesh whose 101x101 vertices are stored in bitmap coordinates. A fit-center matrix maps them
 * to the view, and its inverse maps touches back into bitmap space. Each touch move warps the
 * vertices near the previous point toward the current point, so a drag becomes a chain of small
 * pushes. setBitmap resets the grid.
 */
package com.fensazo.watermarks.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 图片改造（瘦脸）：手指从哪里拖到哪里，那一圈的图片就跟着推过去
 */
public class SmallFaceView extends View {
    private static final int MESH_WIDTH = 100;
    private static final int MESH_HEIGHT = 100;
    private static final int COUNT = (MESH_WIDTH + 1) * (MESH_HEIGHT + 1);
    private static final float RADIUS_DP = 60f;

    private Bitmap bitmap;
    /**
     * Holds x,y pairs row by row, with vertex (x, y) at pair index y*101 + x. Edits accumulate
     * until setBitmap rebuilds an even grid.
     */
    private final float[] verts = new float[COUNT * 2];
    private final Matrix matrix = new Matrix();
    private final Matrix inverse = new Matrix();
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    private float startX;
    private float startY;

    public SmallFaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        if (bitmap != null) {
            float w = bitmap.getWidth();
            float h = bitmap.getHeight();
            int index = 0;
            for (int y = 0; y <= MESH_HEIGHT; y++) {
                for (int x = 0; x <= MESH_WIDTH; x++) {
                    verts[index * 2] = w * x / MESH_WIDTH;
                    verts[index * 2 + 1] = h * y / MESH_HEIGHT;
                    index++;
                }
            }
        }
        updateMatrix();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        updateMatrix();
    }

    private void updateMatrix() {
        matrix.reset();
        if (bitmap == null || getWidth() == 0 || getHeight() == 0) return;
        // Fit-center: a 2160x1440 bitmap in a 1080x1920 view scales by min(0.5, 1.33) = 0.5 and
        // shifts down by (1920-720)/2 = 600.
        float scale = Math.min((float) getWidth() / bitmap.getWidth(), (float) getHeight() / bitmap.getHeight());
        matrix.postScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2f, (getHeight() - bitmap.getHeight() * scale) / 2f);
        matrix.invert(inverse);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) return;
        canvas.save();
        canvas.concat(matrix);
        canvas.drawBitmapMesh(bitmap, MESH_WIDTH, MESH_HEIGHT, verts, 0, null, 0, paint);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) return false;
        float[] point = {event.getX(), event.getY()};
        inverse.mapPoints(point);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                startX = point[0];
                startY = point[1];
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                // UP also applies the last segment, and each segment starts where the previous one
                // ended.
                warp(startX, startY, point[0], point[1]);
                startX = point[0];
                startY = point[1];
                invalidate();
                return true;
            default:
                return true;
        }
    }

    /**
     * 半径内的网格点沿拖动方向移动，越靠近起点移动越多，圆外不动
     */
    private void warp(float fromX, float fromY, float toX, float toY) {
        // Converts a radius of 60 dp on screen into bitmap pixels: at scale 0.5 and density 3 it
        // is 360 bitmap pixels.
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density / currentScale();
        float rr = radius * radius;
        float dx = toX - fromX;
        float dy = toY - fromY;
        float moveSquare = dx * dx + dy * dy;
        for (int i = 0; i < COUNT; i++) {
            float x = verts[i * 2];
            float y = verts[i * 2 + 1];
            float distance = (x - fromX) * (x - fromX) + (y - fromY) * (y - fromY);
            if (distance >= rr) continue;
            // The weight falls from near 1 at the start point to 0 at the edge, and long moves
            // weaken it: radius 100 and a 10 px move give (10000/10100)^2 ≈ 0.98 at the center.
            float ratio = (rr - distance) / (rr - distance + moveSquare);
            ratio = ratio * ratio;
            verts[i * 2] = x + ratio * dx;
            verts[i * 2 + 1] = y + ratio * dy;
        }
    }

    private float currentScale() {
        float[] values = new float[9];
        matrix.getValues(values);
        // Reading MSCALE_X alone is enough because updateMatrix scales both axes equally.
        return values[Matrix.MSCALE_X] == 0 ? 1 : values[Matrix.MSCALE_X];
    }
}
