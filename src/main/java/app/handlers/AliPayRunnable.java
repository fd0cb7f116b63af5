/*
 * Runs an Alipay payment for the order string in payBean and hands the SDK's result map to the
 * activity's handler as message 1. payV2 blocks until the payment ends, so this runnable belongs
 * on a worker thread, not the main thread.
 */
package app.handlers;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.gtdev5.geetolsdk.mylibrary.beans.ApliyBean;
import com.fensazo.watermarks.activity.BaseActivity;

import java.util.Map;

public final class AliPayRunnable implements Runnable {
    public final BaseActivity callback;
    public final ApliyBean payBean;

    @Override
    public final void run() {
        BaseActivity callback = this.callback;
        ApliyBean payBean = this.payBean;
        Map<String, String> result = new PayTask(callback.activity).payV2(payBean.getPackage_str(), true);
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        BaseActivity.getHandler(callback).sendMessage(msg);
    }

    public AliPayRunnable(BaseActivity callback, ApliyBean payBean) {
        this.callback = callback;
        this.payBean = payBean;
    }
}
