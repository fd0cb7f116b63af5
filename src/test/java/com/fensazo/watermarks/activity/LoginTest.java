/*
 * Runs the phone-code login end to end against StubServer through the ServerCalls.Server rule: ask
 * for a code, fail with a wrong code, fail with the right code on another number, succeed, see the
 * number on MainActivity, then log out. The code is read from the stub's record of what it texted
 * to each number. Server replies arrive asynchronously, so toasts are awaited by exact text rather
 * than checked at once.
 */
package com.fensazo.watermarks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.text.TextUtils;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.ServerCalls;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    private static final String PHONE = "13912345678";
    private static final String OTHER_PHONE = "13912345679";

    @Rule
    public ServerCalls.Server server = new ServerCalls.Server();

    @Test
    public void aWrongCodeIsRefusedTheRightOneOpensMainAndLogoutReturnsToLogin() {
        // Stores the agreement-accepted flag before the screen is built, so login starts as for a
        // user who has already agreed.
        SpUtils.getInstance().putBoolean("is_confirm_user_agreement", true);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();

        login.username.setText(PHONE);
        Screens.click(login, R.id.b_yanzheng_login);
        // Screens.await keeps retrying until its lambda returns non-null; here that is once the
        // stub has recorded a code for PHONE.
        String code = Screens.await(() -> StubServer.sentCode(PHONE));
        Screens.await(() -> "验证码发送成功".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        // The sent code must not be stored under the "code" preference.
        assertTrue(TextUtils.isEmpty(SpUtils.getInstance().getString("code")));
        // Builds a wrong code by taking whichever of 0000 and 0001 differs from the real one.
        login.code.setText(code.equals("0000") ? "0001" : "0000");
        Screens.click(login, R.id.btn_login_login);
        Screens.await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertNull(shadowOf(login).getNextStartedActivity());

        // the code texted to one number does not log in another
        ShadowToast.reset();
        login.username.setText(OTHER_PHONE);
        login.code.setText(code);
        Screens.click(login, R.id.btn_login_login);
        // The toast was reset just above, so only a new failure toast can satisfy this wait.
        Screens.await(() -> "登录失败".equals(ShadowToast.getTextOfLatestToast()) ? true : null);
        assertNull(shadowOf(login).getNextStartedActivity());

        // The same code on the number it was sent to must now start MainActivity.
        login.username.setText(PHONE);
        Screens.click(login, R.id.btn_login_login);
        Intent next = Screens.awaitStarted(login);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        assertEquals("用户:" + PHONE, main.user_info.getText().toString());

        Screens.click(main, R.id.login_out);
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // Logging out clears the "user_name" flag, starts LoginActivity and finishes the main
        // screen.
        assertFalse(SpUtils.getInstance().getBoolean("user_name"));
        assertTrue(main.isFinishing());
    }
}
