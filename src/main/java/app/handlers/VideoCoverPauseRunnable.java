/*
 * Pauses the cover-selection video view whenever run, so the pause can be scheduled apart from the
 * screen's own code.
 */
package app.handlers;

import com.fensazo.watermarks.activity.VideoCoverSelectActivity;

public final class VideoCoverPauseRunnable implements Runnable {

    public final VideoCoverSelectActivity activity;

    @Override
    public final void run() {
        this.activity.videoView.pause();
    }

    public VideoCoverPauseRunnable(VideoCoverSelectActivity activity) {
        this.activity = activity;
    }
}
