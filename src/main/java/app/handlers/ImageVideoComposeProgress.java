/*
 * Updates or creates the image-to-video screen's progress dialog while a VideoComposeTask works
 * through the images. The dialog is held by the activity and reached through its static accessors.
 * This runnable, the pad progress handler and the failure handler therefore all work on that one
 * dialog.
 */
package app.handlers;

import com.fensazo.watermarks.activity.ImageVideoActivity;
import com.fensazo.watermarks.widget.HorizontalProgressDialog;
import com.wssy.tag.dq.R;

public final class ImageVideoComposeProgress implements Runnable {
    public final ImageVideoActivity.VideoComposeTask task;

    @Override
    public final void run() {
        // A visible dialog only gets a new title from hint_pic2video, filled with the current
        // index and the image count, for example 3 and 5. When no dialog exists or it is hidden, a
        // new one is built and stored.
        if (ImageVideoActivity.getHorizontalProgress(task.activity) != null && ImageVideoActivity.getHorizontalProgress(task.activity).isDialogShow()) {
            ImageVideoActivity.getHorizontalProgress(task.activity).setTitle(task.activity.getString(R.string.hint_pic2video,
                    ImageVideoActivity.getIndex(task.activity),
                    ImageVideoActivity.getImages(task.activity).size()));
        } else {
            ImageVideoActivity.setHorizontalProgress(task.activity, new HorizontalProgressDialog(task.activity.activity, task.activity.getString(R.string.hint_pic2video,
                    ImageVideoActivity.getIndex(task.activity),
                    ImageVideoActivity.getImages(task.activity).size())));
            ImageVideoActivity.getHorizontalProgress(task.activity).showProgressBar(false);
        }
    }

    public ImageVideoComposeProgress(ImageVideoActivity.VideoComposeTask task) {
        this.task = task;
    }
}
