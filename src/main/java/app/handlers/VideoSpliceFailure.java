package app.handlers;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.watermarks.activity.VideoSpliceActivity;
import com.fensazo.watermarks.activity.VideoSpliceActivity$3;

import java.util.Objects;

/**
 * Splice failure: show a toast, tear down the progress dialog, then leave the screen.
 */
public final class VideoSpliceFailure implements Runnable {
    public final VideoSpliceActivity$3 listener;

    @Override
    public final void run() {
        VideoSpliceActivity$3 listener = this.listener;
        Objects.requireNonNull(listener);
        ToastUtils.showShortToast("操作失败，请重试");
        if (VideoSpliceActivity.getProgressDialog(listener.activity) != null) {
            if (VideoSpliceActivity.getProgressDialog(listener.activity).isDialogShow()) {
                VideoSpliceActivity.getProgressDialog(listener.activity).dismiss();
            }
            // The reference is cleared even when the dialog was not showing, so later lookups see
            // null.
            VideoSpliceActivity.clearProgressDialog(listener.activity, null);
        }
        // finish runs whether or not a dialog existed.
        listener.activity.finish();
    }

    public VideoSpliceFailure(VideoSpliceActivity$3 listener) {
        this.listener = listener;
    }
}
