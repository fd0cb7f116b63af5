// Stand-in for the maker's SDK (com.gtdev5.geetolsdk): its HTTP client, OkHttp to the server named by R.string.server_url.
package com.gtdev5.geetolsdk.mylibrary.http;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.gtdev5.geetolsdk.R;
import com.gtdev5.geetolsdk.mylibrary.beans.ApliyBean;
import com.gtdev5.geetolsdk.mylibrary.beans.DataResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.GetNewBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.ServiceDetailBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.initialization.GeetolSDK;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DeviceUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.net.callback.ErrorCallbackRunnable;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class HttpUtils {
    private interface BodyHook {
        void onBody(String body);
    }

    private static HttpUtils instance;
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(10, TimeUnit.SECONDS)
            .readTimeout(20, TimeUnit.SECONDS)
            .build();
    private final Gson gson = new Gson();

    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    public void postRegister(BaseCallback<ResultBean> callback) {
        post("/app/register", params(), callback);
    }

    public void postUpdate(BaseCallback<UpdateBean> callback) {
        request("/app/update", params(), callback, body -> {
            UpdateBean bean = gson.fromJson(body, UpdateBean.class);
            if (bean != null && bean.getIssucc()) {
                DataSaveUtils.getInstance().saveUpdate(bean);
            }
        });
    }

    public void checkLogin(BaseCallback<ResultBean> callback) {
        post("/app/check_login", params(), callback);
    }

    public void getAliOss(BaseCallback<ResultBean> callback) {
        request("/app/ali_oss", params(), callback, body -> {
            JsonElement data = JsonParser.parseString(body).getAsJsonObject().get("data");
            if (data != null && !data.isJsonNull()) {
                SpUtils.getInstance().putString(Utils.KEY_ALI_OSS, data.toString());
            }
        });
    }

    public void postNews(BaseCallback<GetNewBean> callback) {
        Map<String, String> params = params();
        try {
            Context context = GeetolSDK.getContext();
            params.put("ver", String.valueOf(context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode));
        } catch (PackageManager.NameNotFoundException e) {
            params.put("ver", "0");
        }
        post("/app/news", params, callback);
    }

    public void postOrder(int type, int gid, float amount, int payWay, BaseCallback<ApliyBean> callback) {
        Map<String, String> params = params();
        params.put("type", String.valueOf(type));
        params.put("gid", String.valueOf(gid));
        params.put("amount", String.valueOf(amount));
        params.put("pway", String.valueOf(payWay));
        post("/app/order", params, callback);
    }

    public void postGetServicesDetails(int id, BaseCallback<DataResultBean<ServiceDetailBean>> callback) {
        Map<String, String> params = params();
        params.put("service_id", String.valueOf(id));
        post("/app/service_detail", params, callback);
    }

    public void postEndService(int id, BaseCallback<ResultBean> callback) {
        Map<String, String> params = params();
        params.put("service_id", String.valueOf(id));
        post("/app/end_service", params, callback);
    }

    /** The parameters every call carries: who asks (device, logged-in user) and for which app. */
    public Map<String, String> params() {
        Context context = GeetolSDK.getContext();
        Map<String, String> params = new HashMap<>();
        params.put("device", DeviceUtils.getSpDeviceId());
        params.put("user_id", Utils.getUserId());
        params.put("appid", context.getPackageName());
        return params;
    }

    public <T> void post(String path, Map<String, String> params, BaseCallback<T> callback) {
        request(path, params, callback, null);
    }

    private <T> void request(String path, Map<String, String> params, BaseCallback<T> callback, BodyHook hook) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            form.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }
        String base = GeetolSDK.getContext().getString(R.string.server_url);
        Request request = new Request.Builder().url(base + path).post(form.build()).build();
        Handler handler = new Handler(Looper.getMainLooper());
        callback.onRequestBefore();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                handler.post(() -> callback.onFailure(call.request(), e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful()) {
                    response.close();
                    handler.post(new ErrorCallbackRunnable(callback, response,
                            new IOException("HTTP " + response.code())));
                    return;
                }
                try {
                    String body = response.body().string();
                    if (hook != null) {
                        hook.onBody(body);
                    }
                    T bean = gson.fromJson(body, callback.mType);
                    handler.post(() -> callback.onSuccess(response, bean));
                } catch (Exception e) {
                    handler.post(new ErrorCallbackRunnable(callback, response, e));
                }
            }
        });
    }
}
