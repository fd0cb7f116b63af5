/*
 * Reports a failed splice with a short toast asking the user to retry, tears down the shared
 * progress dialog and closes the splice screen.
 */
package app.handlers;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.watermarks.activity.VideoSpliceActivity;

import java.util.Objects;

public final class VideoSpliceFailure implements Runnable {
    public final VideoSpliceActivity listener;

    @Override
    public final void run() {
        Objects.requireNonNull(listener);
        ToastUtils.showShortToast("操作失败，请重试");
        // The dialog is dismissed only while it is showing, and the reference is cleared either
        // way before finish() ends the activity.
        if (VideoSpliceActivity.getProgressDialog(listener) != null) {
            if (VideoSpliceActivity.getProgressDialog(listener).isDialogShow()) {
                VideoSpliceActivity.getProgressDialog(listener).dismiss();
            }
            VideoSpliceActivity.setProgressDialog(listener, null);
        }
        listener.finish();
    }

    public VideoSpliceFailure(VideoSpliceActivity listener) {
        this.listener = listener;
    }
}
