/*
 * Kotlin function callback for a failed verification-code send. It ignores its argument and shows
 * a toast saying the code could not be sent.
 */
package app.handlers;

import com.fensazo.watermarks.activity.LoginActivity;

import kotlin.jvm.functions.Function1;

public final class LoginSmsFailure implements Function1 {
    public final LoginActivity activity;

    @Override
    public final Object invoke(Object value) {
        activity.showToast("验证码发送失败");
        return null;
    }

    public LoginSmsFailure(LoginActivity activity) {
        this.activity = activity;
    }
}
