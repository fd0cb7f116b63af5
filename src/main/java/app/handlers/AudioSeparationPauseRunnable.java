/*
 * Pauses the separation screen's video view each time it runs; as a Runnable it can be posted to a
 * handler or view for later execution.
 */
package app.handlers;

import com.fensazo.watermarks.activity.AudioVideoSeparationActivity;

public final class AudioSeparationPauseRunnable implements Runnable {
    public final AudioVideoSeparationActivity activity;

    @Override
    public final void run() {
        this.activity.aeVideoView.pause();
    }

    public AudioSeparationPauseRunnable(AudioVideoSeparationActivity activity) {
        this.activity = activity;
    }
}
