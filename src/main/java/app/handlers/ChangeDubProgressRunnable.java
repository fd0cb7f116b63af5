/*
 * Pushes a dubbing progress fraction into the activity's horizontal progress dialog, and does
 * nothing once that dialog has been cleared.
 */
package app.handlers;

import com.fensazo.watermarks.activity.VideoChangeDubActivity;

/**
 * 处理进度更新：若进度对话框存在且进度不超过 100，则更新百分比。
 */
public final class ChangeDubProgressRunnable implements Runnable {
    public final VideoChangeDubActivity listener;
    public final float progress;

    public ChangeDubProgressRunnable(VideoChangeDubActivity listener, float progress) {
        this.listener = listener;
        this.progress = progress;
    }

    @Override
    public final void run() {
        if (VideoChangeDubActivity.getHorizontalProgressDialog(listener) != null) {
            // The fraction becomes a truncated percent: 0.456 gives 45, while 1.02 gives 102,
            // which the next check drops so the bar never goes past 100.
            int p = (int) (progress * 100.0f);
            if (p <= 100) {
                VideoChangeDubActivity.getHorizontalProgressDialog(listener).setProgress(p);
            }
        }
    }
}
