/*
 * Adds no behaviour to AppCompatSeekBar; the two-argument constructor lets layouts inflate it from
 * XML.
 */
package com.fensazo.watermarks.whole.editVideo.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 视频时间轴，进度以毫秒计
 */
public class VideoEditView extends AppCompatSeekBar {

    public VideoEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
