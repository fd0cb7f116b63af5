// Stand-in for the Alipay sign-in SDK (com.alipay.sdk.app.OpenAuthTask): it refuses every authorisation.
package com.alipay.sdk.app;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.Map;

public final class OpenAuthTask {

    private static final int SYS_ERR = 4000;

    public enum BizType {
        AccountAuth
    }

    public interface Callback {
        void onResult(int resultCode, String memo, Bundle bundle);
    }

    public OpenAuthTask(Activity activity) {
    }

    public void execute(String scheme, BizType bizType, Map<String, String> params, Callback callback, boolean isShowLoading) {
        // Ignores scheme, params and isShowLoading; Alipay's real SDK opens its authorisation page
        // instead of answering at once.
        new Handler(Looper.getMainLooper()).post(() -> callback.onResult(SYS_ERR, "授权被拒绝", new Bundle()));
    }
}
