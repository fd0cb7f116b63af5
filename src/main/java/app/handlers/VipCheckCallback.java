/*
 * Opens one of two VIP screens from the main activity: the preview-equities screen when the
 * Boolean argument is true, otherwise the equities screen, passing the stored phone number as the
 * phone extra.
 */
package app.handlers;

import android.content.Intent;

import com.gtdev5.geetolsdk.mylibrary.util.SpUtils;
import com.fensazo.watermarks.activity.MainActivity;
import com.wellatra.vipprivilege.ui.equities.VipPreviewEquitiesActivity;
import com.wellatra.vipprivilege.ui.vip.VipEquitiesActivity;

import kotlin.jvm.functions.Function1;

public final class VipCheckCallback implements Function1 {

    public final MainActivity activity;

    @Override
    public final Object invoke(Object t) {
        MainActivity aty = this.activity;
        // Unboxing throws if the argument is null or not a Boolean.
        boolean preview = (Boolean) t;
        // Returns early once the activity is destroyed, so no screen is launched from a dead
        // context.
        if (aty.isDestroyed()) {
            return null;
        }
        String phone = SpUtils.getInstance().getString("phone_number");
        Intent intent = new Intent();
        if (preview) {
            intent.setClass(aty, VipPreviewEquitiesActivity.class);
        } else {
            intent.setClass(aty, VipEquitiesActivity.class);
        }
        intent.putExtra("phone", phone);
        aty.startActivity(intent);
        return null;
    }
    public VipCheckCallback(MainActivity activity) {
        this.activity = activity;
    }
}
