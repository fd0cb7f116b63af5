package com.fensazo.watermarks.whole.videocoverselector.utils;

import android.content.Context;

/**
 * MainActivity calls init at start; nothing in the app reads screen sizes from here, so it keeps
 * none.
 */
public class ScreenUtils {

    public static void init(Context context) {
    }
}
