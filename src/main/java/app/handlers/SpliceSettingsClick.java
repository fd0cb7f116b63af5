/*
 * On click, opens the system app-details settings page for this app's package from the splice
 * screen. The page is started for a result, so the splice activity gets a callback when the user
 * returns.
 */
package app.handlers;

import android.view.View;

import com.fensazo.watermarks.activity.VideoSpliceActivity;
import com.fensazo.watermarks.whole.easyphotos.utils.settings.SettingsUtils;

public final class SpliceSettingsClick implements View.OnClickListener {
    public final VideoSpliceActivity listener;

    @Override
    public final void onClick(View it) {
        SettingsUtils.startMyApplicationDetailsForResult(listener, listener.getPackageName());
    }

    public SpliceSettingsClick(VideoSpliceActivity listener) {
        this.listener = listener;
    }
}
