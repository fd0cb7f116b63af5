/*
 * The same progress update as on the dubbing screen, but for the splice dialog: converts a
 * fraction to a percent and applies it while the dialog exists.
 */
package app.handlers;

import com.fensazo.watermarks.activity.VideoSpliceActivity;

/**
 * 拼接进度更新：若进度对话框存在且进度不超过 100，则更新百分比。
 */
public final class SpliceProgressRunnable implements Runnable {
    public final VideoSpliceActivity updater;
    public final float progress;

    public SpliceProgressRunnable(VideoSpliceActivity updater, float progress) {
        this.updater = updater;
        this.progress = progress;
    }

    @Override
    public final void run() {
        if (VideoSpliceActivity.getProgressDialog(updater) != null) {
            // The cast truncates: 0.999 becomes 99, and 1.02 becomes 102, which the next check
            // skips.
            int percent = (int) (progress * 100.0f);
            if (percent <= 100) {
                VideoSpliceActivity.getProgressDialog(updater).setProgress(percent);
            }
        }
    }
}
