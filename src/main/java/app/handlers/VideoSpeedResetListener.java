/*
 * On playback completion, resets the speed screen's controls: the play icon follows the video
 * view's playing state, the seek bar returns to 0 and the start-time label shows 00:00.
 */
package app.handlers;

import android.media.MediaPlayer;

import com.fensazo.watermarks.activity.VideoSpeedActivity;
import com.fensazo.watermarks.utils.LogUtils;
import com.wssy.tag.dq.R;

import java.util.Objects;

public final class VideoSpeedResetListener implements MediaPlayer.OnCompletionListener {
    public final VideoSpeedActivity activity;

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Objects.requireNonNull(activity);
        LogUtils.i("");
        boolean playing = activity.videoView.isPlaying();
        activity.vsIvPlay.setImageResource(playing ? R.mipmap.bofang : R.mipmap.zhanting);
        this.activity.vsSeekBar.setProgress(0);
        this.activity.vsTvStartTime.setText("00:00");
    }

    public VideoSpeedResetListener(VideoSpeedActivity activity) {
        this.activity = activity;
    }
}
