/*
 * Freehand drawing layer: while draw mode is on, each touch gesture becomes one Stroke. The
 * Stroke's Paint is built at ACTION_DOWN from the current brush or eraser settings, so later
 * setting changes never alter finished strokes. Strokes are kept in the order drawn; onDraw
 * replays all of them into an offscreen layer, and undo drops the newest one. The listener is told
 * when a stroke starts and when it ends.
 */
package com.fensazo.watermarks.whole.editpic.marker.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 画笔层：画笔模式下按手指画线，橡皮擦擦除已画的线，可撤销
 */
public class BrushView extends View {

    public interface OnBrushListener {
        void onStrokeStart();

        void onStrokeEnd();
    }

    private static class Stroke {
        final Path path = new Path();
        final Paint paint;

        Stroke(Paint paint) {
            this.paint = paint;
        }
    }

    private final List<Stroke> strokes = new ArrayList<>();
    private boolean drawMode;
    private boolean eraser;
    private int brushSize = 10;
    private int eraserSize = 10;
    private int color = Color.RED;
    private int opacity = 100;
    private OnBrushListener listener;

    public BrushView(Context context) {
        super(context);
        // Draws without hardware acceleration; together with the saveLayer in onDraw, this is what
        // the CLEAR mode of eraser strokes paints into.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    public void setOnBrushListener(OnBrushListener listener) {
        this.listener = listener;
    }

    public void setDrawMode(boolean drawMode) {
        this.drawMode = drawMode;
    }

    /**
     * Choosing a brush size, color or opacity switches back from eraser to brush; setEraserSize
     * does not, and only setEraser turns the eraser on.
     */
    public void setBrushSize(int size) {
        brushSize = size;
        eraser = false;
    }

    public void setColor(int color) {
        this.color = color;
        eraser = false;
    }

    public void setOpacity(int opacity) {
        this.opacity = opacity;
        eraser = false;
    }

    public void setEraserSize(int size) {
        eraserSize = size;
    }

    public void setEraser() {
        eraser = true;
    }

    /**
     * Returns false when there is nothing to undo; otherwise it removes the newest stroke, brush
     * or eraser alike, and redraws.
     */
    public boolean undo() {
        if (strokes.isEmpty()) {
            return false;
        }
        strokes.remove(strokes.size() - 1);
        invalidate();
        return true;
    }

    private Paint newPaint() {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        float density = getResources().getDisplayMetrics().density;
        if (eraser) {
            // Sizes are in dp, floored at 1: eraserSize 0 on a density-2 screen gives a 2 px line.
            paint.setStrokeWidth(Math.max(1, eraserSize) * density);
            paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        } else {
            paint.setStrokeWidth(Math.max(1, brushSize) * density);
            paint.setColor(color);
            // Alpha is set after setColor, because setColor also takes the alpha from the color.
            // Opacity is a percent: 50 gives 255 * 50 / 100 = 127 in integer math.
            paint.setAlpha(255 * opacity / 100);
        }
        return paint;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false outside draw mode lets the event go on to other views instead of
        // starting a stroke.
        if (!drawMode) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Stroke stroke = new Stroke(newPaint());
                stroke.path.moveTo(event.getX(), event.getY());
                strokes.add(stroke);
                if (listener != null) listener.onStrokeStart();
                break;
            case MotionEvent.ACTION_MOVE:
                // Extends the stroke that the latest ACTION_DOWN appended.
                strokes.get(strokes.size() - 1).path.lineTo(event.getX(), event.getY());
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                strokes.get(strokes.size() - 1).path.lineTo(event.getX(), event.getY());
                invalidate();
                if (listener != null) listener.onStrokeEnd();
                // Returns here so the shared invalidate below is skipped; this branch has already
                // invalidated.
                return true;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Strokes are drawn into a separate layer, so CLEAR strokes wipe only earlier strokes in
        // that layer; the layer is then composited over whatever lies beneath this view.
        int count = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        for (Stroke stroke : strokes) {
            canvas.drawPath(stroke.path, stroke.paint);
        }
        canvas.restoreToCount(count);
    }
}
