/*
 * Moves the image-to-video screen's shared progress dialog to the fraction of work done, and does
 * nothing while no dialog exists.
 */
package app.handlers;

import com.fensazo.watermarks.activity.ImageVideoActivity;

public final class ImageVideoProgress implements Runnable {
    public final ImageVideoActivity listener;
    public final float progress;

    @Override
    public final void run() {
        if (ImageVideoActivity.getHorizontalProgress(listener) != null) {
            // Converts the fraction to a percent by truncation, so 0.457 gives 45. Values above
            // 1.0 are dropped, so 1.02 gives 102 and is not shown.
            int percent = (int) (progress * 100);
            if (percent <= 100) {
                ImageVideoActivity.getHorizontalProgress(listener).setProgress(percent);
            }
        }
    }

    public ImageVideoProgress(ImageVideoActivity listener, float progress) {
        this.listener = listener;
        this.progress = progress;
    }
}
