/*
 * Runnable that pauses the mirroring screen's video view, so the pause can be posted to run later
 * on a handler or view.
 */
package app.handlers;

import com.fensazo.watermarks.activity.VideoMirroringActivity;

public final class VideoMirroringPause implements Runnable {
    public final VideoMirroringActivity activity;

    @Override
    public final void run() {
        this.activity.vmVideoView.pause();
    }

    public VideoMirroringPause(VideoMirroringActivity activity) {
        this.activity = activity;
    }
}
