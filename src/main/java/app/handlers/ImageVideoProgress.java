package app.handlers;

import com.fensazo.watermarks.activity.ImageVideoActivity;

/**
 * Posted runnable that passes one progress fraction to the activity's horizontal progress dialog,
 * if that dialog exists.
 */
public final class ImageVideoProgress implements Runnable {
    public final ImageVideoActivity listener;
    public final float progress;

    @Override
    public final void run() {
        ImageVideoActivity listener = this.listener;
        float progress = this.progress;
        if (ImageVideoActivity.getHorizontalProgress(listener) != null) {
            // Fraction to percent, truncated: 0.537 gives 53. Values above 1.0 give more than 100
            // and are ignored.
            int progress2 = (int) (progress * 100);
            if (progress2 <= 100) {
                ImageVideoActivity.getHorizontalProgress(listener).setProgress(progress2);
            }
        }
    }

    public ImageVideoProgress(ImageVideoActivity listener, float progress) {
        this.listener = listener;
        this.progress = progress;
    }
}
