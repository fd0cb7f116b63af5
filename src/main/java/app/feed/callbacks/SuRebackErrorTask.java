package app.feed.callbacks;

import android.view.View;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.fensazo.watermarks.activity.feed.SuRebackActivity;
import com.fensazo.watermarks.activity.feed.SuRebackActivity$5;

/**
 * Must run on the main thread because it changes view visibility.
 */
public final class SuRebackErrorTask implements Runnable {
    public final SuRebackActivity$5 callback;
    public final Exception exception;

    @Override
    public final void run() {
        // The loading view is hidden before the toast, so the screen is usable again after a
        // failure.
        SuRebackActivity.getLoadingView(callback.this$0).setVisibility(View.GONE);
        ToastUtils.showShortToast("\u56de\u590d\u5931\u8d25" + exception.toString());
    }

    public SuRebackErrorTask(SuRebackActivity$5 callback, Exception exception) {
        this.callback = callback;
        this.exception = exception;
    }
}
