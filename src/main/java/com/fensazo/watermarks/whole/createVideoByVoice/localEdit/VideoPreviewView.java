/*
 * VideoView that takes its size from the measure specs alone, without regard to the video's own
 * dimensions.
 */
package com.fensazo.watermarks.whole.createVideoByVoice.localEdit;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * 视频预览控件，按父布局给定的大小显示画面
 */
public class VideoPreviewView extends VideoView {

    public VideoPreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With a minimum of 0, an UNSPECIFIED spec measures as 0 in that direction, while AT_MOST
        // and EXACTLY both use the spec's size.
        setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
    }
}
