/*
 * Runs a phone-number-and-SMS-code login screen. The code button checks the number, asks
 * HttpManager to send a code, and gives it handler objects built around this activity.
 * onSmsCodeSent starts a 59-second countdown on that button and disables it until the countdown
 * ends. The login button checks that both fields are filled and hands them to HttpManager.login.
 * onLoginSuccess starts a background update-info request, saves the login flag and phone number in
 * SpUtils, opens MainActivity and closes this screen. Both public callbacks return kotlin Unit,
 * which is always null here.
 */
package com.fensazo.watermarks.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import app.handlers.LoginCodeCallback;
import app.handlers.LoginSmsFailure;
import app.handlers.LoginResultHandler;
import app.handlers.LoginFailureHandler;

import com.gtdev5.geetolsdk.mylibrary.beans.UpdateBean;
import com.gtdev5.geetolsdk.mylibrary.callback.BaseCallback;
import com.gtdev5.geetolsdk.mylibrary.http.HttpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.util.ToastUtils;
import com.gtdev5.geetolsdk.mylibrary.util.Utils;
import com.fensazo.watermarks.R;
import com.fensazo.watermarks.bean.ConstantsBean;
import com.wellatra.vipprivilege.http.HttpManager;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import kotlin.Unit;

import okhttp3.Request;
import okhttp3.Response;

public class LoginActivity extends BaseActivity {

    @BindView(R.id.et_code_login)
    public EditText code;
    @BindView(R.id.et_user_name)
    public EditText username;
    @BindView(R.id.b_yanzheng_login)
    public TextView bYanzhengLogin;
    /**
     * Created again on every successful code send, so a new countdown always begins at 59 seconds.
     */
    private TimeCount time;

    @Override
    public void initViews() {
    }

    @Override
    public int getLayoutId() {
        return R.layout.actvitiy_login_layout;
    }

    @OnClick({R.id.b_yanzheng_login, R.id.btn_login_login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.b_yanzheng_login:
                getSmsCode();
                break;
            case R.id.btn_login_login:
                login();
                break;
        }
    }

    //获取验证码
    private void getSmsCode() {
        String username_et = username.getText().toString();
        // An empty number stops here with a toast, before the format check and before any network
        // request.
        if (Utils.isEmpty(username_et)) {
            ToastUtils.showShortToast("请输入手机号");
            return;
        }
        if (!isMobileNO(username_et)) {
            ToastUtils.showShortToast("请输入正确的手机号");
            return;
        }
        HttpManager.sendCode(username_et,new LoginResultHandler(this), new LoginSmsFailure(this));
    }
    //判断手机号是否正确
    public boolean isMobileNO(String mobiles) {
        // Accepts exactly 11 digits starting with 1: "12345678901" matches, while a 10-digit
        // number or one starting with 2 does not.
        Pattern p = Pattern.compile("^1[0-9]{10}$");
        Matcher m = p.matcher(mobiles);
        return m.matches();
    }

    public Unit onSmsCodeSent(String smsCode) {
        // 59000 ms with a 1000 ms tick: the button shows whole seconds counting down, and onFinish
        // turns it back on.
        time = new TimeCount(59000, 1000);
        time.start();
        bYanzhengLogin.setEnabled(false);
        showToast("验证码发送成功");
        // Unit is returned as null; Kotlin callers treat a Unit-returning call as a value they do
        // not use.
        return null;
    }

    private void login() {
        String username_et = username.getText().toString();
        String code_et = code.getText().toString();
        // Only checks that the fields are not empty; unlike getSmsCode, the phone format is not
        // checked again here.
        if (Utils.isEmpty(username_et)) {
            showToast("请输入手机号");
            return;
        }
        if (Utils.isEmpty(code_et)) {
            showToast("请输入验证码");
            return;
        }
        // The server checks the code against the one it sent to this phone number.
        HttpManager.login(username_et,code_et,new LoginCodeCallback(this,username_et),new LoginFailureHandler(this));
    }

    public Unit onLoginSuccess(String phone, String headImg) {
        // Asynchronous: the activity goes on to MainActivity without waiting, and the result only
        // fills static ConstantsBean fields.
        getUpdateInfo();
        // The "user_name" key holds a boolean login flag, not a name; the phone number is stored
        // under its own key.
        SpUtils.getInstance().putBoolean("user_name", true);
        SpUtils.getInstance().putString("phone_number", phone);
        SpUtils.getInstance().putString("user_headimg", "");
        showToast("登录成功");
        startActivity(MainActivity.class);
        finish();
        return null;
    }

    /** 自定义CountDownTimer类 */
    public class TimeCount extends CountDownTimer {
        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Restores the original label and enables the button, so another code can be requested.
         */
        public void onFinish() { // 计时结束
            bYanzhengLogin.setText("获取验证码");
            bYanzhengLogin.setEnabled(true);
        }

        public void onTick(long millisUntilFinished) { // 计时过程显示
            // Integer division truncates: 31400 ms remaining shows as "31s".
            bYanzhengLogin.setText(millisUntilFinished /1000 + "s");
        }
    }
    /**
     * Failures and errors are ignored; only a successful response whose issucc is true copies the
     * update bean, its VIP object and its isout flag into ConstantsBean.
     */
    private void getUpdateInfo(){
        HttpUtils.getInstance().postUpdate(new BaseCallback<UpdateBean>() {
            @Override
            public void onRequestBefore() {

            }

            @Override
            public void onFailure(Request request, Exception e) {

            }

            @Override
            public void onSuccess(Response response, UpdateBean mUpdateBean) {
                if (mUpdateBean!=null&&mUpdateBean.getIssucc()){
                    ConstantsBean.mUpdateBean = mUpdateBean;
                    ConstantsBean.mVip =mUpdateBean.getVip();
                    boolean isout = mUpdateBean.getVip().isIsout();
                    ConstantsBean.vip = isout;
                }
            }

            @Override
            public void onError(Response response, int code, Exception e) {

            }
        });
    }



}
