/*
 * Runs the app end to end under Robolectric against the stub server, from the first screen to the
 * main screen, and saves a PNG at each step. The test starts GuidePagesActivity and taps agree in
 * the agreement dialog. It then builds LoginActivity from the intent the splash screen started,
 * enters a phone number and requests a code. Next it fills in the code the stub server recorded
 * for that number, logs in and builds MainActivity from the intent the login screen started. idle
 * and click pump the main looper between steps so queued callbacks and network replies are
 * delivered, and png renders a view tree into a bitmap 720 pixels wide.
 */
package com.fensazo.watermarks;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.View.MeasureSpec;

import com.fensazo.watermarks.activity.BaseSplashActivity;
import com.fensazo.watermarks.activity.GuidePagesActivity;
import com.fensazo.watermarks.activity.LoginActivity;
import com.fensazo.watermarks.activity.MainActivity;
import com.fensazo.watermarks.activity.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import stubserver.StubServer;

/**
 * Starts the app as the host does: the stand-in server, then the launcher in Robolectric; a user agrees, logs in
 * with the code the server sends and reaches the main screen. Writes target/screens/*.png on the way.
 * Run with: mvn -B -o test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {
    private static final File SCREENS = new File("target/screens");

    @Test
    public void start() throws Exception {
        // The server starts before any activity, so early requests get an answer. It is stopped in
        // finally even when a step fails.
        StubServer.start();
        try {
            SCREENS.mkdirs();
            GuidePagesActivity splash = Robolectric.buildActivity(GuidePagesActivity.class).setup().get();
            idle();
            // The dialog is a static held by BaseSplashActivity. The idle just before lets posted
            // work run before the dialog is read.
            png(BaseSplashActivity.getDialog().getWindow().getDecorView(), MeasureSpec.AT_MOST, "01-agreement.png");
            BaseSplashActivity.getDialog().findViewById(R.id.sa_agree).performClick();

            // awaitStarted supplies the intent the splash screen started, so the login screen runs
            // with the extras the app itself sent.
            LoginActivity login = Robolectric.buildActivity(LoginActivity.class, Screens.awaitStarted(splash)).setup().get();
            login.username.setText("13800138000");
            click(login, R.id.b_yanzheng_login);
            // The code is read from the stub server for this number, so the test follows whatever
            // code it generated.
            String code = Screens.await(() -> StubServer.sentCode("13800138000"));
            login.code.setText(code);
            png(login.getWindow().getDecorView(), MeasureSpec.EXACTLY, "02-login.png");
            click(login, R.id.btn_login_login);

            MainActivity main = Robolectric.buildActivity(MainActivity.class, Screens.awaitStarted(login)).setup().get();
            idle();
            png(main.getWindow().getDecorView(), MeasureSpec.EXACTLY, "03-main.png");
            System.out.println("screens written to " + SCREENS.getAbsolutePath());
        } finally {
            StubServer.stop();
        }
    }

    private static void idle() {
        // Advances 500 ms of simulated time, so delayed messages run as well as pending ones.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    private static void click(Activity activity, int id) {
        idle();
        activity.findViewById(id).performClick();
        idle();
    }

    /** A dialog is drawn at its own height (AT_MOST), a screen at the full one (EXACTLY: DrawerLayout needs it). */
    private static void png(View root, int heightMode, String name) throws Exception {
        // 720 by 1280 pixels is 360 by 640 dp at xhdpi's factor of 2, matching the qualifiers in
        // @Config.
        root.measure(MeasureSpec.makeMeasureSpec(720, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(1280, heightMode));
        // The height comes from measurement, so a dialog measured AT_MOST may be shorter than
        // 1280.
        root.layout(0, 0, 720, root.getMeasuredHeight());
        Bitmap bitmap = Bitmap.createBitmap(720, root.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        // Filling white first gives the transparent parts of the view a white background in the
        // PNG.
        bitmap.eraseColor(0xFFFFFFFF);
        root.draw(new Canvas(bitmap));
        try (FileOutputStream out = new FileOutputStream(new File(SCREENS, name))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
