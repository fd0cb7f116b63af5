/*
 * Timer tick body that writes the preview player's current position, formatted by UnitUtils, into
 * the start-time label, and does nothing while the activity has no media player.
 */
package app.handlers;

import com.fensazo.watermarks.activity.VideoPreviewActivity;
import com.fensazo.watermarks.utils.UnitUtils;

public final class PreviewTimerTaskRunnable implements Runnable {
    public final VideoPreviewActivity.RequestTimerTask task;

    @Override
    public final void run() {
        if (VideoPreviewActivity.getMediaPlayer(this.task.activity) != null) {
            VideoPreviewActivity currentActivity = this.task.activity;
            currentActivity.tvStart.setText(UnitUtils.convertDuration(VideoPreviewActivity.getMediaPlayer(currentActivity).getCurrentPosition()));
        }
    }

    public PreviewTimerTaskRunnable(VideoPreviewActivity.RequestTimerTask requestTimerTask) {
        this.task = requestTimerTask;
    }
}
