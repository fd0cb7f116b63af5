/*
 * Loads a url into an ImageView with Glide, showing errorRes when the load fails.
 */
package com.fensazo.watermarks.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideUtils {
    public static void showResPhotoError(Context context, String url, int errorRes, ImageView imageView) {
        Glide.with(context).load(url).error(errorRes).into(imageView);
    }
}
