/*
 * After the guide pages, picks the next screen from a stored flag: the main screen when the saved
 * boolean under the user_name key is true, otherwise the login screen.
 */
package app.handlers;

import android.content.Intent;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.fensazo.watermarks.activity.GuidePagesActivity;
import com.fensazo.watermarks.activity.LoginActivity;
import com.fensazo.watermarks.activity.MainActivity;

import java.util.Objects;

public final class GuideJumpRunnable implements Runnable {

    public final GuidePagesActivity activity;

    @Override
    public final void run() {
        Objects.requireNonNull(activity);
        if (SpUtils.getInstance().getBoolean("user_name")) {
            Intent mainIntent = new Intent(activity, MainActivity.class);
            activity.startActivity(mainIntent);
        } else {
            Intent loginIntent = new Intent(activity, LoginActivity.class);
            activity.startActivity(loginIntent);
        }
        // Finishing the guide after starting the next screen removes it from the back stack, so
        // Back does not return to it.
        activity.finish();
    }

    public GuideJumpRunnable(GuidePagesActivity activity) {
        this.activity = activity;
    }
}
