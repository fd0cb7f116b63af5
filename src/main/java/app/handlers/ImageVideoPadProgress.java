/*
 * Shows pad progress on the image-to-video screen while a VideoPadTask processes the video paths.
 * It shares the activity's single progress dialog with the compose and failure handlers.
 */
package app.handlers;

import com.fensazo.watermarks.activity.ImageVideoActivity;
import com.fensazo.watermarks.widget.HorizontalProgressDialog;
import com.wssy.tag.dq.R;

public final class ImageVideoPadProgress implements Runnable {
    public final ImageVideoActivity.VideoPadTask task;

    @Override
    public final void run() {
        // A visible dialog only gets a new title from hint_pad, filled with the current pad index
        // and the number of video paths. When the dialog is missing or hidden, a newly built
        // dialog replaces the stored one.
        if (ImageVideoActivity.getHorizontalProgress(task.activity) != null && ImageVideoActivity.getHorizontalProgress(task.activity).isDialogShow()) {
            ImageVideoActivity.getHorizontalProgress(task.activity).setTitle(task.activity.getString(R.string.hint_pad,
                    ImageVideoActivity.getPadIndex(task.activity),
                    ImageVideoActivity.getVideoPaths(task.activity).size()));
        } else {
            ImageVideoActivity.setHorizontalProgress(task.activity, new HorizontalProgressDialog(task.activity.activity, task.activity.getString(R.string.hint_pad,
                    ImageVideoActivity.getPadIndex(task.activity),
                    ImageVideoActivity.getVideoPaths(task.activity).size())));
            ImageVideoActivity.getHorizontalProgress(task.activity).showProgressBar(false);
        }
    }

    public ImageVideoPadProgress(ImageVideoActivity.VideoPadTask task) {
        this.task = task;
    }
}
