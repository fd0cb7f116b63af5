/*
 * Kotlin one-argument callback that passes the received string and a fixed target class to the
 * main activity's jumpByType, returning null as the Function1 result.
 */
package app.handlers;

import com.fensazo.watermarks.activity.MainActivity;

import kotlin.jvm.functions.Function1;

public final class MainActivityStringCallback implements Function1 {
    public final MainActivity activity;
    public final Class targetClass;

    @Override
    public final Object invoke(Object value) {
        this.activity.jumpByType(this.targetClass, (String) value);
        return null;
    }

    public MainActivityStringCallback(MainActivity activity, Class targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }
}
