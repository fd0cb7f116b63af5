package com.fensazo.watermarks.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.fensazo.watermarks.R;
import com.fensazo.watermarks.ServerCalls;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.time.Duration;
import java.util.function.Supplier;

/** Test support for driving the screens (start, click, touch, wait), the user the start screens leave, a picked video. */
public final class Screens {
    private Screens() {
    }

    /** Waits, letting the main looper's clock run, until the supplier answers. */
    public static <T> T await(Supplier<T> value) {
        return ServerCalls.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return value.get();
        });
    }

    public static Intent awaitStarted(Activity activity) {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** ButterKnife ignores a click that follows another before the main looper ran. */
    static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A tool screen started as MainActivity starts it: "result" holds the picked file. */
    static <T extends Activity> T start(Class<T> screen, String path) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), screen).putExtra("result", path);
        T activity = Robolectric.buildActivity(screen, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** The result dialog the tool screens show once the output file is complete. */
    static boolean resultDialogShown() {
        return ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tv_file) != null;
    }

    static void agreedAndLoggedIn(String phone) {
        SpUtils.getInstance().putBoolean("is_confirm_user_agreement", true);
        SpUtils.getInstance().putBoolean("user_name", true);
        SpUtils.getInstance().putString("phone_number", phone);
    }

    /** A 2 s H.264 video with sound, made by ffmpeg. */
    static String video(File dir) throws Exception {
        File file = new File(dir, "pick.mp4");
        ToolMedia.ffmpeg("-f", "lavfi", "-i", "testsrc=s=160x120:r=15:d=2", "-f", "lavfi", "-i", "sine=f=440:d=2",
                "-c:v", "libx264", "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", file.getPath());
        return file.getPath();
    }
}
