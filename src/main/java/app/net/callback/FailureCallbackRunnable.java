/*
 * Holds a request failure for later delivery: when run, it hands the failed request and its
 * IOException to the data callback, and does nothing if no callback was given.
 */
package app.net.callback;

import com.gtdev5.geetolsdk.mylibrary.callback.DataCallBack;

import java.io.IOException;

import okhttp3.Request;

public final class FailureCallbackRunnable implements Runnable {

    public final DataCallBack callback;

    public final Request request;
    public final IOException exception;

    @Override
    public final void run() {
        if (callback != null) {
            callback.requestFailure(request, exception);
        }
    }

    public FailureCallbackRunnable(DataCallBack callback, Request request, IOException exception) {
        this.callback = callback;
        this.request = request;
        this.exception = exception;
    }
}
