/*
 * Pauses the synthesis screen's video view each time it runs, holding only the activity reference
 * it was built with.
 */
package app.handlers;

import com.fensazo.watermarks.activity.AudioVideoSynthesisActivity;

public final class SynthesisPauseRunnable implements Runnable {
    public final AudioVideoSynthesisActivity activity;

    @Override
    public final void run() {
        this.activity.avsVideoView.pause();
    }

    public SynthesisPauseRunnable(AudioVideoSynthesisActivity activity) {
        this.activity = activity;
    }
}
