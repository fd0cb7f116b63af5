/*
 * Runnable that dismisses the progress dialog held by a SavePhotoUtils instance, which it reads
 * through a static accessor when it runs.
 */
package app.permission;

import com.fensazo.watermarks.utils.SavePhotoUtils;

public final class DismissDialogTask implements Runnable {
    public final SavePhotoUtils task;

    @Override
    public final void run() {
        SavePhotoUtils.getProgressDialog(task).dismiss();
    }

    public DismissDialogTask(SavePhotoUtils task) {
        this.task = task;
    }
}
