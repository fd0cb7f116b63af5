// Stand-in for ImmersionBar's old com.gyf.barlibrary API, handing on to the served com.gyf.immersionbar 3.2.2.
package com.gyf.barlibrary;

import android.app.Activity;

public class ImmersionBar {
    private final Activity activity;
    private com.gyf.immersionbar.ImmersionBar bar;

    private ImmersionBar(Activity activity) {
        this.activity = activity;
    }

    public static ImmersionBar with(Activity activity) {
        return new ImmersionBar(activity);
    }

    private com.gyf.immersionbar.ImmersionBar bar() {
        if (bar == null) {
            bar = com.gyf.immersionbar.ImmersionBar.with(activity);
        }
        return bar;
    }

    public ImmersionBar statusBarColorTransform(String color) {
        bar().statusBarColorTransform(color);
        return this;
    }

    public ImmersionBar statusBarColor(String color) {
        bar().statusBarColor(color);
        return this;
    }

    public ImmersionBar fitsSystemWindows(boolean fits) {
        bar().fitsSystemWindows(fits);
        return this;
    }

    public ImmersionBar transparentStatusBar() {
        bar().transparentStatusBar();
        return this;
    }

    public ImmersionBar statusBarDarkFont(boolean darkFont) {
        bar().statusBarDarkFont(darkFont);
        return this;
    }

    public void init() {
        bar().init();
    }

    public void destroy() {
        // 3.2.2 lets go of the activity by itself when the activity is destroyed
        bar = null;
    }
}
