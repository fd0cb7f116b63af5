/*
 * Returns 0 as the text color, whatever styleable is passed.
 */
package app.shape.style;

import com.hjq.shape.styleable.ITextColorStyleable;

public final class TextColorStyleUtils {

    public static int getTextColor(ITextColorStyleable styleable) {
        return 0;
    }
}
