/*
 * Runs the splash-screen startup chain for subclasses, which supply the layout and enterApp().
 * Accepting the agreement dialog starts initData, which reads the first-register flag and calls
 * bindDevice. bindDevice syncs a device id between preferences and a file, then registerId
 * registers the device when needed, and getUpdateInfo fetches update data. The chain ends in
 * either enterApp or a restart dialog that cannot be cancelled, while checkLogin runs beside the
 * update step and only reports. Permission requests and returns from settings both use request
 * code 1, and the agreement dialog is kept in a static field shared by every instance.
 */
package com.fensazo.watermarks.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import app.handlers.DialogButtonClickListener;
import app.handlers.ExitDialogClickListener;

import com.gtdev5.geetolsdk.mylibrary.base.BaseGTActivity;
import com.gtdev5.geetolsdk.mylibrary.beans.ResultBean;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DeviceUtils;
import com.gtdev5.geetolsdk.mylibrary.util.PermissionUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.gtdev5.geetolsdk.mylibrary.widget.OnDialogClickListener;
import com.fensazo.watermarks.R;
import com.lansosdk.videoeditor.LanSoEditor;
import com.wellatra.vipprivilege.Init;

import okhttp3.Request;
import okhttp3.Response;

public abstract class BaseSplashActivity extends BaseGTActivity {
    /**
     * Request code for runtime permission requests. onRequestPermissionsResult acts only on
     * results carrying it, and getUsageAccessSettingsCode exposes it so re-requests come back to
     * that same branch.
     */
    private int RESULT_ACTION_USAGE_ACCESS_SETTINGS = 1;
    /**
     * Request code matched in onActivityResult for a return from another screen. It has the same
     * value, 1, as the permission code, but the two arrive through different callbacks.
     */
    public static final int RESULT_ACTION_SETTING = 1;
    /**
     * Both this field and splashActivity point at this activity once onCreate has run and are null
     * before that. The anonymous callbacks use them for dialogs and permission calls.
     */
    public Context context;
    public BaseSplashActivity splashActivity;
    private String[] Permissions;
    /**
     * Loaded in initData, and true when nothing is stored yet. registerId reads it to decide
     * whether the register request is sent at all.
     */
    private boolean isFirstRegister;
    /**
     * Sets the activity references before taking the content layout from the subclass through
     * getLayoutId.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        splashActivity = this;
        setContentView(getLayoutId());
    }

    /**
     * 加载视图
     */
    public abstract int getLayoutId();

