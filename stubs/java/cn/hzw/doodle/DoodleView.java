// Stand-in for Doodle's DoodleView (cn.hzw.doodle): draws the pen's strokes over a picture.
package cn.hzw.doodle;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import cn.hzw.doodle.core.IDoodle;
import cn.hzw.doodle.core.IDoodlePen;

/**
 * The picture is fitted into the view and centred; strokes are kept in picture pixels, so a save
 * draws them onto a full-size copy of the picture.
 */
@SuppressLint("ViewConstructor")
public class DoodleView extends View implements IDoodle {
    private final Bitmap bitmap;
    private final IDoodleListener listener;
    private final List<DoodlePath> paths = new CopyOnWriteArrayList<>();
    private Bitmap doodleBitmap;
    private DoodleColor color;
    private IDoodlePen pen;
    private float size = 1;
    private DoodleTouchDetector touchDetector;
    private float fitScale = 1;
    private float offsetX;
    private float offsetY;
    private boolean ready;

    public DoodleView(Context context, Bitmap bitmap, IDoodleListener listener) {
        super(context);
        this.bitmap = bitmap;
        this.listener = listener;
        this.doodleBitmap = bitmap;
    }

    public void setColor(DoodleColor color) {
        this.color = color;
    }

    public void setPen(IDoodlePen pen) {
        this.pen = pen;
    }

    /** Every stroke is drawn by hand (HAND_WRITE, the only shape). */
    public void setShape(DoodleShape shape) {
    }

    public void setDefaultTouchDetector(DoodleTouchDetector touchDetector) {
        this.touchDetector = touchDetector;
    }

    @Override
    public void setSize(float size) {
        this.size = size;
    }

    @Override
    public float getUnitSize() {
        return getResources().getDisplayMetrics().density / fitScale;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public Bitmap getDoodleBitmap() {
        return doodleBitmap;
    }

    public void save() {
        Bitmap result = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Canvas canvas = new Canvas(result);
        for (DoodlePath path : paths) {
            path.draw(canvas);
        }
        doodleBitmap = result;
        listener.onSaved(this, result, this::postInvalidate);
    }

    public void clear() {
        paths.clear();
        postInvalidate();
    }

    DoodlePath beginPath(float x, float y) {
        DoodlePath path = new DoodlePath(pen == null ? null : pen.copy(), color, size,
                (x - offsetX) / fitScale, (y - offsetY) / fitScale);
        paths.add(path);
        invalidate();
        return path;
    }

    void extendPath(DoodlePath path, float x, float y) {
        path.lineTo((x - offsetX) / fitScale, (y - offsetY) / fitScale);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (w == 0 || h == 0) {
            return;
        }
        // The picture is only fitted and centred here; the Doodle library's view can also be
        // zoomed, moved and rotated, which this stub does not do.
        fitScale = Math.min((float) w / bitmap.getWidth(), (float) h / bitmap.getHeight());
        offsetX = (w - bitmap.getWidth() * fitScale) / 2f;
        offsetY = (h - bitmap.getHeight() * fitScale) / 2f;
        if (!ready) {
            ready = true;
            listener.onReady(this);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (touchDetector != null) {
            return touchDetector.onTouchEvent(event);
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.save();
        canvas.translate(offsetX, offsetY);
        canvas.scale(fitScale, fitScale);
        canvas.drawBitmap(bitmap, 0, 0, null);
        for (DoodlePath path : paths) {
            path.draw(canvas);
        }
        if (pen != null) {
            pen.drawHelpers(canvas, this);
        }
        canvas.restore();
    }
}
