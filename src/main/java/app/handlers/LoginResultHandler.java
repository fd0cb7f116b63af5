/*
 * Kotlin Function1 success callback: forwards the received string unchanged to
 * LoginActivity.onSmsCodeSent and returns null, because the Function1 signature needs an Object
 * result.
 */
package app.handlers;

import com.fensazo.watermarks.activity.LoginActivity;

import kotlin.jvm.functions.Function1;

/**
 * 把回调得到的字符串交给 LoginActivity 处理。
 */
public final class LoginResultHandler implements Function1<String, Object> {
    public final LoginActivity activity;

    public LoginResultHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(String code) {
        activity.onSmsCodeSent(code);
        return null;
    }
}
