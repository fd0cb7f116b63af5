/*
 * Reports a failed image-to-video job with a short toast and tears down the screen's shared
 * progress dialog.
 */
package app.handlers;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.watermarks.activity.ImageVideoActivity;

import java.util.Objects;

public final class ImageVideoFailure implements Runnable {
    public final ImageVideoActivity listener;

    @Override
    public final void run() {
        Objects.requireNonNull(listener);
        ToastUtils.showShortToast("处理失败");
        // The dialog is dismissed only while it is showing, and the reference is then cleared. The
        // next progress update therefore builds a fresh dialog instead of retitling the old one.
        if (ImageVideoActivity.getHorizontalProgress(listener) != null) {
            if (ImageVideoActivity.getHorizontalProgress(listener).isDialogShow()) {
                ImageVideoActivity.getHorizontalProgress(listener).dismiss();
            }
            ImageVideoActivity.setHorizontalProgress(listener, null);
        }
    }

    public ImageVideoFailure(ImageVideoActivity listener) {
        this.listener = listener;
    }
}
