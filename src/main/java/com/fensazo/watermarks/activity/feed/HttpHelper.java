/*
 * Each method takes the base parameter map from HttpUtils.getInstance().params() and adds its own
 * fields. It posts the map to one server path and hands the parsed result to the caller's
 * callback. All values go as strings, so ticket ids are turned into text first.
 */
package com.fensazo.watermarks.activity.feed;

import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceDetailBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import java.util.List;
import java.util.Map;

/**
 * The feedback tickets: open one, list mine, read one with its replies, reply to one. Ending a
 * ticket is HttpUtils.postEndService.
 */
public class HttpHelper {

    /**
     * The text body goes under the key "describe", the same key addReply uses for its text; img
     * carries whatever picture string the caller built.
     */
    public static void addFeedback(String title, String content, String type, String img, BaseCallback<ResultBean> callback) {
        Map<String, String> params = HttpUtils.getInstance().params();
        params.put("title", title);
        params.put("describe", content);
        params.put("type", type);
        params.put("img", img);
        HttpUtils.getInstance().post("/app/feedback_add", params, callback);
    }

    /**
     * No ticket fields are added; the request carries only the base parameters.
     */
    public static void getFeedbackList(BaseCallback<DataResultBean<List<ServiceDetailBean>>> callback) {
        HttpUtils.getInstance().post("/app/feedback_list", HttpUtils.getInstance().params(), callback);
    }

    public static void getFeedbackDetail(int id, BaseCallback<DataResultBean<ServiceDetailBean>> callback) {
        Map<String, String> params = HttpUtils.getInstance().params();
        // The int id becomes its decimal text, e.g. 42 becomes "42", under the key "service_id"
        // that addReply also uses.
        params.put("service_id", String.valueOf(id));
        HttpUtils.getInstance().post("/app/service_detail", params, callback);
    }

    public static void addReply(int id, String content, String img, BaseCallback<ResultBean> callback) {
        Map<String, String> params = HttpUtils.getInstance().params();
        params.put("service_id", String.valueOf(id));
        params.put("describe", content);
        params.put("img", img);
        HttpUtils.getInstance().post("/app/feedback_reply", params, callback);
    }
}
