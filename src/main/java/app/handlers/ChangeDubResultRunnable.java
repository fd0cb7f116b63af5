/*
 * Completion callback for dubbing: closes and clears the horizontal progress dialog, registers the
 * output file with the media scanner and offers the user a dialog to watch it.
 */
package app.handlers;

import com.fensazo.watermarks.activity.VideoChangeDubActivity;
import com.fensazo.watermarks.utils.MediaScannerConnectionUtils;

/**
 * 处理完成后：若进度对话框存在则关闭并清空，刷新媒体库并展示观看对话框。
 */
public final class ChangeDubResultRunnable implements Runnable {
    public final VideoChangeDubActivity listener;
    public final String path;

    public ChangeDubResultRunnable(VideoChangeDubActivity listener, String path) {
        this.listener = listener;
        this.path = path;
    }

    @Override
    public final void run() {
        // The refresh and the watch dialog run only while the dialog reference is still set; once
        // the failure runnable has cleared it, this does nothing at all.
        if (VideoChangeDubActivity.getHorizontalProgressDialog(listener) != null) {
            if (VideoChangeDubActivity.getHorizontalProgressDialog(listener).isDialogShow()) {
                VideoChangeDubActivity.getHorizontalProgressDialog(listener).dismiss();
            }
            VideoChangeDubActivity.setHorizontalProgressDialog(listener, null);
            MediaScannerConnectionUtils.refresh(listener, path);
            listener.showWatchDialog(path);
        }
    }
}
