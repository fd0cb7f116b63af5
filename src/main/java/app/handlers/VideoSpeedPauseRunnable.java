/*
 * Pauses the speed screen's video view each time it runs, like the other screens' pause runnables.
 */
package app.handlers;

import com.fensazo.watermarks.activity.VideoSpeedActivity;

public final class VideoSpeedPauseRunnable implements Runnable {

    public final VideoSpeedActivity activity;

    @Override
    public final void run() {
        this.activity.videoView.pause();
    }

    public VideoSpeedPauseRunnable(VideoSpeedActivity activity) {
        this.activity = activity;
    }
}
