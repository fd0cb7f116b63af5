/*
 * Stores itself in a static field for getInstance, then starts GeetolSDK, LitePal and AppInstance
 * on each launch. LanSoEditor and Init start only once the stored flag "is_confirm_user_agreement"
 * is true; before that, neither is initialized.
 */
package com.fensazo.watermarks.app;

import android.app.Application;

import com.gtdev5.geetolsdk.mylibrary.initialization.GeetolSDK;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.lansosdk.videoeditor.LanSoEditor;
import com.wellatra.vipprivilege.Init;
import org.litepal.LitePal;
import com.wellatra.vipprivilege.utils.AppInstance;

public class MyApplication extends Application {
    /**
     * Null until onCreate runs.
     */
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
        if (SpUtils.getInstance().getBoolean("is_confirm_user_agreement", false)) {
            LanSoEditor.initSDK(this, null);
            Init.init(this);
        }
    }
}
