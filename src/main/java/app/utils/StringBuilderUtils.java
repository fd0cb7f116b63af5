package app.utils;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

public class StringBuilderUtils {
    public static void setTextColorRes(Context context, int colorRes, TextView textView) {
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