    /**
     * Only results for request code 1 are handled. When the user refuses, a tips dialog names the
     * refused permissions and offers to quit (finish) or to ask again. Asking again uses the same
     * permissions and code, so the answer loops back here. The granted and never-ask-again
     * outcomes do nothing.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == RESULT_ACTION_USAGE_ACCESS_SETTINGS) {
            PermissionUtils.onRequestMorePermissionsResult(context, permissions,
                    new PermissionUtils.PermissionCheckCallBack() {
                        @Override
                        public void onHasPermission() {
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDown(String... permission) {
                            //申请所有权限的回调
                            PermissionUtils.showTipsDialog(splashActivity, "提示", Utils.dealRequiredPermission(permission) + "是应用的必要权限，请允许", new OnDialogClickListener() {
                                @Override
                                public void OnDialogExit() {
                                    finish();
                                }

                                @Override
                                public void OnDialogOK() {
                                    PermissionUtils.requestMorePermissions(splashActivity, permissions, getUsageAccessSettingsCode(BaseSplashActivity.this));
                                }
                            });
                        }

                        @Override
                        public void onUserHasAlreadyTurnedDownAndDontAsk(String... permission) {
                        }
                    });
        }
    }
    //_________________________________________________________________bind Device
    /**
     * 需要动态申请的权限
     **/
    public String[] getPermissions() {
        // The storage read and write pair, which is the list onActivityResult checks before
        // continuing with bindDevice.
        return new String[]{
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
    }
    public String[] getPermissions28() {
        // Variant of the list that also asks for phone-state access ahead of the storage pair.
        return new String[]{
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
        };
    }

    /**
     * 1 sp不为空 从sp中读取deviceId 并保存到 文件deviceId中
     * 2 sp中为空  从文件deviceId中读取并保存到sp中
     * 3 如果两个deviceId都为空   重新生成一个UUID并保存到两个地方
     */
    public void bindDevice() {
        // The preference copy is checked first, so it wins when both copies exist. With preference
        // "xyz" and file "abc", the file is overwritten with "xyz". With an empty preference and
        // file "abc", the preference receives "abc". Only when both are empty is a new UUID
        // written to both places.
        try {
            // 两个都为空
            if (TextUtils.isEmpty(DeviceUtils.getSpDeviceId()) && TextUtils.isEmpty(DeviceUtils.readDeviceID(this))) {
                // 重新生成一个UUID并保存到两个地方
                String uuid = DeviceUtils.getUUID();
                DeviceUtils.putSpDeviceId(uuid);
                DeviceUtils.saveDeviceID(uuid, this);
            } else if (TextUtils.isEmpty(DeviceUtils.getSpDeviceId()) && !TextUtils.isEmpty(DeviceUtils.readDeviceID(this))) {
                // sp为空 文件不为空
                DeviceUtils.putSpDeviceId(DeviceUtils.readDeviceID(this));
            } else {
                // sp不为空
                DeviceUtils.saveDeviceID(DeviceUtils.getSpDeviceId(), this);
            }
        } catch (Exception e) {
        }
        // Runs even when the id sync threw, because the catch above discards the exception, so
        // registration does not depend on the sync succeeding.
        registerId();
    }

    //__________________________________________________________________register Id
    private void registerId() {
        // isFirstRegister comes from initData(). It only turns false in storage after the server
        // accepts the registration, so a failed or refused attempt is retried on the next launch.
        // No network, a failed request, or a refused or empty answer leads to the restart dialog
        // instead of entering the app.
        if (isFirstRegister) {
            // 注册deviceId
            if (Utils.isNetworkAvailable(this)) {

                HttpUtils.getInstance().postRegister(new BaseCallback<ResultBean>() {
                    @Override
                    public void onRequestBefore() {
                    }

                    @Override
                    public void onFailure(Request request, Exception e) {
                        // 网络异常->重启
                        showRestartDialog();
                    }

                    @Override
                    public void onSuccess(Response response, ResultBean bean) {
                        // The stored first-register flag is cleared only on this success path.
                        // getUpdateInfo is called before the flag is written.
                        if (bean != null && bean.isIssucc()) {
                            getUpdateInfo();
                            SpUtils.getInstance().putBoolean("geetol_first_register", false);
                        } else {
                            if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                                ToastUtils.showShortToast(bean.getMsg());
                            }
                            // 注册被拒或无内容->重启
                            showRestartDialog();
                        }
                    }

                    @Override
                    public void onError(Response response, int errorCode, Exception e) {
                        // 网络异常->重启
                        showRestartDialog();
                    }
                });
            } else {
                // 无网络连接 则重启
                showRestartDialog();
            }
        } else {
            // Registration already succeeded on an earlier launch, so the chain goes straight to
            // the update step.
            getUpdateInfo();
        }
    }

