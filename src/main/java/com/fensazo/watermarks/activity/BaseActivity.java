/*
 * Base screen for the app's activities: it sets up window flags, status-bar styling, the layout
 * supplied by `getLayoutId` and view binding, then hands off to `initViews`, and it registers each
 * instance with `MyActivityManager` from creation to destruction. It also bundles shared helpers
 * for toasts, toolbar setup, progress and preview dialogs, and media scanning. The membership flow
 * starts in `payForOrder`, which creates an order and runs the payment on a separate thread.
 * Results come back through `mHandler`, which on success refreshes the member record into the
 * static `vip`, preferences and an `EventBus` event. `IsVipOutOffTime` decides expiry from the
 * cached update data.
 */
package com.fensazo.watermarks.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import app.handlers.AliPayRunnable;
import app.handlers.BackPromptClick;
import app.handlers.PreviewDialogClick;

import com.githang.statusbar.StatusBarCompat;
import com.google.gson.Gson;
import com.gtdev5.geetolsdk.mylibrary.beans.ApliyBean;
import com.gtdev5.geetolsdk.mylibrary.beans.PayResult;
import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.beans.Vip;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.DataSaveUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.gyf.barlibrary.ImmersionBar;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.app.MyApplication;
import com.fensazo.watermarks.constant.Constants;
import com.fensazo.watermarks.dialog.CustomProgressDialog;
import com.fensazo.watermarks.dialog.VipDialog;
import com.fensazo.watermarks.models.EventStrings;
import com.fensazo.watermarks.utils.MyActivityManager;
import com.fensazo.watermarks.utils.UtilsNew;
import com.fensazo.watermarks.whole.CommonUtils;
import com.fensazo.watermarks.widget.BackPromptBoxDialog;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;

