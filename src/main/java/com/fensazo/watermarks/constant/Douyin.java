/*
 * Rewrites a Douyin play address in place by swapping "playwm" for "play" in the bean's url,
 * returning the same bean.
 */
package com.fensazo.watermarks.constant;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.tips.WatermarkTipTask;

import com.fensazo.watermarks.bean.VideoExtractBean;

/**
 * 抖音分享页：播放地址中的 playwm 是带水印的地址，换成 play 即无水印地址。
 */
public class Douyin {
    public Context context;

    public Douyin(Context context) {
        this.context = context;
    }

    public VideoExtractBean removeWatermark(VideoExtractBean bean) {
        if (bean.url == null) {
            return bean;
        }
        // String.replace swaps every occurrence, not just the first.
        if (bean.url.contains("playwm")) {
            bean.url = bean.url.replace("playwm", "play");
        } else {
            // Without "playwm", a WatermarkTipTask built with this object is posted to the main
            // thread instead. A null url returns before either branch.
            new Handler(Looper.getMainLooper()).post(new WatermarkTipTask(this));
        }
        return bean;
    }
}
