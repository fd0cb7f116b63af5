/*
 * Permission-denied callback for video download: shows a short toast saying storage permission is
 * missing and the video cannot be downloaded, and does nothing else.
 */
package app.handlers;

import android.widget.Toast;

import com.fensazo.watermarks.activity.VideoPlayActivity;
import com.fensazo.watermarks.utils.PermissionUtils;

/**
 * 存储权限未授予时，提示无法下载视频。
 */
public final class DownloadPermissionFailure implements PermissionUtils.OnFailure {
    public final VideoPlayActivity activity;

    public DownloadPermissionFailure(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void failure() {
        Toast.makeText(activity, "没有存储权限，无法下载视频", Toast.LENGTH_SHORT).show();
    }
}
