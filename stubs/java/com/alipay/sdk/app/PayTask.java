// Stand-in for the Alipay payment SDK (com.alipay.sdk.app.PayTask): no payment is made, so it answers unpaid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public final class PayTask {

    /** Only test code switches this on, to stand for a user who paid in Alipay. */
    static volatile boolean sPaidInTest;

    public static void setPaidInTest(boolean paid) {
        sPaidInTest = paid;
    }

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (sPaidInTest && orderInfo != null && notifyPaid(orderInfo)) {
            result.put("resultStatus", "9000");
            result.put("result", orderInfo);
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户中途取消");
        }
        return result;
    }

    /** Alipay tells the merchant's server at the order's notify_url that the trade succeeded. */
    private static boolean notifyPaid(String orderInfo) {
        Map<String, String> order = new HashMap<>();
        for (String pair : orderInfo.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                order.put(pair.substring(0, eq), pair.substring(eq + 1));
            }
        }
        String notifyUrl = order.get("notify_url");
        String tradeNo = order.get("out_trade_no");
        if (notifyUrl == null || tradeNo == null) {
            return false;
        }
        Request request = new Request.Builder().url(notifyUrl).post(new FormBody.Builder()
                .add("out_trade_no", tradeNo).add("trade_status", "TRADE_SUCCESS").build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.isSuccessful() && "success".equals(response.body().string());
        } catch (IOException e) {
            return false;
        }
    }
}
