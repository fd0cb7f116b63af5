package app.handlers;

import com.fensazo.watermarks.activity.ImageVideoActivity;
import com.fensazo.watermarks.activity.ImageVideoActivity$2;

/**
 * Posted runnable that passes one progress fraction to the activity's horizontal progress dialog,
 * if that dialog exists.
 */
public final class ImageVideoProgress implements Runnable {
    public final ImageVideoActivity$2 listener;
    public final float progress;

    @Override
    public final void run() {
        ImageVideoActivity$2 listener = this.listener;
        float progress = this.progress;
        if (ImageVideoActivity.getHorizontalProgress(listener.activity) != null) {
            // Fraction to percent, truncated: 0.537 gives 53. Values above 1.0 give more than 100
            // and are ignored.
            int progress2 = (int) (progress * 100);
            if (progress2 <= 100) {
                ImageVideoActivity.getHorizontalProgress(listener.activity).setProgress(progress2);
            }
        }
    }

    public ImageVideoProgress(ImageVideoActivity$2 listener, float progress) {
        this.listener = listener;
        this.progress = progress;
    }
}
