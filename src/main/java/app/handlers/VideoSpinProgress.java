/*
 * Converts a fractional spin progress into a whole percent for the activity's progress dialog and
 * logs that value.
 */
package app.handlers;

import com.fensazo.watermarks.activity.VideoSpinActivity;
import com.fensazo.watermarks.utils.LogUtils;

public final class VideoSpinProgress implements Runnable {
    public final VideoSpinActivity activity;
    public final float progress;

    @Override
    public final void run() {
        // Truncates the value, so 0.999 shows 99 and only a full 1.0 reaches 100. Unlike the
        // image-video handler, values above 100 are still passed to the dialog.
        int progressInt = (int) (progress * 100);

        VideoSpinActivity.getProgressBarDialog(activity).setSchedule(progressInt);

        LogUtils.i(progressInt + "");
    }

    public VideoSpinProgress(VideoSpinActivity activity, float progress) {
        this.activity = activity;
        this.progress = progress;
    }
}
