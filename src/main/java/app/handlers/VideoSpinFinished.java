/*
 * Completes a spin export. It closes the progress dialog, offers the output file for viewing and
 * asks the media scanner to index that file so galleries can find it.
 */
package app.handlers;

import com.fensazo.watermarks.activity.VideoSpinActivity;
import com.fensazo.watermarks.utils.MediaScannerConnectionUtils;

public final class VideoSpinFinished implements Runnable {
    public final VideoSpinActivity activity;

    @Override
    public final void run() {
        // A page left during the export shows nothing: its windows are gone.
        if (activity.isDestroyed()) {
            return;
        }

        VideoSpinActivity.getProgressBarDialog(activity).dismiss();

        // The dialog and the media scan both read the same output file from the activity.
        activity.showWatchDialog(VideoSpinActivity.getOutFile(activity));

        MediaScannerConnectionUtils.refresh(activity, VideoSpinActivity.getOutFile(activity));
    }

    public VideoSpinFinished(VideoSpinActivity activity) {
        this.activity = activity;
    }
}
