/*
 * Asks the media scanner to index a single path, passing the application context so that no
 * activity is held by the scan.
 */
package com.fensazo.watermarks.utils;

import android.content.Context;
import android.media.MediaScannerConnection;

public class MediaScannerConnectionUtils {
    public static void refresh(Context context, String path) {
        MediaScannerConnection.scanFile(context.getApplicationContext(), new String[]{path}, null, null);
    }
}
