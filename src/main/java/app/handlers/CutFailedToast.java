/*
 * Shared stateless runnable that shows a long toast saying the clip edit failed and asking the
 * user to retry.
 */
package app.handlers;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

public final class CutFailedToast implements Runnable {
    public static final CutFailedToast INSTANCE = new CutFailedToast();

    @Override
    public final void run() {
        ToastUtils.showLongToast("剪辑失败,请重试");
    }
}
