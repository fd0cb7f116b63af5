// Stand-in for Doodle's IDoodlePen (cn.hzw.doodle.core): the pen that strokes are drawn with.
package cn.hzw.doodle.core;

import android.graphics.Canvas;
import android.graphics.Paint;

public interface IDoodlePen {
    void config(IDoodleItem doodleItem, Paint paint);

    IDoodlePen copy();

    void drawHelpers(Canvas canvas, IDoodle doodle);
}
