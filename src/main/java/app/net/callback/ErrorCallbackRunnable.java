/*
 * Delivers an HTTP error to a callback when run, passing the response, its status code and the
 * exception; the code is read at run time, so the response must not be null.
 */
package app.net.callback;

import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;

import okhttp3.Response;

public final class ErrorCallbackRunnable implements Runnable {
    public final BaseCallback callback;
    public final Response response;
    public final Exception exception;

    @Override
    public final void run() {
        callback.onError(response, response.code(), exception);
    }

    public ErrorCallbackRunnable(BaseCallback callback, Response response, Exception exception) {
        this.callback = callback;
        this.response = response;
        this.exception = exception;
    }
}
