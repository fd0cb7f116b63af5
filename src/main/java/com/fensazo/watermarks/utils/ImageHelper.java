/*
 * Loads bitmaps from a file path or a Uri and rotates them by degrees. Failed decodes come back as
 * null rather than throwing.
 */
package com.fensazo.watermarks.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

public class ImageHelper {
    public static Bitmap stringToBitmap(String path) {
        return BitmapFactory.decodeFile(path);
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int degree) {
        // Any multiple of 360, e.g. 0 or -360, returns the same bitmap. Other angles make a new
        // rotated copy and leave the source for the caller to recycle.
        if (bitmap == null || degree % 360 == 0) return bitmap;
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        return BitmapUtils.createBitmap(bitmap, matrix);
    }

    public static Bitmap getBitmapFromUri(Context context, Uri uri) {
        // The stream closes when the block ends. A FileNotFoundException from openInputStream is
        // an IOException, so it also ends in null.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }
}
