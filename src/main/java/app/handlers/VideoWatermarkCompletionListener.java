/*
 * Resets the watermark screen's player controls when the video ends: the icon follows the video
 * view's playing state, the seek bar goes to 0 and the elapsed-time label back to 00:00.
 */
package app.handlers;

import android.media.MediaPlayer;

import com.fensazo.watermarks.activity.VideoWatermarkingActivity;
import com.wssy.tag.dq.R;

/**
 * 视频播放完成监听处理
 */
public final class VideoWatermarkCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoWatermarkingActivity activity;

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        boolean playing = activity.vwVideoView.isPlaying();
        activity.vwPlay.setImageResource(playing ? R.mipmap.bofang : R.mipmap.zhanting);
        this.activity.vwSeekBar.setProgress(0);
        this.activity.vwStartTime.setText("00:00");
    }

    public VideoWatermarkCompletionListener(VideoWatermarkingActivity activity) {
        this.activity = activity;
    }
}
