package app.handlers;

import android.content.Intent;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.fensazo.watermarks.activity.GuidePagesActivity;
import com.fensazo.watermarks.activity.LoginActivity;
import com.fensazo.watermarks.activity.MainActivity;

import java.util.Objects;

/**
 * Leaves the guide pages, going to the main screen if the stored flag is set and to login
 * otherwise.
 */
public final class GuideJumpRunnable implements Runnable {

    public final GuidePagesActivity activity;

    @Override
    public final void run() {
        GuidePagesActivity guideActivity = this.activity;
        Objects.requireNonNull(guideActivity);
        // The check uses the boolean stored under "user_name". A true value opens MainActivity.
        if (SpUtils.getInstance().getBoolean("user_name")) {
            Intent mainIntent = new Intent(guideActivity, MainActivity.class);
            guideActivity.startActivity(mainIntent);
        } else {
            Intent loginIntent = new Intent(guideActivity, LoginActivity.class);
            guideActivity.startActivity(loginIntent);
        }
        // The guide is finished after starting the next screen, so it leaves the back stack.
        guideActivity.finish();
    }

    public GuideJumpRunnable(GuidePagesActivity activity) {
        this.activity = activity;
    }
}
