/*
 * Completes a splice job on the splice screen. It closes the progress dialog, creates the file
 * named by FileSave.FIRST_USE plus FIRST_USE_VIDEO_SELECT, registers the output with the media
 * scanner and offers the result for viewing.
 */
package app.handlers;

import com.fensazo.watermarks.activity.VideoSpliceActivity;
import com.fensazo.watermarks.bean.FileSave;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.MediaScannerConnectionUtils;

public final class VideoSpliceFinished implements Runnable {
    public final VideoSpliceActivity listener;
    public final String outputPath;

    @Override
    public final void run() {
        // All finishing steps sit inside this dialog check. When the activity holds no progress
        // dialog, none of them run, including the watch dialog.
        if (VideoSpliceActivity.getProgressDialog(listener) != null) {
            if (VideoSpliceActivity.getProgressDialog(listener).isDialogShow()) {
                VideoSpliceActivity.getProgressDialog(listener).dismiss();
            }
            VideoSpliceActivity.setProgressDialog(listener, null);

            FileUtils.createFile(FileSave.FIRST_USE + FileSave.FIRST_USE_VIDEO_SELECT);

            MediaScannerConnectionUtils.refresh(listener, outputPath);

            listener.showWatchDialog(outputPath);

        }
    }

    public VideoSpliceFinished(VideoSpliceActivity listener, String outputPath) {
        this.listener = listener;
        this.outputPath = outputPath;
    }
}
