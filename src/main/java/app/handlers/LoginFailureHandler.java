/*
 * Kotlin Function1 error callback for login: ignores the exception's details, shows the activity
 * toast 登录失败 and returns null as the function result.
 */
package app.handlers;

import com.fensazo.watermarks.activity.LoginActivity;

import kotlin.jvm.functions.Function1;

/**
 * 登录出错时提示“登录失败”。
 */
public final class LoginFailureHandler implements Function1<Exception, Object> {
    public final LoginActivity activity;

    public LoginFailureHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Exception e) {
        activity.showToast("登录失败");
        return null;
    }
}
