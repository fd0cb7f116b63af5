/*
 * Kotlin Function1 error callback for MainActivity requests: ignores the exception, shows a short
 * 请求失败 toast and returns null as the function result.
 */
package app.handlers;

import android.widget.Toast;

import com.fensazo.watermarks.activity.MainActivity;

import kotlin.jvm.functions.Function1;

/**
 * 请求出错时提示“请求失败”。
 */
public final class RequestFailureHandler implements Function1<Exception, Object> {
    public final MainActivity activity;

    public RequestFailureHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Exception e) {
        Toast.makeText(activity, "请求失败", Toast.LENGTH_SHORT).show();
        return null;
    }
}