import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseActivity extends AppCompatActivity {
    /**
     * Only `BUCKET_ALL` is filled, from a string resource in `onCreate`.
     */
    public String BUCKET_ALL;
    public String BUCKET_LOCAL;
    public Bundle savedInstanceState;
    public Context context;
    public Activity activity;
    /**
     * Checked in `onKeyDown`: when true, Back opens a confirmation dialog instead of finishing at
     * once.
     */
    public boolean showExitPrompt = false; // 是否开启返回提示框，默认是false，true：开启，false：关闭
    public final String className = this.getClass().getSimpleName();
    /**
     * Static, so it is one member record shared by every activity; it is replaced on each
     * successful post-payment refresh.
     */
    public static  Vip vip;


    private CustomProgressDialog mCustomProgressDialog;
    /**
     * Static and reused by `showToast`, so a new message replaces the text of the toast already
     * showing rather than stacking another.
     */
    public static Toast toast;
    private VipDialog vipDialog;

    /**
     * Returns null until `showVipDialog` has run on that activity.
     */
    public static VipDialog getVipDialog(BaseActivity activity) {
        return activity.vipDialog;
    }

    public void showVipDialog() {
        // Each call builds a fresh dialog and overwrites the field, so the handler only dismisses
        // the most recent one.
        vipDialog = new VipDialog(this);
        vipDialog.show();
    }

    /**
     * Exposes the activity's handler to callers holding the activity, so payment results can be
     * posted back as `SDK_PAY_FLAG` messages.
     */
    public static Handler getHandler(BaseActivity activity) {
        return activity.mHandler;
    }



    private static final int SDK_PAY_FLAG = 1;
    /**
     * Created while the activity is constructed, so it uses that thread's looper; callbacks
     * therefore touch the dialog and fields there.
     */
    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SDK_PAY_FLAG) {
                // The message object must be the result map, with `what` equal to `SDK_PAY_FLAG`;
                // other `what` values are ignored.
                PayResult payResult = new PayResult((Map<String, String>) msg.obj);
                String resultStatus = payResult.getResultStatus();
                // Only the one status value listed is acted on; any other status falls through
                // with no feedback.
                switch (resultStatus) {
                    // 判断resultStatus 为9000则代表支付成功
                    case "9000"://支付成功
                        // On success the member record is fetched again from the server, not taken
                        // from the payment result.
                        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
                            @Override
                            public void onRequestBefore() {
                            }

                            @Override
                            public void onFailure(Request request, Exception e) {
                            }

                            @Override
                            public void onSuccess(Response response, UpdateBean updateBean) {
                                if (updateBean != null && updateBean.getIssucc()) {
                                    vip = updateBean.getVip();

                                    Gson gson = new Gson();
                                    // Persists the record as JSON under `Constants.APP_VIP` so it
                                    // can be read back later.
                                    SpUtils.getInstance().putString(Constants.APP_VIP, gson.toJson(vip));

                                    EventBus.getDefault().post(new EventStrings("update_user_info",updateBean.getVip().getTime()));
                                }
                            }

                            @Override
                            public void onError(Response response, int errorCode, Exception e) {
                            }
                        });
                        // Runs right after the request is queued, so the dialog closes without
                        // waiting for the refreshed record.
                        if (getVipDialog(BaseActivity.this) != null) {
                            getVipDialog(BaseActivity.this).dismiss();
                        }
                        break;
                }

            }
        }

    };


    public static void startMyApplicationDetailsForResult(Activity activity, String packageName) {
        Uri packageURI = Uri.parse("package:" + packageName);
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
        // Opens this package's system settings page; the result comes back to `onActivityResult`
        // with request code 14.
        activity.startActivityForResult(intent, 14);
    }

    public static void xitongtuku(final Context context, String filePath) {
        try {
            File file = new File(filePath);
            // After the scanner indexes the file, the returned uri is also broadcast as a scan
            // request; any exception is swallowed.
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                    mediaScanIntent.setData(uri);
                    context.sendBroadcast(mediaScanIntent);
                }
            });
        } catch (Exception e) {
        }
    }

    /**
     * Returns true when there is no cached update or no member record, so a missing record counts
     * as expired.
     */
    public boolean IsVipOutOffTime() {
        UpdateBean updateBean = DataSaveUtils.getInstance().getUpdate();
        try {
            if (updateBean != null && updateBean.getVip() != null) {
                if (!updateBean.getVip().isIsout()) {
                    Date curDate = new Date(System.currentTimeMillis());
                    String strb = updateBean.getVip().getTime();//会员到期时间
                    // The parsed date is midnight at the start of the expiry day. An expiry day
                    // equal to today is therefore already before the current time, and the member
                    // counts as expired for that whole day.
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    Date date = format.parse(strb);
                    if (date.before(curDate)) {

                        // Marks the cached object itself, so later calls see it as expired without
                        // parsing again.
                        updateBean.getVip().setIsout(true);
                    }
                }
            }
        } catch (ParseException e) {
            // A time that does not parse marks the member expired, except for the one literal
            // value compared here.
            if (!updateBean.getVip().getTime().equals("永久")) {
                updateBean.getVip().setIsout(true);
            }
            e.printStackTrace();
        }
        if (updateBean == null || updateBean.getVip() == null) return true;
        boolean isOut = updateBean.getVip().isIsout();
        return isOut;
    }

    public void startVipCenterIfExpired() {
        // Uses the local overload below, which starts the given class with a plain intent.
        if (IsVipOutOffTime())
            startActivity(VipCenterActivity.class);
    }

    public void payForOrder(int price){

        // When the named switch is on and no login flag is stored, the user is sent to login and
        // no order is created.
        if (UtilsNew.isOpenBySwt("S2180001") && !SpUtils.getInstance().getBoolean("user_name")) {
            Intent loginIntent = new Intent(BaseActivity.this, LoginActivity.class);
            startActivity(loginIntent);
            Toast.makeText(BaseActivity.this, "您还未登录，请先登录。", Toast.LENGTH_LONG).show();
            return;
        }


        // Without a network, only a toast is shown and no request is made.
        if (Utils.isNetworkAvailable(context)) {
            HttpUtils.getInstance().postOrder(1, price, 0, 2, new BaseCallback<ApliyBean>() {
                @Override
                public void onRequestBefore() {
                }

                @Override
                public void onFailure(Request request, Exception e) {
                    ToastUtils.showShortToast("链接超时");
                }

                @Override
                public void onSuccess(Response response, ApliyBean aliyBean) {
                    // Requires both an HTTP success and a parsed body; a body with `issucc` false
                    // shows the server's message.
                    if (response.isSuccessful() && aliyBean != null) {
                        if (!aliyBean.isIssucc()) {
                            ToastUtils.showShortToast(aliyBean.getMsg());
                        } else {
                            // The payment runnable runs on its own thread rather than the
                            // callback's thread.
                            Runnable payRunnable = new AliPayRunnable(BaseActivity.this, aliyBean);
                            Thread payThread = new Thread(payRunnable);
                            payThread.start();

                        }
                    }
                }

                @Override
                public void onError(Response response, int errorCode, Exception e) {
                }
            });
        } else {
            Toast.makeText(context, "网络连接失败，请先开启网络", Toast.LENGTH_SHORT).show();
        }
    }


    //toast提示显示
    public  void showToast(String str) {
        if (toast == null) {
            toast = Toast.makeText(this, str, Toast.LENGTH_SHORT);
        } else {
            toast.setText(str);
        }
        toast.show();
    }

    /**
     * Returns `this` so further setup calls can be chained. If the layout lacks the toolbar views,
     * `findViewById` yields null and the exception is caught, leaving the toolbar untouched.
     */
    public BaseActivity setToolbar(boolean isReturn, String title) {
        try {
            ImageView toolbar_return = findViewById(R.id.toolbar_return);
            TextView toolbar_title = findViewById(R.id.toolbar_title);
            if (isReturn) {
                toolbar_return.setVisibility(View.VISIBLE);
                //返回
                toolbar_return.setOnClickListener(new BackPromptClick(BaseActivity.this));
            } else {
                toolbar_return.setVisibility(View.GONE);
            }
            // An empty or null title hides the title view rather than showing blank text.
            if (TextUtils.isEmpty(title)) {
                toolbar_title.setVisibility(View.GONE);
            } else {
                toolbar_title.setVisibility(View.VISIBLE);
                toolbar_title.setText(title);
            }
        } catch (Exception e) {
            String msg = e.getMessage();
        }
        return this;
    }


    //显示Toolbar菜单文字
    public void setMenuText(String menuText) {
        try {
            if (TextUtils.isEmpty(menuText)) return;
            TextView toolbar_menu = findViewById(R.id.toolbar_menu);
            toolbar_menu.setVisibility(View.VISIBLE);
            toolbar_menu.setText(menuText);
        } catch (Exception e) {
            String msg = e.getMessage();
        }
    }


    //显示Toolbar菜单图标
    public void setMenuImage(int res) {
        // A resource id of 0 means no icon, so the view is left hidden.
        if (res == 0) return;
        try {
            ImageView toolbar_menu_img = findViewById(R.id.toolbar_menu_img);
            toolbar_menu_img.setVisibility(View.VISIBLE);
            toolbar_menu_img.setImageResource(res);
        } catch (Exception e) {
            String msg = e.getMessage();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the screen on for the whole life of every subclass activity.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        MyApplication.getInstance();
        context = this;
        activity = this;
        this.savedInstanceState = savedInstanceState;
        BUCKET_ALL = activity.getString(R.string.bucket_all);
        MyActivityManager.addActivity(this);
        ImmersionBar.with(this).statusBarColorTransform(activity.getString(R.string.themeColor))
                .statusBarColor(activity.getString(R.string.themeColor)).init();
        // Must run before `ButterKnife.bind`, which looks up views in the inflated layout.
        // `getLayoutId` is called here during `onCreate`, so it must not depend on subclass fields
        // set later.
        setContentView(getLayoutId());
        ButterKnife.bind(this);
        CommonUtils.setImmersionStatusBar(this);
        StatusBarCompat.setStatusBarColor(this, getResources().getColor(R.color.title));
        // Last step, so subclasses can use bound views and the context fields set above.
        initViews();
    }

    /**
     * 获取布局文件资源Id
     */
    public abstract int getLayoutId();

    /**
     * 初始化View控件
     */
    public abstract void initViews();


    @Override
    public void onDestroy() {
        super.onDestroy(); // 切记，所有的onDestroy()必须调用该方法！！！
        ImmersionBar.with(this).destroy(); //必须调用该方法,防止内存泄漏
        // Pairs with `addActivity` in `onCreate` so the manager drops destroyed screens.
        MyActivityManager.removeActivity(this);
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event){
        // Back either finishes immediately or, with the prompt enabled, finishes only through the
        // dialog's failure callback.
        if (keyCode == KeyEvent.KEYCODE_BACK){
            if(showExitPrompt){
                // 点击 返回按钮出现弹窗
                BackPromptBoxDialog.getInstance(context).setCancelable(true) .setOnFailure(new BackPromptBoxDialog.OnFailureListener() {
                    @Override
                    public void onFailure() {
                        finish();
                    }
                }).showDialog();
            }
            else {
                finish();
            }
        }
        // False is returned for every key, Back included.
        return false;
    }

    public void showProgress(boolean show, String message) {
        if (show) {
            // Only builds the dialog once; later calls with `show` true reuse it and ignore the
            // new message.
            if (null == mCustomProgressDialog && activity!=null) {
                mCustomProgressDialog = new CustomProgressDialog(activity, message);
            }
        } else {
            if (null != mCustomProgressDialog) {
                // The field is cleared only when the dialog reports itself as showing, so the next
                // show after that builds a new one.
                if (mCustomProgressDialog.isDialogShow()) {
                    mCustomProgressDialog.dismiss();
                    mCustomProgressDialog = null;
                }
            }
        }

    }

    public void showWatchDialog(String filePath) {
        int[] ids = new int[]{R.id.tv_title, R.id.tv_home, R.id.tv_file};
        // The three ids are handed to the dialog along with the layout, and the click handler gets
        // the dialog and the file path to act on.
        CenterDialog centerDialog = new CenterDialog(this, R.layout.dialog_see_file, ids, false);
        centerDialog.setCancelable(true);
        centerDialog.setOnCenterClickListener(new PreviewDialogClick(BaseActivity.this,centerDialog,filePath));

        centerDialog.show();
        // The texts are set after `show()`, overriding what the layout provides.
        centerDialog.setText(R.id.tv_file, "查看视频");
        centerDialog.setText(R.id.tv_title, activity.getString(R.string.hint_save_video));
    }


    /**
     * Overload taking a class, used internally by `startVipCenterIfExpired`; it starts it with no
     * extras or flags.
     */
    public void startActivity(Class aClass) {
        Intent intent = new Intent(this, aClass);
        BaseActivity.this.startActivity(intent);
    }
}
