package com.fensazo.watermarks.activity;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.fensazo.watermarks.ServerCalls;
import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;

import java.io.File;
import java.time.Duration;
import java.util.function.Supplier;

/** Test support for the start, login, main and VIP screens. */
final class Screens {
    private Screens() {
    }

    /** Waits, letting the main looper's clock run, until the supplier answers. */
    static <T> T await(Supplier<T> value) {
        return ServerCalls.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return value.get();
        });
    }

    static Intent awaitStarted(Activity activity) {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** ButterKnife ignores a click that follows another before the main looper ran. */
    static void click(Activity activity, int id) {
        shadowOf(Looper.getMainLooper()).idle();
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void agreedAndLoggedIn(String phone) {
        SpUtils.getInstance().putBoolean("is_confirm_user_agreement", true);
        SpUtils.getInstance().putBoolean("user_name", true);
        SpUtils.getInstance().putString("phone_number", phone);
    }

    /** A 2 s H.264 video with sound, made by ffmpeg. */
    static String video(File dir) throws Exception {
        File file = new File(dir, "pick.mp4");
        Process process = new ProcessBuilder("ffmpeg", "-nostdin", "-v", "error", "-y", "-f", "lavfi",
                "-i", "testsrc=s=160x120:r=15:d=2", "-f", "lavfi", "-i", "sine=f=440:d=2", "-c:v", "libx264",
                "-pix_fmt", "yuv420p", "-c:a", "aac", "-shortest", file.getPath())
                .redirectErrorStream(true).start();
        process.getInputStream().readAllBytes();
        if (process.waitFor() != 0) {
            throw new AssertionError("ffmpeg failed");
        }
        return file.getPath();
    }
}
