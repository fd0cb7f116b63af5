/*
 * Kotlin function callback that completes the login with its String result and the phone number
 * captured at construction. A value that is not a String makes the cast throw, and null is
 * returned because nothing is given back.
 */
package app.handlers;

import com.fensazo.watermarks.activity.LoginActivity;

import kotlin.jvm.functions.Function1;

public final class LoginCodeCallback implements Function1 {
    public final LoginActivity activity;
    public final String phone;

    @Override
    public final Object invoke(Object value) {
        String result = (String) value;

        activity.onLoginSuccess(this.phone, result);
        return null;
    }

    public LoginCodeCallback(LoginActivity activity, String phone) {
        this.activity = activity;
        this.phone = phone;
    }
}
