package app.handlers;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.watermarks.activity.ImageVideoActivity;
import com.fensazo.watermarks.activity.ImageVideoActivity$2;

import java.util.Objects;

/**
 * Failure path for image-to-video work: shows a toast, then tears down the progress dialog.
 */
public final class ImageVideoFailure implements Runnable {
    public final ImageVideoActivity$2 listener;

    @Override
    public final void run() {
        ImageVideoActivity$2 listener = this.listener;
        Objects.requireNonNull(listener);
        ToastUtils.showShortToast("处理失败");
        if (ImageVideoActivity.getHorizontalProgress(listener.activity) != null) {
            if (ImageVideoActivity.getHorizontalProgress(listener.activity).isDialogShow()) {
                ImageVideoActivity.getHorizontalProgress(listener.activity).dismiss();
            }
            // The reference is cleared even when the dialog was not showing, so the next progress
            // step creates a new dialog.
            ImageVideoActivity.setHorizontalProgress(listener.activity, null);
        }
    }

    public ImageVideoFailure(ImageVideoActivity$2 listener) {
        this.listener = listener;
    }
}
