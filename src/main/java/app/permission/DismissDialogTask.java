package app.permission;

import com.fensazo.watermarks.utils.SavePhotoUtils;
import com.fensazo.watermarks.utils.SavePhotoUtils$SavePhotoTask$1;

/**
 * Closes the progress dialog of the SavePhotoUtils instance that owns the save task.
 */
public final class DismissDialogTask implements Runnable {
    public final SavePhotoUtils$SavePhotoTask$1 task;

    @Override
    public final void run() {
        SavePhotoUtils.getProgressDialog(task.this$1.this$0).dismiss();
    }

    public DismissDialogTask(SavePhotoUtils$SavePhotoTask$1 task) {
        this.task = task;
    }
}
