/*
 * Completion listener for the watermarking screen: when playback ends, it sets the vwPlay button
 * image to R.mipmap.zhanting and leaves the player position and the other views untouched.
 */
package app.handlers;

import com.fensazo.watermarks.activity.VideoWatermarkingActivity;
import com.wssy.tag.dq.R;

/**
 * 视频播放结束后切换播放按钮图标。
 */
public final class WatermarkingCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    public final VideoWatermarkingActivity activity;

    public WatermarkingCompletionListener(VideoWatermarkingActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onCompletion(android.media.MediaPlayer mp) {
        activity.vwPlay.setImageResource(R.mipmap.zhanting);
    }
}
