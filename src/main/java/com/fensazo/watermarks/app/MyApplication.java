package com.fensazo.watermarks.app;

import android.app.Application;

import com.gtdev5.geetolsdk.mylibrary.initialization.GeetolSDK;
import org.litepal.LitePal;
import com.wellatra.vipprivilege.utils.AppInstance;

public class MyApplication extends Application {
    private static MyApplication instance;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        GeetolSDK.init(this);
        LitePal.initialize(this);
        AppInstance.init(this);
    }
}
