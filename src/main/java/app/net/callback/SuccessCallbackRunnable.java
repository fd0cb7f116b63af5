/*
 * Delivers a successful response string to the data callback when run; a null callback is skipped,
 * and any exception the callback throws is printed instead of propagating.
 */
package app.net.callback;

import com.gtdev5.geetolsdk.mylibrary.callback.DataCallBack;

public final class SuccessCallbackRunnable implements Runnable {

    public final DataCallBack callback;
    public final String result;

    @Override
    public final void run() {
        if (callback != null) {
            try {
                callback.requestSuceess(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public SuccessCallbackRunnable(DataCallBack callback, String result) {
        this.callback = callback;
        this.result = result;
    }
}
