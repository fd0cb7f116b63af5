/*
 * Resolves a color resource for the given context through ContextCompat and applies it as the
 * TextView's text color.
 */
package app.utils;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class TextColorUtils {
    public static void setTextColorRes(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
