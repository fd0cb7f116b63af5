package app.handlers;

import com.fensazo.watermarks.activity.VideoSpinActivity;
import com.fensazo.watermarks.activity.VideoSpinActivity$1;

/**
 * Posted runnable that closes the spin progress dialog. The dialog must exist, because no null
 * check guards it.
 */
public final class VideoSpinDismiss implements Runnable {
    public final VideoSpinActivity$1 listener;

    @Override
    public final void run() {
        VideoSpinActivity.getProgressBarDialog(this.listener.activity).dismiss();
    }

    public VideoSpinDismiss(VideoSpinActivity$1 listener) {
        this.listener = listener;
    }
}
