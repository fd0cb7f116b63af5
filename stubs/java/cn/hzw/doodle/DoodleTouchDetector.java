// Stand-in for Doodle's DoodleTouchDetector (cn.hzw.doodle): turns the board's touches into gestures.
package cn.hzw.doodle;

import android.content.Context;
import android.view.GestureDetector;

public class DoodleTouchDetector extends GestureDetector {

    public DoodleTouchDetector(Context context, DoodleOnTouchGestureListener listener) {
        super(context, listener);
    }
}
