/*
 * On click, checks the splice screen's permissions and requests any that are missing. Video data
 * loads only when all permissions are already granted at that moment; otherwise this click loads
 * nothing.
 */
package app.handlers;

import android.view.View;

import com.fensazo.watermarks.activity.VideoSpliceActivity;
import com.fensazo.watermarks.whole.easyphotos.utils.permission.PermissionUtil;

public final class SplicePermissionClick implements View.OnClickListener {
    public final VideoSpliceActivity listener;

    @Override
    public final void onClick(View it) {
        if (PermissionUtil.checkAndRequestPermissionsInActivity(listener, listener.getPermissions())) {
            VideoSpliceActivity.loadVideoData(listener);
        }
    }

    public SplicePermissionClick(VideoSpliceActivity listener) {
        this.listener = listener;
    }
}
