/*
 * Small Bitmap helpers: byte encoding through ImageUtils, drawing a laid-out view into a new
 * ARGB_8888 bitmap, recycling only when needed, and a filtered full-size copy transformed by a
 * matrix.
 */
package com.fensazo.watermarks.utils;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.view.View;

import com.blankj.utilcode.util.ImageUtils;

public class BitmapUtils {
    public static byte[] bmpToByte(Bitmap bitmap) {
        return ImageUtils.bitmap2Bytes(bitmap);
    }

    public static Bitmap createBitmapFromView(View view) {
        // The view must already be laid out, because a width or height of 0 makes createBitmap
        // throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void recycle(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }

    public static Bitmap createBitmap(Bitmap src, Matrix matrix) {
        // The whole source is used, and the result takes the transformed bounds, e.g. 100x50
        // rotated 90° gives 50x100.
        return Bitmap.createBitmap(src, 0, 0, src.getWidth(), src.getHeight(), matrix, true);
    }
}
