/*
 * Entry point that hands a new AlbumBuilder the activity, the camera flag and the image engine.
 */
package com.fensazo.watermarks.whole.easyphotos;

import androidx.fragment.app.FragmentActivity;

import com.fensazo.watermarks.utils.GlideEngine;
import com.fensazo.watermarks.whole.easyphotos.builder.AlbumBuilder;

/**
 * 相册入口
 */
public class EasyPhotos {
    /**
     * Intent extra keys under which the picker returns the selected photos and their paths.
     */
    public static final String RESULT_PHOTOS = "keyOfEasyPhotosResult";
    public static final String RESULT_PATHS = "keyOfEasyPhotosResultPaths";

    public static AlbumBuilder createAlbum(FragmentActivity activity, boolean isShowCamera, GlideEngine imageEngine) {
        return new AlbumBuilder(activity, isShowCamera, imageEngine);
    }
}
