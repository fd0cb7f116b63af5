package app.handlers;

import com.fensazo.watermarks.activity.VideoSpinActivity;
import com.fensazo.watermarks.activity.VideoSpinActivity$1;
import com.fensazo.watermarks.utils.MediaScannerConnectionUtils;

/**
 * Completion of the spin export: close progress, offer to view the output, then index it.
 */
public final class VideoSpinFinished implements Runnable {
    public final VideoSpinActivity$1 listener;

    @Override
    public final void run() {
        VideoSpinActivity$1 listener = this.listener;

        VideoSpinActivity.getProgressBarDialog(listener.activity).dismiss();

        listener.activity.showWatchDialog(VideoSpinActivity.getOutFile(listener.activity));

        // The media scan makes the new file visible to galleries and other apps.
        MediaScannerConnectionUtils.refresh(listener.activity, VideoSpinActivity.getOutFile(listener.activity));
    }

    public VideoSpinFinished(VideoSpinActivity$1 listener) {
        this.listener = listener;
    }
}
