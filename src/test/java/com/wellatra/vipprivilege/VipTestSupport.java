package com.wellatra.vipprivilege;

import com.alipay.sdk.app.PayTask;
import com.fensazo.watermarks.ServerCalls.Recorder;
import com.gtdev5.geetolsdk.mylibrary.beans.ApliyBean;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import java.util.Map;

/** Test support: a year of VIP bought the way the app buys it, with the payment stand-in switched to paid. */
public final class VipTestSupport {
    private VipTestSupport() {
    }

    public static void payForYear() {
        Recorder<ApliyBean> order = new Recorder<ApliyBean>() {
        };
        HttpUtils.getInstance().postOrder(1, 3, 0, 2, order);
        PayTask.setPaidInTest(true);
        try {
            Map<String, String> result = new PayTask(null).payV2(order.success().getPackage_str(), true);
            if (!"9000".equals(result.get("resultStatus"))) {
                throw new AssertionError("not paid: " + result);
            }
        } finally {
            PayTask.setPaidInTest(false);
        }
    }
}
