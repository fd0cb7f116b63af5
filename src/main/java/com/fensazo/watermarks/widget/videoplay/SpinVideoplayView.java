/*
 * Rotates this player's direct VideoView children by the last angle given to resolveRotateUI. The
 * rotation is reapplied on every size change, because the fitting scale depends on the size.
 */
package com.fensazo.watermarks.widget.videoplay;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.VideoView;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

/**
 * 旋转预览播放器：画面按给定角度转过去，横竖对调时缩小到放得下。
 */
public class SpinVideoplayView extends StandardGSYVideoPlayer {
    private int rotate;

    public SpinVideoplayView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void resolveRotateUI(int degrees) {
        rotate = degrees;
        applyRotate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        applyRotate();
    }

    private void applyRotate() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof VideoView) {
                float scale = 1f;
                if (rotate % 180 != 0 && getWidth() > 0 && getHeight() > 0) {
                    // For angles that are not a multiple of 180, the rotated child would be h wide
                    // and w tall, so it shrinks by min(w/h, h/w): 1080x608 gives 0.563. Other
                    // angles reset the scale to 1.
                    scale = Math.min((float) getWidth() / getHeight(), (float) getHeight() / getWidth());
                }
                child.setRotation(rotate);
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
        }
    }
}
