// Stand-in for Doodle's stroke item (cn.hzw.doodle): one hand-drawn stroke on the board.
package cn.hzw.doodle;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

import cn.hzw.doodle.core.IDoodleItem;
import cn.hzw.doodle.core.IDoodlePen;

class DoodlePath implements IDoodleItem {
    private final Path path = new Path();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final IDoodlePen pen;
    private final DoodleColor color;
    private final float size;

    DoodlePath(IDoodlePen pen, DoodleColor color, float size, float x, float y) {
        this.pen = pen;
        this.color = color;
        this.size = size;
        path.moveTo(x, y);
        path.lineTo(x + 0.1f, y);
    }

    void lineTo(float x, float y) {
        path.lineTo(x, y);
    }

    void draw(Canvas canvas) {
        paint.reset();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        paint.setStrokeWidth(size);
        if (color != null) {
            color.config(paint);
        }
        if (pen != null) {
            pen.config(this, paint);
        }
        canvas.drawPath(path, paint);
    }
}
