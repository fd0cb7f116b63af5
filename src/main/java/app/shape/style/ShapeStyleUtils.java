/*
 * Static style accessors that ignore the styleable and return 0 for both the solid and stroke
 * colors.
 */
package app.shape.style;

import com.hjq.shape.styleable.IShapeDrawableStyleable;

public final class ShapeStyleUtils {

    public static int getSolidColor(IShapeDrawableStyleable styleable) {
        return 0;
    }

    public static int getStrokeColor(IShapeDrawableStyleable styleable) {
        return 0;
    }
}
