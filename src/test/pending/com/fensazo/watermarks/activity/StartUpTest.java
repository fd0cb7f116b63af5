package com.fensazo.watermarks.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.fensazo.watermarks.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @After
    public void tearDown() {
        StubServer.stop();
    }

    @Test
    public void freshStartShowsTheAgreementAndAgreeingRegistersAndOpensLogin() throws Exception {
        StubServer.start();
        GuidePagesActivity splash = Robolectric.buildActivity(GuidePagesActivity.class).setup().get();
        AlertDialog agreement = BaseSplashActivity.getDialog();
        assertTrue(agreement.isShowing());

        agreement.findViewById(R.id.sa_agree).performClick();
        Intent next = Screens.awaitStarted(splash);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SpUtils.getInstance().getBoolean("is_confirm_user_agreement", false));
        assertFalse(SpUtils.getInstance().getBoolean("geetol_first_register", true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aServerThatCannotBeReachedShowsTheRestartDialog() {
        SpUtils.getInstance().putBoolean("is_confirm_user_agreement", true);
        GuidePagesActivity splash = Robolectric.buildActivity(GuidePagesActivity.class).setup().get();

        Dialog restart = Screens.await(() -> ShadowDialog.getLatestDialog() instanceof CenterDialog
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
        restart.findViewById(R.id.dialog_bt_ok).performClick();

        assertTrue(splash.isFinishing());
    }
}
