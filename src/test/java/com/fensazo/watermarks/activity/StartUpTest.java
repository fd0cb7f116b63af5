package com.fensazo.watermarks.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import androidx.appcompat.app.AlertDialog;

import com.fensazo.watermarks.R;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.gtdev5.geetolsdk.mylibrary.widget.CenterDialog;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;

import stubserver.StubServer;

@RunWith(RobolectricTestRunner.class)
public class StartUpTest {

    @After
    public void tearDown() {
        // Runs after each test, including the ones that never started StubServer.
        StubServer.stop();
    }

    @Test
    public void freshStartShowsTheAgreementAndAgreeingRegistersAndOpensLogin() throws Exception {
        StubServer.start();
        GuidePagesActivity splash = Robolectric.buildActivity(GuidePagesActivity.class).setup().get();
        // The agreement dialog is read through BaseSplashActivity's static accessor.
        AlertDialog agreement = BaseSplashActivity.getDialog();
        assertTrue(agreement.isShowing());

        agreement.findViewById(R.id.sa_agree).performClick();
        // Agreeing must start the next screen; awaitStarted idles the looper until that intent
        // appears.
        Intent next = Screens.awaitStarted(splash);

        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SpUtils.getInstance().getBoolean("is_confirm_user_agreement", false));
        // The first-register flag is cleared once registration succeeds against StubServer.
        assertFalse(SpUtils.getInstance().getBoolean("geetol_first_register", true));
        assertTrue(splash.isFinishing());
    }

    @Test
    public void aServerThatCannotBeReachedShowsTheRestartDialog() throws Exception {
        // Pre-accepts the agreement, so no agreement dialog stands in front of the server calls.
        SpUtils.getInstance().putBoolean("is_confirm_user_agreement", true);
        // Closing the socket at the end of the block frees the port for later tests.
        try (ServerSocket refusing = refusingServer()) {
            GuidePagesActivity splash = Robolectric.buildActivity(GuidePagesActivity.class).setup().get();

            Dialog restart = Screens.await(() -> ShadowDialog.getLatestDialog() instanceof CenterDialog
                    && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
            restart.findViewById(R.id.dialog_bt_ok).performClick();

            assertTrue(splash.isFinishing());
        }
    }

    @Test
    public void anEmptyAnswerToRegisteringOrToTheUpdateShowsTheRestartDialog() throws Exception {
        SpUtils.getInstance().putBoolean("is_confirm_user_agreement", true);
        HttpServer empty = emptyServer();
        try {
            // The first launch meets the empty answer while registering.
            GuidePagesActivity first = Robolectric.buildActivity(GuidePagesActivity.class).setup().get();
            restart().findViewById(R.id.dialog_bt_ok).performClick();
            assertTrue(first.isFinishing());

            // Marks registration done, so the second launch reaches the update call and meets the
            // empty answer there.
            SpUtils.getInstance().putBoolean("geetol_first_register", false);
            GuidePagesActivity later = Robolectric.buildActivity(GuidePagesActivity.class).setup().get();
            restart().findViewById(R.id.dialog_bt_ok).performClick();
            assertTrue(later.isFinishing());
        } finally {
            // Stopped in finally so a failed assertion still frees the port.
            empty.stop(0);
        }
    }

    @Test
    public void comingBackFromTheSettingsAsksForStorageAgain() {
        GuidePagesActivity splash = Robolectric.buildActivity(GuidePagesActivity.class).setup().get();
        // Returning from settings with a cancelled result must request exactly getPermissions()
        // again.
        splash.onActivityResult(BaseSplashActivity.RESULT_ACTION_SETTING, Activity.RESULT_CANCELED, null);
        ShadowActivity.PermissionsRequest asked = shadowOf(splash).getLastRequestedPermission();
        assertArrayEquals(splash.getPermissions(), asked.requestedPermissions);
    }

    private static Dialog restart() {
        return Screens.await(() -> ShadowDialog.getLatestDialog() instanceof CenterDialog
                && ShadowDialog.getLatestDialog().isShowing() ? ShadowDialog.getLatestDialog() : null);
    }

    /** Holds the server's port and answers every call with 200 and an empty body. */
    private static HttpServer emptyServer() throws Exception {
        HttpServer server = null;
        // Retries every 200 ms while the port is taken, e.g. by a server from an earlier test
        // still closing; it loops forever if the port never frees.
        while (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), StubServer.PORT), 0);
            } catch (BindException busy) {
                Thread.sleep(200);
            }
        }
        server.createContext("/", exchange -> {
            // Reads the request body before answering; a length of -1 sends 200 with no body.
            exchange.getRequestBody().readAllBytes();
            exchange.sendResponseHeaders(200, -1);
            exchange.close();
        });
        server.start();
        return server;
    }

    /** Holds the server's port, so that no other run's server answers, and drops every connection unanswered. */
    private static ServerSocket refusingServer() throws Exception {
        ServerSocket socket = null;
        while (socket == null) {
            try {
                socket = new ServerSocket(StubServer.PORT, 50, InetAddress.getByName("127.0.0.1"));
            } catch (BindException busy) {
                Thread.sleep(200);
            }
        }
        ServerSocket server = socket;
        // Accepts and closes each connection at once; accept throws when the socket is closed,
        // which ends the thread.
        Thread dropper = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    server.accept().close();
                } catch (IOException closed) {
                    return;
                }
            }
        });
        // A daemon thread, so it cannot keep the JVM alive after the tests.
        dropper.setDaemon(true);
        dropper.start();
        return server;
    }
}
