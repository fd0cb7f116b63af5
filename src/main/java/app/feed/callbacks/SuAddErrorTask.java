/*
 * Runnable that hides the SuAddActivity loading view through its static getter, then shows a short
 * toast of a fixed prefix plus the exception's toString(); both touch UI, so it must run on the
 * main thread.
 */
package app.feed.callbacks;

import android.view.View;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.watermarks.activity.feed.SuAddActivity;

public final class SuAddErrorTask implements Runnable {
    public final SuAddActivity callback;
    public final Exception exception;

    @Override
    public final void run() {
        SuAddActivity.getLoadingView(callback).setVisibility(View.GONE);
        ToastUtils.showShortToast("\u53cd\u9988\u5931\u8d25" + exception.toString());
    }

    public SuAddErrorTask(SuAddActivity callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }
}
