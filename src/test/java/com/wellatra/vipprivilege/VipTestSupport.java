package com.wellatra.vipprivilege;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.fensazo.watermarks.ServerCalls.Recorder;
import com.gtdev5.geetolsdk.mylibrary.beans.ApliyBean;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** Test support: paying as a user who paid in Alipay, which the payment stand-in never does. */
public final class VipTestSupport {
    private VipTestSupport() {
    }

    /**
     * Runs {@code action}, then keeps the main looper going for {@code millis} and returns what reached
     * the uncaught-exception handler meanwhile: on a device, a throw out of a GlobalScope coroutine ends the app.
     */
    public static List<Throwable> crashesDuring(Runnable action, long millis) {
        List<Throwable> crashes = new CopyOnWriteArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            action.run();
            long end = System.currentTimeMillis() + millis;
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            Thread.setDefaultUncaughtExceptionHandler(previous);
        }
        return crashes;
    }

    /** Orders a year of VIP the way the app does and lets Alipay tell the server it was paid. */
    public static void payForYear() {
        Recorder<ApliyBean> order = new Recorder<ApliyBean>() {
        };
        HttpUtils.getInstance().postOrder(1, 3, 0, 2, order);
        if (!notifyPaid(order.success().getPackage_str())) {
            throw new AssertionError("the server took no payment");
        }
    }

    /** Alipay tells the merchant's server at the order's notify_url that the trade succeeded. */
    static boolean notifyPaid(String orderInfo) {
        String tradeNo = orderInfo.replaceAll(".*out_trade_no=([^&]+).*", "$1");
        String notifyUrl = orderInfo.replaceAll(".*notify_url=([^&]+).*", "$1");
        Request request = new Request.Builder().url(notifyUrl).post(new FormBody.Builder()
                .add("out_trade_no", tradeNo).add("trade_status", "TRADE_SUCCESS").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.isSuccessful() && "success".equals(response.body().string());
        } catch (IOException e) {
            return false;
        }
    }

    /** Test-only shadow of the payment stand-in: the user pays, so Alipay answers "9000". */
    @Implements(PayTask.class)
    public static class PaidPayTask {
        @Implementation
        public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
            Map<String, String> result = new HashMap<>();
            result.put("resultStatus", notifyPaid(orderInfo) ? "9000" : "4000");
            result.put("result", orderInfo);
            result.put("memo", "");
            return result;
        }
    }
}
