/*
 * Runnable that closes the spin screen's progress bar dialog, which it reads through the
 * activity's static accessor at the moment it runs.
 */
package app.handlers;

import com.fensazo.watermarks.activity.VideoSpinActivity;

public final class VideoSpinDismiss implements Runnable {
    public final VideoSpinActivity activity;

    @Override
    public final void run() {
        VideoSpinActivity.getProgressBarDialog(this.activity).dismiss();
    }

    public VideoSpinDismiss(VideoSpinActivity activity) {
        this.activity = activity;
    }
}
