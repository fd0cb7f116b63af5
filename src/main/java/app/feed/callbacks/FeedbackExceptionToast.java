/*
 * Runnable that shows a short toast made of a fixed prefix followed by the stored exception's
 * toString(), which is read only when the task runs.
 */
package app.feed.callbacks;

import app.common.util.text.StringBuilderUtils;

import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;

public final class FeedbackExceptionToast implements Runnable {
    public final Exception exception;

    @Override
    public final void run() {
        ToastUtils.showShortToast(StringBuilderUtils.newBuilder("\u53cd\u9988\u5931\u8d25").append(exception.toString()).toString());
    }

    public FeedbackExceptionToast(Exception exception) {
        this.exception = exception;
    }
}