    //__________________________________________________________________update info
    public void getUpdateInfo() {
        // 获取本地更新信息
        UpdateBean cachedUpdate = DataSaveUtils.getInstance().getUpdate();
        // 更新api接口
        if (Utils.isNetworkAvailable(this)) {

            // The cached update read above decides the fallback. If the request fails or errors, a
            // cached copy lets the app start anyway. A server answer that is not a success shows
            // the restart dialog whether or not a cache exists.
            HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
                @Override
                public void onRequestBefore() {
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    // 网络异常-进入app
                    if (cachedUpdate != null) {
                        // Each path that enters the app first starts the OSS parameter fetch, then
                        // calls enterApp right after starting it rather than from the fetch's
                        // answer.
                        loadAliOssData(BaseSplashActivity.this);
                        enterApp();
                    } else {
                        // 重启
                        showRestartDialog();
                    }
                }

                @Override
                public void onSuccess(Response response, UpdateBean bean) {
                    if (bean != null && bean.getIssucc()) {
                        loadAliOssData(BaseSplashActivity.this);
                        enterApp();
                    } else {
                        if (bean != null && !TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShortToast(bean.getMsg());
                        }
                        // 更新被拒或无内容->重启
                        showRestartDialog();
                    }

                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {
                    // 网络异常-进入app
                    if (cachedUpdate != null) {
                        loadAliOssData(BaseSplashActivity.this);
                        enterApp();
                    } else {
                        // 重启
                        showRestartDialog();
                    }
                }
            });
        } else {
            // 无网络状态
            if (cachedUpdate != null) {
                // Offline with a cached update: this is the same fetch that loadAliOssData runs,
                // called directly on this activity.
                getAliOssData();
                enterApp();
            } else {
                showRestartDialog();
            }
        }
        // Reached in every branch, including the offline ones, as soon as the update step has been
        // started. checkLogin returns at once itself when there is no network.
        checkLogin();

    }

    /**
     * Runs only with a network connection and a non-empty stored user id. The server's answer is
     * only logged, plus a toast of its message on refusal. No state changes here, and failures are
     * ignored.
     */
    private void checkLogin() {
        if (!Utils.isNetworkAvailable(this))
            return;
        String userId = Utils.getUserId();
        if (TextUtils.isEmpty(userId)) return;
        HttpUtils.getInstance().checkLogin(new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {
                if (bean != null) {
                    if (bean.isIssucc()) {
                        Log.e("校验登录:", "已经登录过");
                    } else {
                        if (!TextUtils.isEmpty(bean.getMsg())) {
                            ToastUtils.showShortToast(bean.getMsg());
                        }
                        Log.e("校验登录:", "已在别机登录，本机下线");
                    }
                }
            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * 更新信息
     */
    public void update() {
    }

    /**
     * 进入app
     */
    public abstract void enterApp();


    /**
     * Entry point of the startup chain. The flag must be loaded before bindDevice, because
     * registerId reads it at the end of bindDevice. A missing stored value counts as a first
     * registration.
     */
    public void initData() {
        isFirstRegister = SpUtils.getInstance().getBoolean("geetol_first_register", true);
        bindDevice();
    }

    /**
     * On a return with code 1, checks the storage permissions again and requests any missing ones
     * with the permission code, so refusals arrive in onRequestPermissionsResult. bindDevice is
     * passed as the callback that continues the startup chain.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == RESULT_ACTION_SETTING) {
            PermissionUtils.checkAndRequestMorePermissions(splashActivity, getPermissions(),
                    RESULT_ACTION_USAGE_ACCESS_SETTINGS, this::bindDevice);

        }
    }
    /**
     * Two-button tip dialog whose clicks go to DialogButtonClickListener together with the
     * caller's listener. The dialog is always built, but it is shown only when the activity is not
     * finishing. Its title, text and OK label are set after show().
     */
    public void ShowTipDialog(String title, String text, String ok, OnDialogClickListener listener) {
        int idArray[] = {R.id.dialog_bt_dis, R.id.dialog_bt_ok};
        CenterDialog centerDialog = new CenterDialog(splashActivity, R.layout.dialog_show_tip, idArray, false);
        centerDialog.setOnCenterClickListener(new DialogButtonClickListener(this, listener, centerDialog));
        if (!isFinishing()) {
            centerDialog.show();
            centerDialog.setText(R.id.dialog_tv_title, title);
            centerDialog.setText(R.id.dialog_tv_text, text);
            centerDialog.setText(R.id.dialog_bt_ok, ok);
        }
    }
    /**
     * Dialog for startup failures. Its single button goes to ExitDialogClickListener, and once
     * shown it cannot be dismissed by the back key or by touching outside.
     */
    public void showRestartDialog() {
        int idArray[] = {R.id.dialog_bt_ok};
        CenterDialog centerDialog = new CenterDialog(splashActivity, R.layout.gt_dialog_restart_app, idArray, false);
        centerDialog.setOnCenterClickListener(new ExitDialogClickListener(this, centerDialog));
        //点击空白处返回,不取消
        if (!isFinishing()) {
            centerDialog.show();
            centerDialog.setCanceledOnTouchOutside(false);
            centerDialog.setCancelable(false);
        }

    }
    /**
     * Static, so one reference is shared by all instances of this class, and it stays set after
     * the activity that showed it finishes.
     */
    private static AlertDialog dialog;

    public static AlertDialog getDialog() {
        return dialog;
    }
    /**
     * Returns at once while the shared dialog is showing, so repeated calls show only one dialog.
     * Agreeing stores true, dismisses the dialog, starts initData and then initializes the two
     * SDKs. Declining stores false and finishes.
     */
    public void showServiceAgreementDialog(Activity activity) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_agreement, null);
        TextView textView = (TextView) view.findViewById(R.id.sa_content);
        SpannableStringBuilder builder1 = new SpannableStringBuilder();
        // The spans below use fixed character offsets into this text, so changing the wording
        // moves which characters become links.
        builder1.append(new String("       亲爱的用户，欢迎使用本软件，出于对您隐私和个人信息的保护，请认真阅读《隐私政策》与《用户协议》，只有您同意并接受所有条款才可使用本软件。"));

        // Skips super.updateDrawState, so neither the default link colour nor the underline is
        // applied. The colour comes from the ForegroundColorSpan added below.
        ClickableSpan clickableSpan2 = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent webIntent = new Intent(activity, BrowserUsActivity.class);
                webIntent.putExtra("url", "https://cdn.web.example/dq/dqwssy/privacy_policy.html");
                webIntent.putExtra("title", "隐私政策");
                activity.startActivity(webIntent);
            }
        };
        // Drawn the same way as the span above. It opens the browser screen with the other
        // document's address and title.
        ClickableSpan clickableSpan3 = new ClickableSpan() {
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setUnderlineText(false);
            }

            @Override
            public void onClick(View widget) {
                Intent webIntent = new Intent(activity, BrowserUsActivity.class);
                webIntent.putExtra("url", "https://cdn.web.example/dq/dqwssy/user_agreeme.html");
                webIntent.putExtra("title", "用户协议");
                activity.startActivity(webIntent);
            }
        };

        // End offsets are exclusive, so 41–47 and 48–54 each cover 6 characters, with the single
        // character at index 47 left unlinked between them.
        builder1.setSpan(clickableSpan2, 41, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder1.setSpan(clickableSpan3, 48, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The text is set once here and again below, after the colour and size spans are added, so
        // the final text carries every span.
        textView.setText(builder1);
        builder1.setSpan(new ForegroundColorSpan(Color.parseColor("#0077fc")), 41, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder1.setSpan(new ForegroundColorSpan(Color.parseColor("#0077fc")), 48, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // A factor of 1.0 keeps the link text at the size of the surrounding text.
        builder1.setSpan(new RelativeSizeSpan((float) 1.0), 41, 47, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder1.setSpan(new RelativeSizeSpan((float) 1.0), 48, 54, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        // Fully transparent, so a pressed link shows no highlight background.
        textView.setHighlightColor(Color.parseColor("#00000000"));
        textView.setText(builder1);
        builder.setView(view);
        // Not cancelable, so only the two buttons can close the dialog.
        builder.setCancelable(false);
        dialog = builder.show();

        //设置宽度
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp;
        lp = dialog.getWindow().getAttributes();
        // Sets the dialog to 95% of the display width through the window attributes after show().
        // For example, a 1080 px wide display gives (int)(1080 × 0.95) = 1026 px.
        lp.width = (int) (display.getWidth() * 0.95);
        dialog.getWindow().setAttributes(lp);
        view.findViewById(R.id.sa_disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtils.getInstance().putBoolean("is_confirm_user_agreement", false);
                getDialog().dismiss();
                finish();
            }
        });
        view.findViewById(R.id.sa_agree).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SpUtils.getInstance().putBoolean("is_confirm_user_agreement", true);
                BaseSplashActivity.getDialog().dismiss();
                initData();
                // Reads back the flag just written as true, so the SDK initialization runs after
                // initData has started the registration chain.
                if (SpUtils.getInstance().getBoolean("is_confirm_user_agreement", false)) {
                    LanSoEditor.initSDK(BaseSplashActivity.this, null);
                    //vip功能初始化
                    Init.init(getApplication());
                }
            }
        });
    }
    /**
     * Uses the same guard, layout, width and non-cancelable setup as the agreement dialog but
     * shows the given plain text. The left button is relabelled to close the app and finishes the
     * activity. The right button opens the full agreement dialog.
     */
    public void showServiceAgreementDialog02(Activity activity, String str) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.dialog);
        View view = LayoutInflater.from(activity).inflate(R.layout.dialog_agreement, null);
        TextView textView = (TextView) view.findViewById(R.id.sa_content);
        textView.setText(str);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setHighlightColor(Color.parseColor("#00000000"));
        builder.setView(view);
        builder.setCancelable(false);
        dialog = builder.show();

        //设置宽度
        Display display = activity.getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp;
        lp = dialog.getWindow().getAttributes();
        lp.width = (int) (display.getWidth() * 0.95);
        dialog.getWindow().setAttributes(lp);
        TextView disAgree = view.findViewById(R.id.sa_disagree);
        disAgree.setText("关闭应用");
        disAgree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getDialog().dismiss();
                finish();
            }
        });
        TextView agree = view.findViewById(R.id.sa_agree);
        agree.setText("查看协议");
        agree.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismiss must come first, because the full dialog's guard returns early while
                // the shared dialog is still showing.
                getDialog().dismiss();
                showServiceAgreementDialog(BaseSplashActivity.this);
            }
        });
    }
    /**
     * Static entry used from the update callbacks. It runs getAliOssData on the given activity.
     */
    public static void loadAliOssData(BaseSplashActivity activity) {
        activity.getAliOssData();
    }
    private void getAliOssData() {
        String ali_oss_param = SpUtils.getInstance().getString("ali_oss_param");
        // Skips the request when a value is already stored. An empty value or the literal text
        // "null" counts as missing, and only then is the server asked.
        if (!TextUtils.isEmpty(ali_oss_param) && !ali_oss_param.equals("null")) return;
        HttpUtils.getInstance().getAliOss(new BaseCallback<ResultBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, ResultBean bean) {

            }

            @Override
            public void onError(Response response, int errorCode, Exception e) {

            }
        });
    }

    /**
     * Returns the instance's permission request code, 1, for the re-request made inside the
     * permission callback.
     */
    public static int getUsageAccessSettingsCode(BaseSplashActivity activity) {
        return activity.RESULT_ACTION_USAGE_ACCESS_SETTINGS;
    }
}
