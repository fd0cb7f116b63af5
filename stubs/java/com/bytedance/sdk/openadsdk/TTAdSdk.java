// Stand-in for the Pangle ad SDK (com.bytedance.sdk.openadsdk): start-up and the ad manager.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class TTAdSdk {

    private static final TTAdManager sAdManager = new TTAdManager();

    public interface InitCallback {
        void success();

        void fail(int code, String message);
    }

    public static void init(Context context, TTAdConfig config, InitCallback callback) {
        Runnable result = () -> {
            if (config.appId == null || config.appId.isEmpty()) {
                callback.fail(4000, "appId is empty");
            } else {
                callback.success();
            }
        };
        if (config.asyncInit) {
            new Handler(Looper.getMainLooper()).post(result);
        } else {
            result.run();
        }
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
