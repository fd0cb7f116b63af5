/*
 * Base picture view fixed to FIT_CENTER, the same centered fit that PicEditView.fitCenter computes
 * for placing stickers.
 */
package com.fensazo.watermarks.whole.editpic.marker.widget;

import android.content.Context;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 编辑区底图
 */
public class PicImgView extends AppCompatImageView {

    public PicImgView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
    }
}
