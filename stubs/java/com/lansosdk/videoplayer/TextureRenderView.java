// Stand-in for LanSo's TextureRenderView: a TextureView that sizes itself to the video's aspect ratio
package com.lansosdk.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.TextureView;

public class TextureRenderView extends TextureView {
    /** 0 fits the video inside the view keeping its shape; 2 shows it at its own size when that fits. */
    private int displayRatio;
    private int videoWidth;
    private int videoHeight;

    public TextureRenderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDispalyRatio(int ratio) {
        this.displayRatio = ratio;
        requestLayout();
    }

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxW = getDefaultSize(videoWidth, widthMeasureSpec);
        int maxH = getDefaultSize(videoHeight, heightMeasureSpec);
        if (videoWidth <= 0 || videoHeight <= 0) {
            setMeasuredDimension(maxW, maxH);
            return;
        }
        if (displayRatio == 2 && videoWidth <= maxW && videoHeight <= maxH) {
            setMeasuredDimension(videoWidth, videoHeight);
        } else if ((long) videoWidth * maxH > (long) maxW * videoHeight) {
            setMeasuredDimension(maxW, (int) ((long) maxW * videoHeight / videoWidth));
        } else {
            setMeasuredDimension((int) ((long) maxH * videoWidth / videoHeight), maxH);
        }
    }
}
