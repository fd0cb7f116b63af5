// Stand-in for Doodle's DoodleOnTouchGestureListener (cn.hzw.doodle): a finger down starts a stroke, a drag draws it on.
package cn.hzw.doodle;

import android.view.GestureDetector;
import android.view.MotionEvent;

public class DoodleOnTouchGestureListener extends GestureDetector.SimpleOnGestureListener {
    private final DoodleView doodle;
    private DoodlePath current;

    public DoodleOnTouchGestureListener(DoodleView doodle, ISelectionListener selectionListener) {
        this.doodle = doodle;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        current = doodle.beginPath(e.getX(), e.getY());
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        if (current != null) {
            doodle.extendPath(current, e2.getX(), e2.getY());
        }
        return true;
    }

    /** Told when a drawn item is picked; the board here draws strokes only. */
    public interface ISelectionListener {
    }
}
