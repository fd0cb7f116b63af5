/*
 * Pauses the watermark screen's video view when run, so the pause can be posted or delayed as a
 * Runnable.
 */
package app.handlers;

import com.fensazo.watermarks.activity.VideoWatermarkingActivity;

public final class VideoWatermarkPauseRunnable implements Runnable {

    public final VideoWatermarkingActivity activity;

    @Override
    public final void run() {
        this.activity.vwVideoView.pause();
    }

    public VideoWatermarkPauseRunnable(VideoWatermarkingActivity activity) {
        this.activity = activity;
    }
}
