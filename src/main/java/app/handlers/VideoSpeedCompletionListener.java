/*
 * When speed-screen playback finishes, sets the play button to a fixed icon; unlike the reset
 * listener, it leaves the seek bar and time label unchanged.
 */
package app.handlers;

import android.media.MediaPlayer;

import com.fensazo.watermarks.activity.VideoSpeedActivity;
import com.wssy.tag.dq.R;

/**
 * 播放完成
 */
public final class VideoSpeedCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoSpeedActivity activity;

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        this.activity.vsIvPlay.setImageResource(R.mipmap.zhanting);
    }

    public VideoSpeedCompletionListener(VideoSpeedActivity activity) {
        this.activity = activity;
    }
}
