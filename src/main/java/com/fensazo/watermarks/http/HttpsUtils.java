/*
 * Sends catalogue requests through the SDK's HttpUtils singleton. Each call starts from the map
 * params() returns, adds its own fields and posts to a relative path. The typed callback receives
 * the parsed answer: a list of titles for a group code, or one page of items for a group id.
 */
package com.fensazo.watermarks.http;

import com.fensazo.watermarks.models.BasePageDataBean;
import com.fensazo.watermarks.models.GroupItem;
import com.fensazo.watermarks.models.TitleBean;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;

import java.util.List;
import java.util.Map;

/**
 * The sticker and watermark catalogue: the groups of a code ("water.group", "water.sticker",
 * "water.tag") and the items of one group, page by page.
 */
public class HttpsUtils {

    public static void getGroup(String code, BaseCallback<DataResultBean<List<TitleBean>>> callback) {
        Map<String, String> params = HttpUtils.getInstance().params();
        params.put("code", code);
        // The code alone picks which catalogue's groups come back.
        HttpUtils.getInstance().post("/app/group", params, callback);
    }

    public static void getGroupInfo(String id, int page, int limit, BaseCallback<BasePageDataBean<List<GroupItem>>> callback) {
        Map<String, String> params = HttpUtils.getInstance().params();
        params.put("id", id);
        // Page and limit are sent as decimal strings, e.g. page 2 with limit 20 becomes "2" and
        // "20".
        params.put("page", String.valueOf(page));
        params.put("limit", String.valueOf(limit));
        HttpUtils.getInstance().post("/app/group_info", params, callback);
    }
}
