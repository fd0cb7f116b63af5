/*
 * Runs once an image-to-video render has produced the file at path: it closes and clears the
 * activity's horizontal progress dialog, then either saves the video directly or hands it on for
 * audio composition. With no audio chosen, the clip is copied into the video save folder, a marker
 * file is created, the media scanner is refreshed and a result dialog is shown. With audio,
 * AudioComposeTask receives both paths.
 */
package app.handlers;

import com.fensazo.watermarks.activity.ImageVideoActivity;
import com.fensazo.watermarks.bean.FileSave;
import com.fensazo.watermarks.constant.Key;
import com.fensazo.watermarks.utils.FileUtils;
import com.fensazo.watermarks.utils.MediaScannerConnectionUtils;
import com.fensazo.watermarks.utils.TimeUtils;
import com.lansosdk.videoeditor.LanSongFileUtil;

import java.io.File;

public final class ImageVideoEditorListener implements Runnable {
    public final ImageVideoActivity activity;
    public final String path;

    @Override
    public final void run() {
        if (ImageVideoActivity.getHorizontalProgress(activity) != null) {
            if (ImageVideoActivity.getHorizontalProgress(activity).isDialogShow()) {
                ImageVideoActivity.getHorizontalProgress(activity).dismiss();
            }
            // Set to null so later code finds no progress dialog to reuse or dismiss.
            ImageVideoActivity.setHorizontalProgress(activity, null);
        }
        if (ImageVideoActivity.getAudioFilePath(activity) == null) {
            String savePath = Key.SAVE_PATH_VIDEO + "/video_" + TimeUtils.now() + ".mp4";
            // The temporary folder is deleted only after a successful copy; if the copy fails,
            // nothing is shown and the temporary files stay.
            if (FileUtils.doCopyFile(path, savePath)) {
                FileUtils.createFile(FileSave.FIRST_USE + FileSave.FIRST_USE_PIC2_VIDEO);
                MediaScannerConnectionUtils.refresh(activity.context, savePath);
                activity.showDialog(savePath);
                File file = new File(Key.TEMP_SAVE_PATH);
                if (file.exists()) {
                    LanSongFileUtil.deleteDir(file);
                    return;
                }
                return;
            }
            return;
        }
        activity.new AudioComposeTask(path, ImageVideoActivity.getAudioFilePath(activity)).execute();
    }

    public ImageVideoEditorListener(ImageVideoActivity activity, String path) {
        this.activity = activity;
        this.path = path;
    }
}
