/*
 * Decides at startup which of three paths to take, based on stored preferences:
 * showServiceAgreementDialog, initData or getUpdateInfo. It then sends the user to MainActivity
 * when the "user_name" flag is set, otherwise to LoginActivity. enterApp and the update listener's
 * onClick both end in JumpMainInterface. That call posts Jump(false) through the Handler 1500 ms
 * later, and jumpBlocked can hold back that final step. onDestroy drops pending posts, so a closed
 * screen does not navigate.
 */
package com.fensazo.watermarks.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gyf.barlibrary.ImmersionBar;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.bean.ConstantsBean;
import com.fensazo.watermarks.utils.AppConfig;
import com.fensazo.watermarks.utils.UpdateUtils;

public class GuidePagesActivity extends BaseSplashActivity implements UpdateUtils.OnUpdateDialogOnClickListener {

    @BindView(R.id.splash_container)
    public FrameLayout splashContainer;
    @BindView(R.id.ll_bottom)
    public LinearLayout llBottom;
    @BindView(R.id.gp_gg)
    public LinearLayout gpGg;
    @BindView(R.id.splash_img)
    public ImageView splashImg;

    //更新类
    private UpdateUtils updateUtils;
    private boolean isShowAd = false;
    /**
     * The Handler is bound to the thread that constructs the activity, which is the main thread,
     * so the delayed jump runs on the UI thread.
     */
    private final Handler handler = new Handler();
    //跳转主界面，延时跳转
    private void JumpMainInterface() {Jump(true); }

    //跳转
    private void Jump(final boolean isDelay) {
        // The delayed call re-enters with isDelay false, so navigation happens once, 1500 ms after
        // it was requested.
        if (isDelay) {
            handler.postDelayed(() -> Jump(false), 1500);
        } else {
            // While jumpBlocked is true the whole step is skipped, including finish(), so this
            // screen stays open.
            if(!jumpBlocked) {
                if (SpUtils.getInstance().getBoolean("user_name")) {
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                } else {

                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);

                }
                // Finishing removes this screen, so pressing back on the next screen does not
                // return here.
                finish();
            }
        }
    }
    @Override
    public void setTheme(int resid) {

        // The requested resid is ignored, and AppTheme is applied in every case.
        super.setTheme(R.style.AppTheme);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide_pages;
    }
    private boolean jumpBlocked = false;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                .transparentStatusBar()
                .statusBarDarkFont(false)
                .init();

        //判断用户协议是否点击同意
        if (!SpUtils.getInstance().getBoolean("is_confirm_user_agreement", false)) {
            showServiceAgreementDialog(this);
        } else if (SpUtils.getInstance().getBoolean("geetol_first_register",true)) {
            initData();
        }else {
            getUpdateInfo();
        }

        // The updater is created after the branch above has run, and it reports dialog clicks back
        // to this activity's onClick.
        updateUtils = new UpdateUtils(this);
        //更新点击监听
        updateUtils.setOnUpdateDialogOnClickListener(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A screen left during the delay opens nothing afterwards.
        handler.removeCallbacksAndMessages(null);

    }

    @Override
    public void enterApp() {

        // Mirrors the stored update bean's VIP data into the static ConstantsBean fields and into
        // AppConfig under "vip_date" and "vip_is_out", then starts the delayed jump.
        UpdateBean updateBean2 = DataSaveUtils.getInstance().getUpdate();
        ConstantsBean.mUpdateBean = updateBean2;
        ConstantsBean.mVip = updateBean2.getVip();
        ConstantsBean.vip = updateBean2.getVip().isIsout();
        AppConfig.getInstance(this).setConfig("vip_date", updateBean2.getVip().getTime());
        AppConfig.getInstance(this).setConfigBoolean("vip_is_out", updateBean2.getVip().isIsout());
        JumpMainInterface();


    }

    /**
     * 产品 更新
     */
    @Override
    public void onClick(View v) {
        // Clears any block so that the jump scheduled here can navigate.
        jumpBlocked = false;
        JumpMainInterface();
    }


    /**
     * Returns true only when every permission for the running SDK level is granted: API 28 and
     * below use getPermissions28(), newer levels use getPermissions(). The loop stops at the first
     * missing permission, and an empty list yields true.
     */
    private boolean isGetPermissions() {
        boolean isGet = true;
        String[] permissions;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            permissions = getPermissions28();
        } else {
            permissions = getPermissions();
        }
        for (String per : permissions) {
            if (!PermissionUtils.checkPermission(this, per)) {
                isGet = false;

                break;
            }
        }
        return isGet;
    }


}
