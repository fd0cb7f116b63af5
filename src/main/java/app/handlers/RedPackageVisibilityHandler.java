/*
 * Kotlin callback that shows the red packet icon for true and hides it for false, using INVISIBLE
 * so the icon keeps its layout space.
 */
package app.handlers;

import android.view.View;

import com.fensazo.watermarks.activity.MainActivity;

import kotlin.jvm.functions.Function1;

/**
 * 按回调结果显示或隐藏红包图标。
 */
public final class RedPackageVisibilityHandler implements Function1<Boolean, Object> {
    public final MainActivity activity;

    public RedPackageVisibilityHandler(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(Boolean visible) {
        activity.mIvRedPackage.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return null;
    }
}
