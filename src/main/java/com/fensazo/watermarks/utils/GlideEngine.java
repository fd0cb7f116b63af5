/*
 * Keeps a lazily created shared instance whose two methods hand a path to Glide for an ImageView.
 * One loads a plain image, the other decodes the source as an animated GIF.
 */
package com.fensazo.watermarks.utils;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

/**
 * Glide loading for the album and the lists of pictures and videos.
 */
public class GlideEngine {
    private static GlideEngine instance;

    public static GlideEngine getInstance() {
        if (instance == null) {
            instance = new GlideEngine();
        }
        return instance;
    }

    public void loadPhoto(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }

    public void loadGif(Context context, String path, ImageView imageView) {
        Glide.with(context).asGif().load(path).into(imageView);
    }
}
