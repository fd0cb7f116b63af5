/*
 * Runnable that pauses the playback screen's vpVideoView when run, without updating the play
 * button icon.
 */
package app.handlers;

import com.fensazo.watermarks.activity.VideoPlaybackActivity;

/**
 * 暂停视频播放。
 */
public final class PlaybackPauseRunnable implements Runnable {
    public final VideoPlaybackActivity activity;

    public PlaybackPauseRunnable(VideoPlaybackActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void run() {
        activity.vpVideoView.pause();
    }
}
