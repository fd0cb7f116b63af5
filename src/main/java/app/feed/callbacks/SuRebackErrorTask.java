/*
 * Runnable that hides the SuRebackActivity loading view through its static getter, then shows a
 * short toast of a fixed prefix plus the exception's toString(); both touch UI, so it must run on
 * the main thread.
 */
package app.feed.callbacks;

import android.view.View;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.watermarks.activity.feed.SuRebackActivity;

public final class SuRebackErrorTask implements Runnable {
    public final SuRebackActivity callback;
    public final Exception exception;

    @Override
    public final void run() {
        SuRebackActivity.getLoadingView(callback).setVisibility(View.GONE);
        ToastUtils.showShortToast("\u56de\u590d\u5931\u8d25" + exception.toString());
    }

    public SuRebackErrorTask(SuRebackActivity callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }
}
