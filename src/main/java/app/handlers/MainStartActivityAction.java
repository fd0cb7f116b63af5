/*
 * Zero-argument Kotlin callback that, when invoked, asks MainActivity to open the video tool page
 * for the class captured at construction, and returns null as its result.
 */
package app.handlers;

import com.fensazo.watermarks.activity.MainActivity;

import kotlin.jvm.functions.Function0;

/**
 * 跳转到目标视频工具页。
 */
public final class MainStartActivityAction implements Function0<Object> {
    public final MainActivity activity;
    public final Class targetClass;

    public MainStartActivityAction(MainActivity activity, Class targetClass) {
        this.activity = activity;
        this.targetClass = targetClass;
    }

    @Override
    public final Object invoke() {
        activity.jumpToVideoTool(targetClass);
        return null;
    }
}
