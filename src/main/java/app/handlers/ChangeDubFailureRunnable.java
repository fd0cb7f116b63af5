/*
 * Failure callback for dubbing generation: shows a retry toast, then dismisses the activity's
 * horizontal progress dialog if it is showing and clears the activity's reference to it.
 */
package app.handlers;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.watermarks.activity.VideoChangeDubActivity;

/**
 * 处理失败：提示重试，并关闭、清空进度对话框。
 */
public final class ChangeDubFailureRunnable implements Runnable {
    public final VideoChangeDubActivity listener;

    public ChangeDubFailureRunnable(VideoChangeDubActivity listener) {
        this.listener = listener;
    }

    @Override
    public final void run() {
        ToastUtils.showShortToast("生成失败，请重试");
        if (VideoChangeDubActivity.getHorizontalProgressDialog(listener) != null) {
            if (VideoChangeDubActivity.getHorizontalProgressDialog(listener).isDialogShow()) {
                VideoChangeDubActivity.getHorizontalProgressDialog(listener).dismiss();
            }
            // The reference is cleared even when the dialog was not showing, so later progress and
            // result runnables find null and do nothing.
            VideoChangeDubActivity.setHorizontalProgressDialog(listener, null);
        }
    }
}
