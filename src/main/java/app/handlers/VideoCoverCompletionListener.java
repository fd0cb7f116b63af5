/*
 * On cover-selection playback completion, logs the event, sets the play button icon according to
 * whether the video view still reports playing, and moves the seek bar back to the start.
 */
package app.handlers;

import android.media.MediaPlayer;

import com.fensazo.watermarks.activity.VideoCoverSelectActivity;
import com.fensazo.watermarks.utils.LogUtils;
import com.wssy.tag.dq.R;

import java.util.Objects;

/**
 * 视频选择封面播放完成处理
 */
public final class VideoCoverCompletionListener implements MediaPlayer.OnCompletionListener {
    public final VideoCoverSelectActivity activity;

    @Override
    public final void onCompletion(MediaPlayer mediaPlayer) {
        Objects.requireNonNull(activity);
        LogUtils.i("播放完成");
        boolean playing = activity.videoView.isPlaying();
        activity.vsIvPlay.setImageResource(playing ? R.mipmap.bofang : R.mipmap.zhanting);
        this.activity.vsSeekBar.setProgress(0);
    }

    public VideoCoverCompletionListener(VideoCoverSelectActivity activity) {
        this.activity = activity;
    }
}
