package app.handlers;

import android.view.View;

import com.fensazo.watermarks.activity.VideoSpliceActivity$1;
import com.fensazo.watermarks.whole.easyphotos.utils.settings.SettingsUtils;

/**
 * Opens this app's system details page, where the user can change permissions. The result returns
 * to the activity.
 */
public final class SpliceSettingsClick implements View.OnClickListener {
    public final VideoSpliceActivity$1 listener;

    @Override
    public final void onClick(View it) {
        VideoSpliceActivity$1 listener = this.listener;
        SettingsUtils.startMyApplicationDetailsForResult(listener.activity, listener.activity.getPackageName());
    }

    public SpliceSettingsClick(VideoSpliceActivity$1 listener) {
        this.listener = listener;
    }
}
